package com.fensario.android.core.db.orm.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The where clauses of a query, joined with AND, and the values bound to their "?" marks in order.
 */
final class Where {

	private final StringBuilder mClause = new StringBuilder();
	final List<Object> args = new ArrayList<Object>();

	void add(String clause, Object... values) {
		if (mClause.length() > 0) {
			mClause.append(" AND ");
		}
		mClause.append('(').append(clause).append(')');
		if (values != null) {
			Collections.addAll(args, values);
		}
	}

	/** " WHERE ..." or "" */
	String sql() {
		return mClause.length() == 0 ? "" : " WHERE " + mClause;
	}

	/** The values as text, for a query's selection arguments. */
	static String[] strings(List<Object> values) {
		String[] out = new String[values.size()];
		for (int i = 0; i < out.length; i++) {
			Object v = values.get(i);
			out[i] = v instanceof Boolean ? (((Boolean) v) ? "1" : "0") : String.valueOf(v);
		}
		return out;
	}

	/** The values for execSQL, which binds numbers as numbers. */
	static Object[] objects(List<Object> values) {
		Object[] out = new Object[values.size()];
		for (int i = 0; i < out.length; i++) {
			Object v = values.get(i);
			out[i] = v instanceof Boolean ? (((Boolean) v) ? 1 : 0) : v;
		}
		return out;
	}
}
