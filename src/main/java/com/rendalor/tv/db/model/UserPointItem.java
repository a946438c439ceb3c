package com.rendalor.tv.db.model;

/**
 * Plain holder for one point record with its time, origin, type, reason and amount.
 */
public class UserPointItem {
    public long logTime;
	public String from;
	public String type;
	public String reason;
	public String createTime;
	public int point;
	public int postId;
}
