package com.fensario.android.core.db.orm.query;

import android.database.Cursor;

import com.fensario.android.core.db.orm.Model;
import com.fensario.android.core.db.orm.ModelAccess;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT over one model's table; the values of the where clauses are bound as parameters.
 */
public class From<T extends Model> {

	private final Class<T> mType;
	private final Where mWhere = new Where();
	private String mOrderBy;

	From(Class<T> type) {
		mType = type;
	}

	/** Adds a clause; several clauses must all hold. */
	public From<T> where(String clause, Object... args) {
		mWhere.add(clause, args);
		return this;
	}

	public From<T> orderBy(String orderBy) {
		mOrderBy = orderBy;
		return this;
	}

	String toSql(boolean distinct, String limit) {
		StringBuilder sb = new StringBuilder(distinct ? "SELECT DISTINCT * FROM " : "SELECT * FROM ")
				.append(ModelAccess.table(mType)).append(mWhere.sql());
		if (mOrderBy != null) {
			sb.append(" ORDER BY ").append(mOrderBy);
		}
		if (limit != null) {
			sb.append(" LIMIT ").append(limit);
		}
		return sb.toString();
	}

	/**
	 * @param distinct whether equal rows come once
	 * @return the matching models, in the given order (an empty list when none match)
	 */
	public ArrayList<T> execute(boolean distinct) {
		return query(toSql(distinct, null));
	}

	/** The first matching model, or null. */
	public T executeSingle() {
		List<T> list = query(toSql(false, "1"));
		return list.isEmpty() ? null : list.get(0);
	}

	private ArrayList<T> query(String sql) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = ModelAccess.db(mType).rawQuery(sql, Where.strings(mWhere.args));
		try {
			while (c.moveToNext()) {
				list.add(ModelAccess.read(mType, c));
			}
		} finally {
			c.close();
		}
		return list;
	}
}
