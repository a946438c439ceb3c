/*
 * Builds an UPDATE from the table name, one SET text and AND-joined where clauses. It then runs
 * the statement with the SET values bound before the where values.
 */
package com.fensario.android.core.db.orm.query;

import com.fensario.android.core.db.orm.Model;
import com.fensario.android.core.db.orm.ModelAccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * UPDATE of one model's table:
 * {@code new Update(User.class).set("points = ?", 3).where("uid = ?", uid).execute()}.
 */
public class Update {

	private final Class<? extends Model> mType;
	private String mSet;
	private final List<Object> mSetArgs = new ArrayList<Object>();
	private final Where mWhere = new Where();

	public Update(Class<? extends Model> type) {
		mType = type;
	}

	/**
	 * A later call replaces both the SET text and its values rather than adding to them.
	 */
	public Update set(String set, Object... args) {
		mSet = set;
		mSetArgs.clear();
		if (args != null) {
			Collections.addAll(mSetArgs, args);
		}
		return this;
	}

	public Update where(String clause, Object... args) {
		mWhere.add(clause, args);
		return this;
	}

	String toSql() {
		return "UPDATE " + ModelAccess.table(mType) + " SET " + mSet + mWhere.sql();
	}

	public void execute() {
		// SET values go first because their marks come before the WHERE marks in the statement:
		// set("points = ?", 3).where("uid = ?", 7) binds 3, then 7.
		List<Object> args = new ArrayList<Object>(mSetArgs);
		args.addAll(mWhere.args);
		ModelAccess.db(mType).execSQL(toSql(), Where.objects(args));
	}
}
