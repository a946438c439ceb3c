package com.fensario.android.core.db.orm.query;

import com.fensario.android.core.db.orm.Model;

/**
 * SELECT of whole models: {@code new Select().from(User.class).where("uid = ?", uid).execute(false)}.
 */
public class Select {

	public <T extends Model> From<T> from(Class<T> type) {
		return new From<T>(type);
	}
}
