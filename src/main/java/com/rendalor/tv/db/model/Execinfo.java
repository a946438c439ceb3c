/*
 * Holds one execution record as @Column-tagged fields on a Model, and converts it to and from
 * JSON. toString writes every field into a JSONObject. parse reads a JSON string with Gson and
 * copies each field onto this same instance. compareExecinfo picks one of two records by
 * updatetime.
 */
package com.rendalor.tv.db.model;

import com.google.gson.Gson;
import com.fensario.android.core.db.orm.Model;
import com.fensario.android.core.db.orm.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

public class Execinfo extends Model
{

	@Column("intensity")
	public int intensity;
	@Column("execrate")
	public int execrate;
	@Column("second")
	public int second;
	@Column("createtime")
	public long createtime;
	@Column("objid")
	public int objid;
	@Column("action")
	public int action;
	@Column("uid")
	public String uid;
	@Column("updatetime")
	public long updatetime;
	@Column(value = "exec_id", notNull = true, unique = true)
	public String exec_id;
	@Column("ccid")
	public String ccid;
	@Column("totalsecond")
	public int totalsecond;
	@Column("totalsize")
	public int totalsize;
	@Column("currentindex")
	public int currentindex;
	@Column("sessiontitle")
	public String sessiontitle;

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			// A null exec_id, uid or ccid is written as an empty string, so these keys are always
			// present.
			json.put("exec_id", exec_id == null ? "":exec_id);
			json.put("intensity", intensity);
			json.put("execrate", execrate);
			json.put("second", second);
			json.put("uid", uid == null ? "":uid);
			json.put("action", action);
			json.put("objid", objid);
			json.put("updatetime", updatetime);
			json.put("ccid", ccid == null ? "":ccid);
			json.put("createtime", createtime);
			json.put("totalsecond", totalsecond);
			json.put("totalsize", totalsize);
			json.put("currentindex", currentindex);
			// sessiontitle is not defaulted, and JSONObject.put with a null value removes the key,
			// so the key is absent when sessiontitle is null.
			json.put("sessiontitle", sessiontitle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public void parse(String jsonstr) {
		Gson gson = new Gson();
		// Gson returns null for a null or empty string, and the copy below then throws
		// NullPointerException.
		Execinfo e = gson.fromJson(jsonstr, Execinfo.class);
		this.intensity = e.intensity;
		this.execrate = e.execrate;
		this.second = e.second;
		this.createtime = e.createtime;
		this.objid = e.objid;
		this.action = e.action;
		this.uid = e.uid;
		this.updatetime = e.updatetime;
		this.exec_id = e.exec_id;
		this.ccid = e.ccid;
		this.totalsecond = e.totalsecond;
		this.totalsize = e.totalsize;
		this.currentindex = e.currentindex;
		this.sessiontitle = e.sessiontitle;
	}

	public static Execinfo compareExecinfo(Execinfo userexecinfo, Execinfo dbexecinfo) {
		Execinfo execinfo = null;
		if (userexecinfo != null && dbexecinfo != null) {
			// The comparison is strict, so a tie goes to dbexecinfo: 1000 against 1000 returns
			// dbexecinfo, and 1001 against 1000 returns userexecinfo. The method returns null only
			// when both arguments are null.
			execinfo = userexecinfo.updatetime > dbexecinfo.updatetime ? userexecinfo:dbexecinfo;
		} else if (userexecinfo != null) {
			execinfo = userexecinfo;
		} else if (dbexecinfo != null) {
			execinfo = dbexecinfo;
		}
		return execinfo;
	}
}
