package com.fensario.android.core.db.orm.query;

import com.fensario.android.core.db.orm.Model;
import com.fensario.android.core.db.orm.ModelAccess;

/**
 * DELETE from one model's table: {@code new Delete().from(User.class).where("uid = ?", uid).execute()};
 * with no clause every row goes.
 */
public class Delete {

	private Class<? extends Model> mType;
	private final Where mWhere = new Where();

	public Delete from(Class<? extends Model> type) {
		mType = type;
		return this;
	}

	public Delete where(String clause, Object... args) {
		mWhere.add(clause, args);
		return this;
	}

	String toSql() {
		return "DELETE FROM " + ModelAccess.table(mType) + mWhere.sql();
	}

	public void execute() {
		ModelAccess.db(mType).execSQL(toSql(), Where.objects(mWhere.args));
	}
}
