/*
 * Drives the TV login screen: phone, privacy-consent, WeChat-QR and app-QR logins become UserApi
 * requests whose results go back to the LoginView. Every request is composed with
 * RxScheduler.applyGlobalSchedulers and the view's bindUntilEvent, then answered by an
 * HttpSubscriber whose onNext and onError update the view. Each QR flow is two streams sharing one
 * field. A refresh loop fetches a code at once and every two minutes into mWechatQrCode or
 * mAppQrCode. After the first code, a five-second poll sends that field's qr_string until a reply
 * carries a uid. Logged-in users are written through UserDao and announced to UserUtil together
 * with their properties.
 */
package com.rendalor.tv.ui.user;

import android.text.TextUtils;

import com.rendalor.plugin.droidassist.LogTransform;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.QrCode;
import com.rendalor.tv.model.TipContent;
import com.rendalor.tv.model.User;
import com.rendalor.tv.model.UserProperty;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.persistence.RendalorException;
import com.rendalor.tv.persistence.HttpSubscriber;
import com.rendalor.tv.persistence.RxScheduler;
import com.rendalor.tv.persistence.api.UserApi;
import com.rendalor.tv.persistence.dao.UserDao;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.util.GsonUtil;
import com.rendalor.tv.util.SpUtil;
import com.rendalor.tv.util.UserUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import diagnostics.Checks;

public class UserPresenter implements UserContract.LoginPresenter {

    /**
     * Receives every result, and also supplies the lifecycle binding for each stream started here.
     */
    private UserContract.LoginView mLoginView;
    private UserApi mUserApi;
    private UserDao mUserDao;

    /**
     * Latest codes from the refresh loops; the status polls read qr_string from these on each
     * tick, so they must be set before the first poll runs.
     */
    private QrCode mAppQrCode;
    private QrCode mWechatQrCode;
    /**
     * Set to true on the first delivered code, so each status poll is started at most once per
     * presenter even though the refresh loop delivers a new code every two minutes.
     */
    private boolean mIsFirstCheckApp;
    private boolean mIsFirstCheckWechat;
    /**
     * Subscriptions of the refresh loops, captured in doOnSubscribe so that calling the matching
     * get...QrCode method again can dispose the old loop first.
     */
    private Disposable mWechatQrDisposable;
    private Disposable mAppQrDisposable;

    /**
     * Builds UserApi from the shared Retrofit client and takes the DAO from the database
     * singleton; no request runs until a method is called.
     */
    public UserPresenter(UserContract.LoginView loginView) {
        this.mLoginView = loginView;
        mUserApi = RendalorClient.retrofit().create(UserApi.class);
        mUserDao = RendalorDatabase.getInstance().userDao();
    }

    @Override
    public void phoneLogin(final String accountName, String password, String code) {
        // Password login with accountType "1" and both anonymous ids; the image code key is only
        // added when the code is non-empty, so a null or empty code leaves it out.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", accountName);
        map.put("password", password);
        map.put("accountType", "1");
        map.put("anonymous_id", SensorsAnalytics.getAnonymousId());
        //硬件匿名id
        map.put("anonymous_id_hardware", SensorsAnalytics.getAnonymousIdHardware());
        if (!TextUtils.isEmpty(code)) {
            map.put("image_vercode", code);
        }

        mLoginView.setLoadingIndicator(true);
        mUserApi.login(map)
                .compose(RxScheduler.applyGlobalSchedulers(mLoginView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<User>() {
                    @Override
                    public void onError(RendalorException e) {
                        super.onError(e);
                        mLoginView.setLoadingIndicator(false);
                        // Code 50036 goes to phoneLoginError with the server message; any other
                        // failure requests a fresh image verification code for the same account
                        // and shows the message as a toast.
                        if (e.code == 50036) {
                            mLoginView.phoneLoginError(e.getMessage());
                        } else {
                            getVerCode(accountName);
                            mLoginView.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(User user) {
                        super.onNext(user);
                        mLoginView.setLoadingIndicator(false);
                        mLoginView.acceptLogin(user);
                        // The view gets the user before UserUtil's task configuration is
                        // triggered.
                        UserUtil.getInstance().taskConfig();
                    }
                });
    }

    @Override
    public void agreePrivacyPolicyLogin(User user) {
        // Replaces any stored account: deleting all users before persisting leaves this user as
        // the only one stored, and it is announced to UserUtil and linked in SensorsAnalytics. The
        // indicator stays on until the property request succeeds or fails.
        mLoginView.setLoadingIndicator(true);
        mUserDao.deleteAllUser();
        persistUser(user);
        SensorsAnalytics.associatedUser(user);
        getUserProperties()
                .compose(RxScheduler.applyGlobalSchedulers(mLoginView.bindUntilEvent()))
                .subscribe(data -> onPrivacyPropertyLoaded(user, data), error -> onPrivacyLoginError(error))
                .isDisposed();
    }

    /**
     * Success path: properties go to UserUtil first, then the indicator is cleared and the login
     * confirmed to the view.
     */
    private void onPrivacyPropertyLoaded(User user, UserProperty data) {
        applyUserProperty(user, data);
        mLoginView.setLoadingIndicator(false);
        mLoginView.acceptPrivacyPolicyLogin(user);
    }

    private void onPrivacyLoginError(Throwable error) {
        mLoginView.setLoadingIndicator(false);
        mLoginView.showToast(error.getMessage());
    }

    @Override
    public void getmeinfo() {
        // Returns without any request when no user is logged in or no view exists, since both
        // requests below bind to the view's lifecycle.
        if (UserUtil.getInstance().getUser() == null || mLoginView == null) {
            return;
        }
        // The fetched user is persisted, then its properties are requested and pushed to UserUtil;
        // the same User object reaches acceptLogin only after both steps succeed, and a failure at
        // any step shows a toast.
        mUserApi.getmeinfo()
                .map(user -> persistUser(user))
                .flatMap(user -> fetchUserProperties(user))
                .compose(RxScheduler.applyGlobalSchedulers(mLoginView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<User>() {
                    @Override
                    public void onError(RendalorException e) {
                        super.onError(e);
                        mLoginView.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        super.onNext(user);
                        mLoginView.acceptLogin(user);
                    }
                });
        //get tvTipContent
        mUserApi.getTvTipContent()
                .compose(RxScheduler.applyGlobalSchedulers(mLoginView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<TipContent>() {
                    @Override
                    public void onNext(TipContent model) {
                        super.onNext(model);
                        // Stores the tip content as JSON in preferences, keyed by the
                        // TipContent.Content class name; this request runs alongside the profile
                        // chain above, not after it.
                        SpUtil.putStringPreferences(TipContent.Content.class.getName(), GsonUtil.gson().toJson(model.getTipContent()));
                    }
                });
    }

    @Override
    public void timingShutDown(long delayMinute) {
        // Single-period interval waits delayMinute before the first tick and then repeats at that
        // period, so for 30 the view's shutDown is called at 30, 60, 90 minutes and so on while
        // the stream lives.
        Observable.interval(delayMinute, TimeUnit.MINUTES)
                .compose(RxScheduler.applyGlobalSchedulers(mLoginView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<Long>() {
                    @Override
                    public void onNext(Long o) {
                        super.onNext(o);
                        mLoginView.shutDown();
                    }
                });
    }

    /**
     * 获取图片验证码
     */
    @Override
    public void getVerCode(String phone) {
        // Type "1" is sent with the phone; the reply is a raw string parsed below rather than a
        // model.
        mUserApi.getVerCode("1", phone)
                .compose(RxScheduler.applyGlobalSchedulers(mLoginView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        try {
                            Checks.print(result);
                            JSONObject json = new JSONObject(result);
                            int status = json.optInt("status");
                            String code = json.optString("code");
                            // Only status 1 with a non-empty code passes the code on; a missing
                            // status (optInt gives 0), any other status or an empty code sends
                            // null. Malformed JSON is only printed and the view is not called.
                            if (status == 1 && !TextUtils.isEmpty(code)) {
                                mLoginView.acceptVerCode(phone, code);
                            } else {
                                mLoginView.acceptVerCode(phone, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(RendalorException e) {
                        // Failures get only the base HttpSubscriber handling; the view is not
                        // told.
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取微信二维码扫码登录的二维码
     */
    @Override
    public void getWechatLoginQrCode() {
        Map<String, String> param = new HashMap<>();
        param.put("anonymous_id", SensorsAnalytics.getAnonymousId());
        param.put("anonymous_id_hardware", SensorsAnalytics.getAnonymousIdHardware());
        mLoginView.setLoadingIndicator(false);
        // Disposing the earlier loop keeps one refresh loop for this QR type, because a successful
        // scan calls this method again.
        if (mWechatQrDisposable != null) {
            mWechatQrDisposable.dispose();
        }
        // Initial delay 0 fetches a code at once, then every two minutes a new code replaces the
        // shown one; the tick value plays no part in the request.
        Observable.interval(0, 2, TimeUnit.MINUTES)
                .flatMap(aLong -> requestWechatLoginQrCode(param, aLong))
                .compose(RxScheduler.applyGlobalSchedulers(mLoginView.bindUntilEvent()))
                .doOnSubscribe(d -> mWechatQrDisposable = (Disposable) d)
                .subscribe(new HttpSubscriber<QrCode>() {
                    @Override
                    public void onError(RendalorException e) {
                        super.onError(e);
                        mLoginView.setLoadingIndicator(false);
                        mLoginView.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(QrCode result) {
                        super.onNext(result);
                        mLoginView.setLoadingIndicator(false);
                        mLoginView.acceptLoginQrCode(result);
                        mWechatQrCode = result;
                        LogTransform.d("com.rendalor.tv.ui.user.UserPresenter$3.onNext(com.rendalor.tv.model.QrCode)",
                                "UserPresenter", "getWechatLoginQrCode()--qr_string:" + mWechatQrCode.qr_string);
                        // The status poll starts only after the first code is stored, because each
                        // poll reads mWechatQrCode.qr_string.
                        if (!mIsFirstCheckWechat) {
                            mIsFirstCheckWechat = true;
                            checkWechatLoginQrCode();
                        }
                    }
                });
    }

    /**
     * 轮询查询微信扫码登录 返回User uid
     */
    @Override
    public void checkWechatLoginQrCode() {
        // First check after 5 seconds, then every 5 seconds, each sending the qr_string current at
        // that tick, so a refreshed code is polled from then on. Replies with no uid are filtered
        // out, so onNext only fires for a completed scan.
        Observable.interval(5, TimeUnit.SECONDS)
                .flatMap(aLong -> checkWechatLoginStatusRequest(aLong))
                .filter(user -> hasWechatUid(user))
                .compose(RxScheduler.applyGlobalSchedulers(mLoginView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<User>() {
                    @Override
                    public void onError(RendalorException e) {
                        super.onError(e);
                        // An error ends this stream, so a new poll is subscribed to keep checking.
                        checkWechatLoginQrCode();
                    }

                    @Override
                    public void onNext(User result) {
                        super.onNext(result);
                        // Restarts the refresh loop so a fresh code is shown, then hands the
                        // logged-in user to the view; this poll keeps running.
                        getWechatLoginQrCode();
                        mLoginView.acceptLogin(result);
                        UserUtil.getInstance().taskConfig();
                    }
                });
    }

    /**
     * 获取app身份扫码登录
     */
    @Override
    public void getAppLoginQrCode() {
        Map<String, String> param = new HashMap<>();
        param.put("anonymous_id", SensorsAnalytics.getAnonymousId());
        param.put("anonymous_id_hardware", SensorsAnalytics.getAnonymousIdHardware());
        mLoginView.setLoadingIndicator(false);
        // Same single-loop rule as the WeChat flow, applied to mAppQrDisposable.
        if (mAppQrDisposable != null) {
            mAppQrDisposable.dispose();
        }
        Observable.interval(0, 2, TimeUnit.MINUTES)
                .flatMap(aLong -> requestAppLoginQrCode(param, aLong))
                .compose(RxScheduler.applyGlobalSchedulers(mLoginView.bindUntilEvent()))
                .doOnSubscribe(d -> mAppQrDisposable = (Disposable) d)
                .subscribe(new HttpSubscriber<QrCode>() {
                    @Override
                    public void onError(RendalorException e) {
                        super.onError(e);
                        mLoginView.setLoadingIndicator(false);
                        mLoginView.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(QrCode result) {
                        super.onNext(result);
                        mLoginView.setLoadingIndicator(false);
                        mLoginView.acceptLoginQrCode(result);
                        mAppQrCode = result;
                        LogTransform.d("com.rendalor.tv.ui.user.UserPresenter$4.onNext(com.rendalor.tv.model.QrCode)",
                                "UserPresenter", "getAppLoginQrCode()--qr_string:" + mAppQrCode.qr_string);
                        // As with WeChat, the app status poll starts once, after mAppQrCode holds
                        // its first code.
                        if (!mIsFirstCheckApp) {
                            mIsFirstCheckApp = true;
                            checkAppLoginQrCode();
                        }
                    }
                });
    }


    /**
     * 轮询查询APP扫码登录 返回User uid
     */
    @Override
    public void checkAppLoginQrCode() {
        // Mirrors the WeChat poll for the app code: five-second ticks, replies without a uid
        // dropped, and on error a fresh poll replaces the ended one.
        Observable.interval(5, TimeUnit.SECONDS)
                .flatMap(aLong -> checkAppLoginStatusRequest(aLong))
                .filter(user -> hasAppUid(user))
                .compose(RxScheduler.applyGlobalSchedulers(mLoginView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<User>() {
                    @Override
                    public void onError(RendalorException e) {
                        super.onError(e);
                        checkAppLoginQrCode();
                    }

                    @Override
                    public void onNext(User result) {
                        super.onNext(result);
                        // A fresh app code is requested before the user is passed to the view and
                        // task configuration runs.
                        getAppLoginQrCode();
                        mLoginView.acceptLogin(result);
                        UserUtil.getInstance().taskConfig();
                    }
                });
    }

    /**
     * 获取VIP广告条子
     */
    @Override
    public void getTvVipAds() {
        // Fetches the VIP banner once; errors are shown as a toast.
        mUserApi.getTvVipAds()
                .compose(RxScheduler.applyGlobalSchedulers(mLoginView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<BannerForm>() {
                    @Override
                    public void onError(RendalorException e) {
                        super.onError(e);
                        mLoginView.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BannerForm model) {
                        super.onNext(model);
                        mLoginView.acceptVipBanner(model);
                    }
                });
    }

    /**
     * The tick index is ignored; each tick reissues the request with the same parameter map built
     * by the caller.
     */
    private ObservableSource requestWechatLoginQrCode(Map param, Long aLong) {
        return mUserApi.getWechatLoginQrCode(param);
    }

    private ObservableSource requestAppLoginQrCode(Map param, Long aLong) {
        return mUserApi.getAppLoginQrCode(param);
    }

    /**
     * Reads mWechatQrCode afresh on every call, so it must be non-null by the first tick; the
     * request carries both anonymous ids and that code's qr_string.
     */
    private ObservableSource<User> checkWechatLoginStatusRequest(Long aLong) {
        LogTransform.d("com.rendalor.tv.ui.user.UserPresenter.lambda$checkWechatLoginQrCode$2(java.lang.Long)",
                "UserPresenter", "checkWechatLoginQrCode()--qr_string:" + mWechatQrCode.qr_string);
        Map<String, String> param = new HashMap<>();
        param.put("anonymous_id", SensorsAnalytics.getAnonymousId());
        param.put("anonymous_id_hardware", SensorsAnalytics.getAnonymousIdHardware());
        param.put("qr_string", mWechatQrCode.qr_string);
        return mUserApi.checkWechatLoginQrCode(param);
    }

    /**
     * A null or empty uid means the scan has not completed yet, so that reply is dropped.
     */
    private static boolean hasWechatUid(User user) {
        return !TextUtils.isEmpty(user.uid);
    }

    /**
     * Same as the WeChat request but built from mAppQrCode, which must be set before the first
     * tick.
     */
    private ObservableSource<User> checkAppLoginStatusRequest(Long aLong) {
        LogTransform.d("com.rendalor.tv.ui.user.UserPresenter.lambda$checkAppLoginQrCode$4(java.lang.Long)",
                "UserPresenter", "checkAppLoginQrCode()--qr_string:" + mAppQrCode.qr_string);
        Map<String, String> param = new HashMap<>();
        param.put("anonymous_id", SensorsAnalytics.getAnonymousId());
        param.put("anonymous_id_hardware", SensorsAnalytics.getAnonymousIdHardware());
        param.put("qr_string", mAppQrCode.qr_string);
        return mUserApi.checkAppLoginQrCode(param);
    }

    private static boolean hasAppUid(User user) {
        return !TextUtils.isEmpty(user.uid);
    }

    /**
     * Static wrappers that take the presenter or values explicitly and only forward to the
     * matching private step.
     */
    public static ObservableSource applyCheckWechatLoginStatus(UserPresenter presenter, Long aLong) {
        return presenter.checkWechatLoginStatusRequest(aLong);
    }

    public static ObservableSource checkAppLoginStatus(UserPresenter presenter, Long aLong) {
        return presenter.checkAppLoginStatusRequest(aLong);
    }

    public static User persistUserInfo(UserPresenter presenter, User user) {
        return presenter.persistUser(user);
    }

    public static User applyRequestUserProperty(User user, UserProperty property) {
        return applyUserProperty(user, property);
    }

    public static void acceptPrivacyRegisterError(UserPresenter presenter, Throwable error) {
        presenter.onPrivacyLoginError(error);
    }

    /**
     * Writes through the DAO, notifies UserUtil, and returns the same object so it fits inside
     * map.
     */
    private User persistUser(User user) {
        mUserDao.insertOrUpdateUser(user);
        UserUtil.getInstance().notifyUser(user);
        return user;
    }

    /**
     * One call requests a fixed comma-separated list of property keys.
     */
    private Observable<UserProperty> getUserProperties() {
        return mUserApi.getUserProperties("kol_duration,tv_duration,tv_bcj_duration,support_free_duration,is_first_train");
    }

    /**
     * Keeps the User flowing through the chain: the property reply only goes to UserUtil, and the
     * original user is emitted.
     */
    private ObservableSource<User> fetchUserProperties(User user) {
        return getUserProperties()
                .map(property -> applyUserProperty(user, property));
    }

    /**
     * Returns the user unchanged; its one effect is the UserUtil property notification.
     */
    private static User applyUserProperty(User user, UserProperty property) {
        UserUtil.getInstance().notifyUserProperty(property);
        return user;
    }
}
