/*
 * Plain holder of one growth record's public fields, with no logic.
 */
package com.rendalor.tv.model;

public class Growth {
    public String reason;
    public int grow;
    public String createTime;
    public int type;
    public String source_text;
    public int is_show;
}
