package com.rendalor.tv.db.model;

/**
 * Groups an array of Session objects under one categary string.
 */
public class SessionCategaryItem {
	public String categary;
	public Session[] list;
}
