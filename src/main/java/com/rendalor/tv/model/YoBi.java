package com.rendalor.tv.model;

/**
 * One record of the user's points ("瑜币"): type 0 is a gain, any other type a spending.
 */
public class YoBi {
    public String reason;
    public int point;
    public String createTime;
    public int type;
}
