/*
 * Presenter for the purchase flow: it loads product lists, creates pre-payment orders, confirms
 * payment status and refreshes the user afterwards, reporting each step to a
 * PurchaseContract.View. Every request is tied to the view's lifecycle through bindUntilEvent and
 * runs on RxScheduler's global schedulers. An order is paid either through PayProvider, when it is
 * available, with this presenter as its PayListener, or through a QR-code screen that calls
 * getPayQrcode and then intervalPayStatus. Both routes end in a status check that accepts only
 * status 1. They then wait one second, reload the user and its properties, save them, and call the
 * view's paymentSuccess.
 */
package com.rendalor.tv.ui.purchase;

import android.content.Intent;
import android.text.TextUtils;

import com.rendalor.tv.Config;
import com.rendalor.tv.PayListener;
import com.rendalor.tv.R;
import com.rendalor.tv.model.Payment;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.model.ProductForm;
import com.rendalor.tv.model.User;
import com.rendalor.tv.model.UserProperty;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.persistence.RendalorException;
import com.rendalor.tv.persistence.HttpSubscriber;
import com.rendalor.tv.persistence.RxScheduler;
import com.rendalor.tv.persistence.api.UserApi;
import com.rendalor.tv.persistence.dao.UserDao;
import com.rendalor.tv.provider.PayProvider;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.ui.practice.all.MappingFunction;
import com.rendalor.tv.ui.practice.all.RouteDispatcher;
import com.rendalor.tv.ui.practice.kol.PresenterMapper;
import com.rendalor.tv.util.BuglyUtil;
import com.rendalor.tv.util.GsonUtil;
import com.rendalor.tv.util.RetryWhenObservable;
import com.rendalor.tv.util.UserUtil;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import diagnostics.Checks;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class PurchasePresenter implements PurchaseContract.Presenter, PayListener {
    public final static int REQ_DB =111;
    public final static int REQ_HS = 112;
    public final static int REQ_XM = 113;
    public final static int REQ_HW = 114;
    private PurchaseContract.View mView;
    private PayProvider mPayProvider;
    private UserApi mUserApi;
    private UserDao mUserDao;
    /**
     * The API client, user DAO and pay provider are fetched once here, and all later calls share
     * them.
     */
    public PurchasePresenter(PurchaseContract.View view){
        this.mView=view;
        mUserApi= RendalorClient.retrofit().create(UserApi.class);
        mUserDao= RendalorDatabase.getInstance().userDao();
        mPayProvider= PayProvider.provider();
    }
    public boolean isPayProviderAvailable() {
        return mPayProvider.isAvailable();
    }
    @Override
    public void product(Source source, int productPositionTag) {
        // The reduced product list is used only when the tag is not 121 or 122, the user is not a
        // TV-card user, and the user is a difference VIP. For example, tag 121 always loads the
        // full list, whatever the user's state.
        boolean diff = productPositionTag != 121
                && productPositionTag != 122
                && !UserUtil.getInstance().isTvCard()
                && UserUtil.getInstance().isDifferenceVip();

        if (diff) {
            diffProduct();
            return;
        }
        mView.setLoadingIndicator(true);
        // The first argument, 5, and the channel id are sent as given, and diffProduct sends the
        // same pair.
        mUserApi.product(5, Config.getChannelId())
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<ProductForm>() {
                    @Override
                    public void onError(RendalorException exception) {
                        super.onError(exception);
                        BuglyUtil.log("product()--onError()");
                        BuglyUtil.postCatchedException(exception);
                        mView.showError(exception.getMessage());
                    }

                    @Override
                    public void onNext(ProductForm productForm) {
                        super.onNext(productForm);
                        BuglyUtil.log("product()--onNext()");
                        mView.setLoadingIndicator(false);
                        mView.acceptProduct(productForm);
                    }
                });
    }

    @Override
    public void payStatus(String order_id) {
        mView.showLoadingDialog(R.string.pay_loading);
        // The status response is turned into an error unless its status is 1, and the whole
        // request is then retried through RetryWhenObservable configured with 5. The view shows a
        // loading dialog during this check.
        mUserApi.payStatus(order_id)
                .flatMap(PurchasePresenter::checkPayStatus)
                .retryWhen(new RetryWhenObservable(5))
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<Payment>() {
                    @Override
                    public void onError(RendalorException exception) {
                        super.onError(exception);
                        mView.setLoadingIndicator(false);
                        mView.showToast(exception.getMessage());
                    }

                    @Override
                    public void onNext(Payment payment) {
                        super.onNext(payment);
                        // Waits one second after a confirmed payment before reloading the user, on
                        // the same lifecycle binding.
                        Observable
                                .timer(1, TimeUnit.SECONDS)
                                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
                                .subscribe(aLong -> getmeinfo())
                                .isDisposed();
                    }
                });
    }
    /**
     * Reloads the user after a confirmed payment, maps and routes it with PresenterMapper and
     * RouteDispatcher, and then tells the view the payment succeeded.
     */
    private void getmeinfo() {
        mView.setLoadingIndicator(true);
        mUserApi.getmeinfo()
                .map(new PresenterMapper(this, 1))
                .flatMap(new RouteDispatcher(this, 1))
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<User>() {
                    // This method is reached only after the status check returned status 1, so a
                    // failed user reload still reports paymentSuccess. The only thing skipped on
                    // failure is the provider's completion callback.
                    @Override
                    public void onError(RendalorException exception) {
                        super.onError(exception);
                        mView.setLoadingIndicator(false);
                        mView.paymentSuccess();
                    }

                    @Override
                    public void onNext(User user) {
                        super.onNext(user);
                        mView.setLoadingIndicator(false);
                        mPayProvider.onPaySuccessCompleted();
                        mView.paymentSuccess();
                    }
                });
    }

    /**
     * Static entry points that take the presenter or user explicitly and forward to the private
     * helpers below, so code holding a presenter reference can reach them.
     */
    public static ObservableSource loadUserProperties(PurchasePresenter purchasePresenter, User user) {
        return purchasePresenter.loadUserPropertiesFor(user);
    }

    public static User applyUserProperty(User user, UserProperty userProperty) {
        return notifyUserProperty(user, userProperty);
    }

    public static User saveUser(PurchasePresenter purchasePresenter, User user) {
        return purchasePresenter.saveUserAndNotify(user);
    }

    /**
     * Asks for three duration properties in one comma-separated request.
     */
    private Observable<UserProperty> getUserProperties() {
        return mUserApi.getUserProperties("kol_duration,tv_duration,tv_bcj_duration");
    }

    private static User notifyUserProperty(User user, UserProperty userProperty) {
        UserUtil.getInstance().notifyUserProperty(userProperty);
        return user;
    }

    /**
     * Writes the user to the local database before broadcasting it, so listeners notified by
     * UserUtil can read the stored copy.
     */
    private User saveUserAndNotify(User user) {
        mUserDao.insertOrUpdateUser(user);
        UserUtil.getInstance().notifyUser(user);
        return user;
    }

    private ObservableSource loadUserPropertiesFor(User user) {
        return getUserProperties()
                .map(new MappingFunction(user, 1));
    }

    /**
     * Same request and error handling as product(), but on success the form is marked with update
     * = true.
     */
    public void diffProduct() {
        mView.setLoadingIndicator(true);
        mUserApi.diffProduct(5, Config.getChannelId())
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<ProductForm>() {
                    @Override
                    public void onError(RendalorException exception) {
                        super.onError(exception);
                        BuglyUtil.log("product()--diffProduct()");
                        BuglyUtil.postCatchedException(exception);
                        mView.showError(exception.getMessage());
                    }

                    @Override
                    public void onNext(ProductForm productForm) {
                        super.onNext(productForm);
                        BuglyUtil.log("diffProduct()--onNext()");
                        productForm.update = true;
                        mView.setLoadingIndicator(false);
                        mView.acceptProduct(productForm);
                    }
                });
    }

    /**
     * Builds the form map for a pre-payment order from the product's fields and the source, and
     * applies the lifecycle binding and schedulers before returning the stream.
     */
    private Observable<Payment> paymentObservable(Product product, Source source) {
        HashMap<String, String> map = new HashMap();
        map.put("product_id", String.valueOf(product.id));
        // A missing source gives source_id "0" and source_type "16". A source whose sourceId is
        // empty still sends "0" as the id, but its own sourceType.
        map.put("source_id", (source == null || TextUtils.isEmpty(source.sourceId)) ? "0" : source.sourceId);
        map.put("source_type", source != null ? String.valueOf(source.sourceType) : "16");//source_type: 默认为16
        map.put("partner", String.valueOf(product.partner));
        map.put("payment_order_type", String.valueOf(product.payment_order_type));

        // platform and app_id are sent only when they are non-empty, while sdk_version and mac are
        // always put, even when null.
        if (!TextUtils.isEmpty(product.platform)) {
            map.put("platform", String.valueOf(product.platform));
        }

        if (!TextUtils.isEmpty(product.appId)) {
            map.put("app_id", String.valueOf(product.appId));
        }

        map.put("sdk_version", product.sdkVersion);
        map.put("mac", product.mac);

        map.put("is_renew", String.valueOf(product.isRenew));
        map.put("is_login", String.valueOf(product.isLogin));
        // The SKU list is sent as a single JSON string under product_list.
        if (product.sku_list != null) {
            map.put("product_list", GsonUtil.gson().toJson(product.sku_list));
        }
        return mUserApi.createPrePayment(map)
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    @Override
    public void createPrePayment(Product product, Source source) {
        // Without a usable pay provider the order is not created here; the view is sent to QR-code
        // payment for the same product instead.
        if (!mPayProvider.isAvailable()) {
            mView.gotoQrCodePay(product);
            return;
        }
        mView.setLoadingIndicator(true);
        // The provider's platform and appId are written onto the product before the map is built,
        // so the request carries them.
        product.platform = mPayProvider.platform;
        product.appId = mPayProvider.appId;
        paymentObservable(product, source)
                .subscribe(new HttpSubscriber<Payment>() {
                    @Override
                    public void onError(RendalorException exception) {
                        super.onError(exception);
                        mView.setLoadingIndicator(false);
                        mView.showToast(exception.getMessage());
                    }

                    @Override
                    public void onNext(Payment payment) {
                        super.onNext(payment);
                        Checks.print(GsonUtil.gson().toJson(payment));
                        // The renew and login flags are copied onto the server's payment because
                        // the provider receives only the payment. The provider then reports back
                        // through startPayActivity, onPaySuccess or onPayFail.
                        payment.isRenew = product.isRenew;
                        payment.isLogin = product.isLogin;
                        mPayProvider.createPayment(mView.getContext(), payment, PurchasePresenter.this);
                    }
                });
    }

    @Override
    public void startPayActivity(Intent payIntent, int requestCode) {
        // Called back by the pay provider, which may happen when no view is set, so in that case
        // nothing is done.
        if (mView == null) {
            return;
        }
        mView.setLoadingIndicator(false);
        mView.startPayActivity(payIntent, requestCode);
    }

    public static ObservableSource<Payment> checkIntervalPayStatus(Payment payment) {
        return checkIntervalPaymentStatus(payment);
    }

    /**
     * Status 1 passes the payment on. Any other status becomes an error with a fixed message,
     * which makes the retry operator request the status again.
     */
    private static ObservableSource<Payment> checkIntervalPaymentStatus(Payment payment) {
        return payment.status == 1 ?
                Observable.just(payment) :
                Observable.error(new RendalorException(0,
                        "暂未获取到支付状态，请稍后查看我的订单"));
    }

    public static ObservableSource<Payment> checkPayStatus(Payment payment) {
        return checkPaymentStatus(payment);
    }

    private static ObservableSource<Payment> checkPaymentStatus(Payment payment) {
        return payment.status == 1 ?
                Observable.just(payment) :
                Observable.error(new RendalorException(0,
                        "暂未获取到支付状态，请稍后查看我的订单"));
    }

    @Override
    public void intervalPayStatus(String order_id) {
        // This is the polling used by the QR screen and by interval payments. Every non-1 status
        // is retried through RetryWhenObservable(Integer.MAX_VALUE, 5), and the poll stops with an
        // error once an hour passes (60 * 60 seconds) without a payment being emitted.
        mUserApi.payStatus(order_id)
                .flatMap(PurchasePresenter::checkIntervalPayStatus)
                .retryWhen(new RetryWhenObservable(Integer.MAX_VALUE, 5))
                .timeout(60 * 60, TimeUnit.SECONDS)
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<Payment>() {
                    @Override
                    public void onNext(Payment payment) {
                        super.onNext(payment);
                        Observable
                                .timer(1, TimeUnit.SECONDS)
                                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
                                .subscribe( aLong -> getmeinfo())
                                .isDisposed();
                    }

                    @Override
                    public void onError(RendalorException exception) {
                        super.onError(exception);
                    }
                });
    }

    @Override
    public void getPayQrcode(Product product, Source source) {
        // The order is built from the product exactly as given, with no pay-provider fields added,
        // and the response goes to acceptPayment to be drawn as QR codes.
        mView.setLoadingIndicator(true);
        paymentObservable(product, source)
                .subscribe(new HttpSubscriber<Payment>() {
                    @Override
                    public void onError(RendalorException exception) {
                        super.onError(exception);
                        mView.setLoadingIndicator(false);
                        mView.showToast(exception.getMessage());
                    }

                    @Override
                    public void onNext(Payment payment) {
                        super.onNext(payment);
                        Checks.print(GsonUtil.gson().toJson(payment));
                        mView.setLoadingIndicator(false);
                        mView.acceptPayment(payment);
                    }
                });
    }

    @Override
    public void onPayFail(final Payment payment, boolean cancel) {
        if (mView == null) {
            return;
        }
        mView.setLoadingIndicator(false);
    }

    @Override
    public void onPaySuccess(Payment payment) {
        if (mView == null) {
            return;
        }
        mView.setLoadingIndicator(false);
        // The payment's intervalPayStatus flag picks the confirmation style: the long interval
        // poll, or the short retried check that shows a loading dialog.
        if(payment.intervalPayStatus) intervalPayStatus(payment.order_id);
        else payStatus(payment.order_id);
    }

}
