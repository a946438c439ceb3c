/*
 * Plain holder for one achievement entry: creation time, terminal code and title.
 */
package com.rendalor.tv.db.model;

public class AchieveItem {
	public String createtime;
	public int terminal;
	public String title;
}
