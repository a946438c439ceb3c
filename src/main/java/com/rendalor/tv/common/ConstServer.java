package com.rendalor.tv.common;

public class ConstServer {

    /**
     * 服务器地址：默认是本机，系统属性 rendalor.host 可改（与 RendaLorApplication.HOST 同一设置）
     */
    public static final String HOST = System.getProperty("rendalor.host", "http://127.0.0.1:8080");

    /**
     * 数据地址
     */

    public static final String BASEURL = HOST + "/tv";


    /**
     * 渠道
     */

    public static final String CHANNELSVALUE_XM = "300001";
    public static final String CHANNELSVALUE_HX = "300004";
    public static final String CHANNELSVALUE = "300009";
    public static final String CHANNELSVALUE_DB = "300010";
    public static final String CHANNELSVALUE_AL = "300014";

    /**
     * 服务器接口
     */

    public static final String YOGA_PROGRAM_DETAIL = "/session/yogaProgramDetail"; // 项目详情接口
    public static final String YOGA_PROGRAM = "/session/yogaProgram"; // 在家练功接口
    public static final String SESSION_BANNER = "/session/banner"; // 获取banner接口
    public static final String RECOMMEND_SESSION = "/session/recommendSession"; // 推荐动作
    public static final String SESSION_DETAIL = "/session/getDetailInfo"; // 获取动作详情
    public static final String ALL_SESSION = "/session/allSession"; // 全部动作
    public static final String VIP_SESSION_ALL = "/session/all"; // vip全部动作
    public static final String USER_GET_QRCODE = "/user/getUserQrCode"; // 获取二维码
    public static final String LOGOUTURL = "/user/logout"; // 登出
    public static final String LOGINURL = "/user/login"; // 登录
    public static final String USERACTION_LOG = "/user/userActionLog"; // 用户的操作日记
    public static final String GETFINISHEDTOTAL = "/user/getFinishedTotal"; // 获取练习次数
    public static final String MYCOLLECTIONLIST ="/user/myCollectList"; // 收藏以及我练过的
    public static final String USERFEEDBACK = "/user/userFeedback"; // 意见反馈
    public static final String USER_CHECK_QRCODE = "/user/checkUserQrCode"; // 检测二维码是否被登录
    public static final String UPLOADUSEREXECLOG = "/user/uploadUserExecLog";
    public static final String USERDELETE_EXECINFO = "/user/deleteexecinfo";
    public static final String GETUSERACHIEVEMENT = "/user/getUserAchievement";
    public static final String USER_POINTSHISTORY = "/user/pointsHistory";
    public static final String VIP_PROGRAM_ALL = "/program/all"; // vip瑜伽大全
    public static final String VIP_PAY_PRODUCT = "/pay/product"; //请求商品信息
    public static final String VIP_PAY_CREATEPREPAYMENT = "/pay/createPrePayment"; //创建订单生成支付信息，NA提供支付支付 个人版
    public static final String PAY_PAY_CREATEORDER4THIRDPLAT = "/pay/pay/createOrder4ThirdPlat"; //创建订单获取二维码信息(创建订单其他第三方渠道) 团体版
    public static final String VIP_PAY_STATUS = "/pay/status"; //查询支付订单状态
    public static final String USER_LIKE ="/user/like";//赞
    public static final String USER_COLLECT ="/user/collect";//收藏

    /**
     * Holds the same path as USER_POINTSHISTORY, so either constant reaches the same endpoint.
     */
    public static final String POINTSHISTORY =  "/user/pointsHistory";//查看

    public static final String USER_POINTTASKLIST="/user/pointsTask";//积分任务列表

    public static final String POINTS_TASK = HOST + "/points_task/index.html";//积分任务规则


}
