/*
 * Retrofit service interface for account, configuration and payment calls. It covers login by form
 * or by polling WeChat or app QR codes, user info and properties, client and guide configuration,
 * tabs, banners, product lists, and pre-payment with status checks. Every method returns an RxJava
 * Observable, and relative paths resolve against the Retrofit base URL. Three endpoints send the
 * IGNORE_UID header: login, checkWechatLoginQrCode and checkAppLoginQrCode.
 */
package com.rendalor.tv.persistence.api;

import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.ClientConfig;
import com.rendalor.tv.model.ClientTime;
import com.rendalor.tv.model.Config;
import com.rendalor.tv.model.GiftActive;
import com.rendalor.tv.model.GoalForm;
import com.rendalor.tv.model.MemberStyle;
import com.rendalor.tv.model.Payment;
import com.rendalor.tv.model.ProductForm;
import com.rendalor.tv.model.QrCode;
import com.rendalor.tv.model.Tab;
import com.rendalor.tv.model.TabDetail;
import com.rendalor.tv.model.TaskConfig;
import com.rendalor.tv.model.TipContent;
import com.rendalor.tv.model.User;
import com.rendalor.tv.model.UserGuide;
import com.rendalor.tv.model.UserProperty;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface UserApi {

    @GET("session/selectsession/tvLabelList")
    Observable<GoalForm> labelList();

    @GET("base/clientconfig/tvuserguide")
    Observable<UserGuide> userGuide(@Query("page_type") String pageType);

    /**
     * Credentials go out as form fields taken from the map, and the IGNORE_UID header is sent with
     * the literal value true.
     */
    @FormUrlEncoded
    @Headers({"IGNORE_UID: true"})
    @POST("user/login")
    Observable<User> login(@FieldMap Map<String, String> map);

    @GET("base/clientconfig/indexOnStart")
    Observable<ClientConfig> indexOnStart();

    @GET("user/getmeinfo")
    Observable<User> getmeinfo();

    @GET("user/user/taskconf")
    Observable<List<TaskConfig>> taskConfig();

    /**
     * Takes the same type and channel query parameters as product but calls the upgrade-info
     * endpoint.
     */
    @GET("pay/gettvupgradeinfo")
    Observable<ProductForm> diffProduct(@Query("type") int type,
                                        @Query("channel") String channel);

    @GET("api/tv/tab/list")
    Observable<List<Tab>> tabList();

    @GET("session/tvsession/tvTabDetail")
    Observable<TabDetail> tabDetail(@Query("tab_id") String tabId);

    /**
     * Posts order_id as a single form field and returns the same Payment type as createPrePayment.
     */
    @FormUrlEncoded
    @POST("pay/status")
    Observable<Payment> payStatus(@Field("order_id") String orderId);

    @GET("base/Clientconfig/getTvAbt")
    Observable<MemberStyle> getTvAbt();

    @FormUrlEncoded
    @POST("pay/createPrePayment")
    Observable<Payment> createPrePayment(@FieldMap Map<String, String> map);

    @GET("user/memberFee/getTvVipAds")
    Observable<BannerForm> getTvVipAds();

    @GET("pay/gettvskulist")
    Observable<ProductForm> product(@Query("type") int type,
                                    @Query("channel") String channel);

    @GET("user/getTvTipContent")
    Observable<TipContent> getTvTipContent();

    /**
     * QueryMap puts each map entry into the URL as a query parameter, and the response is read as
     * a raw String.
     */
    @GET("statistic/reptocl")
    Observable<String> statisticReptocl(@QueryMap Map<String, String> map);

    @GET("user/memberFee/payTip")
    Observable<BannerForm> banner(@Query("page_type") String pageType);

    @GET("user/memberfee/tvOperationPosition")
    Observable<BannerForm> tvOperationPosition(@Query("page_type_arr") String pageTypeArr);

    /**
     * createTime goes out as a decimal long query parameter, and the reply is parsed into
     * ClientTime.
     */
    @GET("base/clientconfig/checkClientTime")
    Observable<ClientTime> checkClientTime(@Query("create_time") long createTime);

    @GET("base/Clientconfig/getTvObConfig")
    Observable<Config> getDistinctConfig();

    /**
     * Each QR flow uses two calls, getUserQrCode to fetch a code and checkUserQrCode to ask about
     * it. The WeChat pair lives under user/Wqrcode and the app pair under user/Qrcode.
     */
    @GET("user/Wqrcode/getUserQrCode")
    Observable<QrCode> getWechatLoginQrCode(@QueryMap Map<String, String> map);

    @GET("user/Wqrcode/checkUserQrCode")
    @Headers({"IGNORE_UID: true"})
    Observable<User> checkWechatLoginQrCode(@QueryMap Map<String, String> map);

    @GET("user/memberfee/tvGiftActivity")
    Observable<GiftActive> giftActivity();

    @GET("user/getGuestId")
    Observable<String> getGuestId(@QueryMap Map<String, String> map);

    /**
     * Both arguments are sent as form fields named accountType and username, and the reply is a
     * raw String.
     */
    @FormUrlEncoded
    @POST("user/user/getVerificationCode")
    Observable<String> getVerCode(@Field("accountType") String accountType, @Field("username") String username);

    @GET("user/Qrcode/getUserQrCode")
    Observable<QrCode> getAppLoginQrCode(@QueryMap Map<String, String> map);

    @GET("User/User/getUserProperties")
    Observable<UserProperty> getUserProperties(@Query("properties") String properties);

    @GET("user/Qrcode/checkUserQrCodeByTv")
    @Headers({"IGNORE_UID: true"})
    Observable<User> checkAppLoginQrCode(@QueryMap Map<String, String> map);

}
