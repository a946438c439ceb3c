/*
 * Minimal Model with a user_id tagged notNull and unique and an optional phone_no.
 */
package com.rendalor.tv.db.model;

import com.fensario.android.core.db.orm.Model;
import com.fensario.android.core.db.orm.annotation.Column;

public class TestModel extends Model {
	@Column(value="user_id", notNull = true, unique = true)
	public String user_id;
	@Column("phone_no")
	public String phone_no;
}
