/*
 * Describes one intensity entry by duration, name, title and video URL. toString turns it into
 * JSON, and parse copies each field from a Gson-built instance.
 */
package com.rendalor.tv.db.model;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Intensity {
	public int duration;
	public String name;
	public String title;
	@Deprecated
	private String ccid;
	public String video_url;

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("ccid", ccid);
			json.put("title", title);
			json.put("name", name);
			json.put("duration", duration);
			json.put("video_url", video_url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public void parse(String jsonstr) {
		Gson gson = new Gson();
		Intensity i = gson.fromJson(jsonstr, Intensity.class);
		this.duration = i.duration;
		this.name = i.name;
		this.title = i.title;
		this.ccid = i.ccid;
		this.video_url = i.video_url;
	}
}
