package com.rendalor.tv.model;

/**
 * 二维码实体
 */
public class QrCode {

    // 二维码链接
    public String qr_url;

    //在线二维码 true 离线二维码 false
    public boolean is_online;

    //0 导流二维码，1注册登陆二维码
    public int qr_type;

    /**
     * This is a separate field from qr_url. Neither one is derived from the other here.
     */
    public String qr_string;

}
