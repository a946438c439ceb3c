/*
 * Row model for a program, extending Model with @Column-tagged fields. execinfo has no @Column;
 * the record is referenced by the execinfo_id string.
 */
package com.rendalor.tv.db.model;

import com.fensario.android.core.db.orm.Model;
import com.fensario.android.core.db.orm.annotation.Column;

public class Program extends Model {
	@Column(notNull = true, value = "createid", unique = true)
	public String createid = "" + System.currentTimeMillis();

	@Column("name")
	public String name;
	@Column("title")
	public String title;

	@Column("logo")
	public String logo;
	@Column(notNull = true, value = "programId")
	public int programId;
	@Column("execinfo_id")
	public String execinfo_id;
	@Column("package")
	public String packagename;
	@Column("status")
	public int status;
	public Execinfo execinfo;
	@Column("isVip")
	public int isVip;
	@Column("uid")
	public String  uid;
	@Column("cardLogo")
	public String  cardLogo;
}
