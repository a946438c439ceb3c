/*
 * Wraps the SensorsData analytics SDK for the TV app. init starts the shared SDK instance once and
 * sets it up with a platform super property, app start and end auto-tracking, an installation
 * event and a dynamic super property. The other static methods build JSON property sets and send
 * named events. Every event goes through sharedInstance(String, JSONObject), which does nothing
 * while the SDK singleton is null. Login state is tied to the SDK through login, logout and
 * associatedUser, and several events add a vip_userinfo value read from UserUtil's current user at
 * call time.
 */
package com.rendalor.tv.sensors;

import android.content.Context;
import android.text.TextUtils;

import com.rendalor.tv.Config;
import com.rendalor.tv.model.User;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.util.UserUtil;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsAnalytics {
    /**
     * Receiving endpoint handed to SAConfigOptions in init.
     */
    private static final String ONLINE_URL = "https://sc.analytics.example/sa?project=production";
    private static final String TEST_URL = "https://sc.analytics.example/sa?project=default&token=******";

    /**
     * 设置用户ID，将用户与匿名ID关联
     */
    public static void associatedUser(User user) {
        //获取sensorsData实例
        SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance();
        // The SDK singleton can be null before init has run, so association is skipped rather than
        // throwing.
        if (sensorsDataAPI == null) return;

        // Users without a uid are neither logged in to the SDK nor given profile properties.
        if (user == null || TextUtils.isEmpty(user.uid)) {
            return;
        }

        // 匿名Id与用户Id关联
        sensorsDataAPI.login(user.uid);
        //上传用户属性
        uploadUserProperty(user);
    }

    /**
     * 点击查看商品详情
     */
    public static void clickDealDetail(int sourceType, String sourceId, String skuId) {
        // commodityDetail never returns null because it creates the object before its try, so
        // sku_id can be added even if filling the other fields failed partway.
        JSONObject data = commodityDetail(sourceType, sourceId);
        try {
            data.put("sku_id", skuId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the same fields as view_deal_detail plus sku_id.
        sharedInstance("click_deal_detail", data);
    }

    /**
     * 用户点击通用触发事件
     *
     * @param clickId 点击id
     */
    public static void clickGeneral(@ClickID int clickId, int clickSourceId, String clickSourceUrl, int clickSourceType, String pageInfo) {
        // The properties go into a JsonObject whose put calls are not wrapped in a try, unlike the
        // JSONObject builders in this class, and it is passed to sharedInstance as the event data.
        JsonObject properties = new JsonObject();
        properties.put("click_id", clickId);
        properties.put("click_source_id", clickSourceId);
        properties.put("click_source_url", clickSourceUrl);
        properties.put("click_source_type", clickSourceType);
        // The pageinfo key is left out when pageInfo is null or empty, whereas filter always sends
        // it, as an empty string if needed.
        if (!TextUtils.isEmpty(pageInfo)) {
            properties.put("pageinfo", pageInfo);
        }
        sharedInstance("click_general", properties);
    }

    /**
     * 点击通用触发事件
     */
    public static void clickGeneral(@ClickID int clickId, int clickSourceId, String clickSourceUrl, int clickSourceType) {
        // Passing null drops the pageinfo key from the event.
        clickGeneral(clickId, clickSourceId, clickSourceUrl, clickSourceType, null);
    }

    /**
     * 用户点击通用触发事件
     *
     * @param clickId 点击id
     */
    public static void clickGeneral(@ClickID int clickId) {
        JsonObject properties = new JsonObject();
        properties.put("click_id", clickId);
        // vip_userinfo is the current user's type as a string, so type 2 becomes "2", or "0" when
        // no user is logged in.
        properties.put("vip_userinfo", UserUtil.getInstance().getUser() != null ? "" + UserUtil.getInstance().getUser().getUserType() : "0");
        sharedInstance("click_general", properties);
    }

    /**
     * 用户会员信息属性，出错时返回 null
     */
    public static JSONObject getVipUserInfo() {
        // Uses the same vip_userinfo rule as clickGeneral; uploadSuperProperties registers this
        // method as the dynamic super property source, so the SDK reads it when events are tracked
        // and the value follows the user at that moment.
        try {
            JSONObject data = new JSONObject();
            data.put("vip_userinfo", UserUtil.getInstance().getUser() != null ? "" + UserUtil.getInstance().getUser().getUserType() : "0");
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查看商品详情
     */
    public static void viewDealDetail(int sourceType, String sourceId) {
        // Sends commodityDetail's fields, the same set click_deal_detail uses but without sku_id.
        sharedInstance("view_deal_detail", commodityDetail(sourceType, sourceId));
    }

    /**
     * 筛选
     *
     * @param pageId     页面id
     * @param keywords   关键字
     * @param resultNums 结果数量
     */
    public static void filter(@PageID int pageId, String keywords, int resultNums, String pageInfo) {
        // One try covers both building and sending, so a JSON error means the event is not sent.
        try {
            JSONObject data = new JSONObject();
            data.put("page_id", pageId);
            data.put("keywords", keywords);
            data.put("result_nums", resultNums);
            // A null pageInfo is sent as an empty string, so the key is always present.
            data.put("pageinfo", pageInfo == null ? "" : pageInfo);
            sharedInstance("filter", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化神策
     */
    public static void init(Context context) {
        try {
            // The SDK is started here, before sharedInstance(context) is read below, and the null
            // check ends init early if no instance is available.
            SensorsDataAPI.startWithConfigOptions(context, new SAConfigOptions(ONLINE_URL));// 数据接收的 URL
            SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance(context);
            if (sensorsDataAPI == null) return;

            sensorsDataAPI.enableLog(false);//是否可在 logcat 中开启日志

            JSONObject properties = new JSONObject();
            // Registered as a static super property, so every later event carries PlatformType
            // "Android-TV".
            properties.put("PlatformType", "Android-TV");
            sensorsDataAPI.registerSuperProperties(properties);

            sensorsDataAPI.trackFragmentAppViewScreen();//支持 Fragment 页面浏览

            //开启全埋点
            ArrayList<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            // Only app start and app end are auto-tracked; clicks and page views are sent by hand
            // through clickGeneral and pageviewGeneral.
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            sensorsDataAPI.enableAutoTrack(eventTypeList);

            // 上报首次渠道信息
            reportDownloadChannel(context);

            //uploadSuperProperties
            uploadSuperProperties();

            //上传非法包名签名
            reportIllegalSignature(context);
        } catch (Exception e) {
            // Any exception ends init silently, so the steps after the failing one, such as the
            // channel report or the signature check, do not run.
            e.printStackTrace();
        }
    }

    /**
     * 用户登录，设置 loginId
     */
    public static void login(String uid) {
        // Empty ids are ignored, so a blank uid never replaces the current login id.
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        //获取sensorsData实例
        SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance();
        if (sensorsDataAPI == null) return;

        sensorsDataAPI.login(uid);
    }

    /**
     * 用户登出，清空当前用户的 loginId
     */
    public static void logout() {
        SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance();
        if (sensorsDataAPI == null) return;

        // Clears the login id, so later events fall back to the anonymous id.
        sensorsDataAPI.logout();
    }

    /**
     * 打开页面触发事件
     *
     * @param pageId 页面id
     */
    public static void pageviewGeneral(@PageID int pageId, String pageInfo) {
        JsonObject properties = new JsonObject();
        properties.put("page_id", pageId);
        if (!TextUtils.isEmpty(pageInfo)) {
            properties.put("pageinfo", pageInfo);
        }
        sharedInstance("pageview_general", properties);
    }

    /**
     * 上报下载渠道来源
     */
    private static void reportDownloadChannel(Context context) {
        try {
            String channelName = Config.getChannelId();
            JSONObject installProperties = new JSONObject();
            // The channel id from Config is attached to the SDK installation event named
            // AppInstall.
            installProperties.put("DownloadChannel", channelName);
            SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall", installProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传非法包名签名
     */
    private static void reportIllegalSignature(Context context) {
        try {
            String signature = CommonUtil.getDigestSignature(context);
            // The event is sent only when CommonUtil classes the digest as illegal; otherwise
            // nothing is reported.
            if (!CommonUtil.isIllegalSignature(signature)) return;
            JSONObject data = new JSONObject();
            data.put("signature", signature);
            sharedInstance("illegal_signature", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 神策上报事件
     */
    public static void sharedInstance(String eventName, JSONObject data) {
        //获取sensorsData实例
        SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance();
        if (sensorsDataAPI == null) return;

        // Every named event in this class is sent through trackTimerEnd with the given properties.
        sensorsDataAPI.trackTimerEnd(eventName, data);
    }

    /**
     * 上传用户属性
     */
    private static void uploadUserProperty(User user) {
        if (user == null) return;
        try {
            //添加用户属性
            JSONObject properties = new JSONObject();
            // Sets user_profile_vip_type on the user profile rather than on individual events.
            properties.put("user_profile_vip_type", user.getUserType());
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            // Only JSON errors are caught here.
            e.printStackTrace();
        }
    }

    /**
     * 注册动态超级属性
     */
    private static void uploadSuperProperties() {
        // The SDK calls getVipUserInfo through this method reference to add vip_userinfo to
        // tracked events.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(SensorsAnalytics::getVipUserInfo);
    }

    /**
     * 商品详情
     */
    private static JSONObject commodityDetail(int sourceType, String sourceId) {
        JSONObject data = new JSONObject();
        try {
            // Every source type uses this default deal id except the two onboarding types tested
            // below.
            String dealId = "300006";
            // Same test as Source.isOnBoarding: ON_BOARDING (30187) or ON_BOARDING_PROGRAM_SCHEME
            // (30188) switch to the other id, while MAIN (30077), for example, keeps "300006".
            if (sourceType == Source.ON_BOARDING || sourceType == Source.ON_BOARDING_PROGRAM_SCHEME) {
                dealId = "300016";
            }
            data.put("business_type", "tv");
            data.put("deal_id", dealId);
            data.put("source", sourceType);
            data.put("source_id", sourceId);
            data.put("vip_userinfo", UserUtil.getInstance().getUser() != null ? "" + UserUtil.getInstance().getUser().getUserType() : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Partially filled data is still returned if a put fails.
        return data;
    }

    /**
     * 获取硬件ID与匿名ID拼接的标识
     */
    public static String getAnonymousIdHardware() {
        // No separator is added, so hardware id "abc" and anonymous id "xyz" give "abcxyz".
        StringBuilder builder = new StringBuilder();
        builder.append(CommonUtil.getHardwareId());
        builder.append(SensorsDataAPI.sharedInstance().getAnonymousId());
        return builder.toString();
    }

    /**
     * 获取匿名ID
     */
    public static String getAnonymousId() {
        return SensorsDataAPI.sharedInstance().getAnonymousId();
    }

}
