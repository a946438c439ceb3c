/*
 * Row model for a session, extending Model with @Column-tagged fields. execinfo and links carry no
 * @Column, and execinfo_id holds the related record's key.
 */
package com.rendalor.tv.db.model;

import com.fensario.android.core.db.orm.Model;
import com.fensario.android.core.db.orm.annotation.Column;

public class Session extends Model {
	@Column(notNull = true, value = "createid", unique = true)
	public String createid = "" + System.currentTimeMillis();
	@Column(notNull = true, value = "sessionId")
	public int sessionId;

	@Column("packagename")
	public String packagename;
	@Column("title")
	public String title;

	@Column("tag")
	public int tag;
	@Column("categary")
	public String categary;

	@Column("logo")
	public String logo;
	@Column("inappID")
	public String inappID;
	
	@Column("execinfo_id")
	public String execinfo_id;
	@Column("fans")
	public int fans;
	@Column("downloads")
	public int downloads;
	@Column("isVip")
	public int isVip;
	@Column("second")
	public int second;
	
	public Execinfo execinfo;
	public String[] links;
	
	@Column("uid")
	public  String  uid;
}
