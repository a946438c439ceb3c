/*
 * Holds the constants the rest of the SDK reads for layout scaling and server endpoints: a
 * 1920x1080 design size that ScreenAdapter divides by, and HTTPS URLs built from one host name.
 */
package com.dalsaria.dangbeipaysdknew.image;

public class ApiConfig {

    /**
     * These are mutable, and ScreenAdapter reads them on every call, so a change affects all later
     * scaling; a zero value would make those divisions throw ArithmeticException.
     */
    public static int designWidth = 1920;
    public static int designHeight = 1080;

    /**
     * The final URL constants below are concatenated from host once, when the class initializes,
     * so assigning host later changes none of them.
     */
    public static String host = "billing.example";
    public static String pathPrefix = "";

    final public static String prepareUrl = "https://" + host + "/newapi/prepare.php";

    //请求地址
    final public static String baseUrl = "https://" + host;

    final public static String indexUrl = "https://" + host + "/newapi/index.php";

    //微信订单查询
    final public static String wxQueryUrl = "https://" + host + "/newapi/wx/orderquery.php";

    //支付宝订单查询
    final public static String alipayQueryUrl = "https://" + host + "/newapi/alipay/orderquery.php";

    final public static String codePayUrl = "https://" + host + "/newapi/vpay/codepayapi.php";

    final public static String smsPayUrl = "https://" + host + "/newapi/vpay/smspayapi.php";

    //渠道地址
    final public static String channelUrl = "https://" + host + "/newapi/getchannel.php";

    //投诉查询
    final public static String complainUrl = "https://" + host + "/contact/checkcomplain.php";
}
