/*
 * Holds a user's profile, membership data and counters as @Column-tagged fields on a Model. uid is
 * the key and is tagged notNull and unique. toString emits only sid, uid and nickName as JSON, not
 * the whole record.
 */
package com.rendalor.tv.db.model;

import com.fensario.android.core.db.orm.Model;
import com.fensario.android.core.db.orm.annotation.Column;

import org.json.JSONObject;

public class User extends Model {

	@Column(value = "uid", notNull = true, unique = true)
	public String uid;

	/**
	 * The Java field sid is stored under the column name sessionid, and toString writes it under
	 * the key sid.
	 */
	@Column("sessionid")
	public String sid;

	@Column("nickName")
	public String nickName;

	@Column("mobile")
	public String mobile;

	@Column("gender")
	public int gender;

	@Column("areaCode")
	public int areaCode;

	@Column("Thumbnail")
	public String Thumbnail;

	@Column("isSignIn")
	public int isSignIn;

	@Column("islogin")
	public int islogin;

	@Column("avatar")
	public String avatar;

	@Column("email")
	public String email;

	@Column("Password")
	public String Password;

	@Column("isUpdate")
	public int isUpdate;

	@Column("version")
	public String version;

	@Column("versionDesc")
	public String versionDesc;

	@Column("accountType")
	public int accountType;

	@Column("userType")
	public int userType;

	@Column("StartTime")
	public String StartTime;

	@Column("EndTime")
	public String EndTime;

	@Column("memberType")
	public int memberType;

	@Column("auth")
	public int auth;

	@Column("authTitle")
	public String authTitle;

	@Column("authDesc")
	public String authDesc;
	@Column("points")
	public int points;

	@Column("signInCount")
	public int signInCount;

	@Column("follows")
	public int follows;

	@Column("fans")
	public int fans;

	/**
	 * isShow is the only boolean-typed column; the other flags here are ints.
	 */
	@Column("isShow")
	public boolean isShow;
	@Column("mypoint")
	public int mypoint;

	@Column("logo")
	public String logostr;
	@Column("isFull")
	public int isFull;

	public Logo logo;

	public static class Logo {
		public String big;
		public String middle;
		public String small;
	}

	@Column("adType")
	public int adType;
	@Column("follower")
	public int follower;
	@Column("city")
	public int city;
	@Column("province")
	public int province;
	@Column("cityName")
	public String cityName;
	@Column("provinceName")
	public String provinceName;
	@Column("FirstName")
	public String FirstName;
	@Column("birthday")
	public String birthday;
	@Column("type")
	public String type;

	@Override
	public String toString() {
		try {
			JSONObject jsonresult = new JSONObject();
			// A null sid, uid or nickName makes put drop that key, so the JSON can hold fewer than
			// three keys.
			jsonresult.put("sid", sid);
			jsonresult.put("uid", uid);
			jsonresult.put("nickName", nickName);
			return jsonresult.toString();
		} catch (Exception e) {
			// If building the JSON throws, the stack trace is printed and toString returns null
			// instead of a string.
			e.printStackTrace();
		}
		return null;
	}
}
