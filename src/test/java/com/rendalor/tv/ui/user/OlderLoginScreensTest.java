/*
 * Robolectric tests drive the older login screen (LoginNewActivity) and the register screen
 * (RegisterActivity) against answers scripted on FakeServer, then check toasts, view visibility,
 * the requests the screens sent and the user that ends up in UserUtil. Each test replaces the
 * RxJava computation scheduler with one TestScheduler, so timed work such as polling runs only
 * when a test triggers or advances that clock. The handler is reset after every test.
 */
package com.rendalor.tv.ui.user;

import static com.rendalor.tv.persistence.FakeServer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.persistence.FakeServer;
import com.rendalor.tv.util.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The older login screen (QR codes and phone with password) and the register screen (WeChat QR),
 * both on the current login requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RendaLorApplication.class)
public class OlderLoginScreensTest {

    /**
     * Virtual clock for timed Rx work: actions scheduled on it stay pending until triggerActions
     * or advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();
    private FakeServer server;

    @Before
    public void setUp() {
        // Installed before any activity is built, so timers the screens create land on the test
        // clock rather than in real time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        server = FakeServer.install();
        // the privacy policy was agreed: analytics (whose ids the login requests carry) are set up
        ((RendaLorApplication) RuntimeEnvironment.getApplication()).init();
    }

    @After
    public void realClock() {
        // Without this reset, later test classes in the same JVM would keep the frozen test clock
        // for computation work.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void passwordLoginChecksTheFormThenLogsIn() {
        // setup() moves the activity through create, start and resume, so its views exist and
        // their listeners are attached before any click.
        ActivityController<LoginNewActivity> controller = Robolectric.buildActivity(LoginNewActivity.class).setup();
        LoginNewActivity activity = controller.get();
        View login = activity.findViewById(R.id.ll_login);
        EditText phone = activity.findViewById(R.id.edt_phone);
        EditText password = activity.findViewById(R.id.edt_password);

        // The checks run in a fixed order: an empty phone field, then a seven-digit number that is
        // too short, then a valid number with no password. Each step fixes only the previous
        // complaint, so the latest toast shows which check stopped the login.
        login.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1380000");
        login.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The field's formatter regroups 13800000000 as "138 0000 0000", yet the login request
        // below carries the eleven digits without spaces.
        phone.setText("13800000000");
        assertEquals("138 0000 0000", phone.getText().toString());
        login.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // The answer is registered before the click so that the login request finds it.
        server.answer("user/login", "{\"uid\":\"u-5\",\"sid\":\"s-5\",\"nickName\":\"小瑜\"}");
        password.setText("secret");
        login.performClick();
        // The login completes after the click returns, so the test waits until the activity is
        // finishing before it reads the result code.
        FakeServer.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000000", field(server.request("user/login"), "username"));
        assertEquals("secret", field(server.request("user/login"), "password"));
        // The uid comes from the scripted answer, which shows that the answer was stored as the
        // current user.
        assertEquals("u-5", UserUtil.getInstance().getUser().uid);
        controller.destroy();
    }

    @Test
    public void eachQrTabShowsItsOwnCode() {
        // The WeChat answer has an empty qr_url, so that tab gets no image. The app-code answer
        // carries a qr_string instead.
        server.answer("user/Wqrcode/getUserQrCode", "{\"qr_type\":2,\"qr_url\":\"\"}");
        server.answer("user/Qrcode/getUserQrCode", "{\"qr_type\":1,\"qr_string\":\"k-1\"}");
        ActivityController<LoginNewActivity> controller = Robolectric.buildActivity(LoginNewActivity.class).setup();
        LoginNewActivity activity = controller.get();
        // triggerActions runs only the actions that are due at the current virtual time. Work that
        // is delayed further would stay pending.
        activity.findViewById(R.id.cl_wechat).requestFocus();
        clock.triggerActions();
        View fail = activity.findViewById(R.id.ll_fail);
        FakeServer.await(() -> fail.getVisibility() == View.VISIBLE);
        // no WeChat code came: the WeChat tab offers a retry
        assertEquals(View.VISIBLE, fail.getVisibility());

        // Focusing the app-code tab hides the WeChat retry view and shows an image and the app
        // login tip.
        activity.findViewById(R.id.cl_app_qrcode).requestFocus();
        assertEquals(View.GONE, fail.getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_qr_code)).getDrawable());
        assertEquals(activity.getString(R.string.app_login_tips), ((TextView) activity.findViewById(R.id.tv_login_tips)).getText().toString());
        controller.destroy();
    }

    @Test
    public void scannedRegisterCodeClosesWithOk() throws InterruptedException {
        // The code answer carries qr_string w-1, which the check request must send back. The check
        // answer then logs in as u-9.
        server.answer("user/Wqrcode/getUserQrCode", "{\"qr_type\":2,\"qr_url\":\"https://qr.example/w-1.png\",\"qr_string\":\"w-1\"}");
        server.answer("user/Wqrcode/checkUserQrCode", "{\"uid\":\"u-9\",\"sid\":\"s-9\"}");
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity activity = controller.get();
        // The register screen hosts a QrCodeFragment in its container, and the fragment runs in
        // WeChat mode here.
        QrCodeFragment fragment = (QrCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment.isWechat());

        // the code comes, then the scan is polled every five seconds
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            // Each round advances the virtual clock one second, sleeps briefly so background
            // responses can arrive, then idles the main looper to deliver them. 300 rounds cap the
            // wait at 300 virtual seconds, enough for many five-second polls.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The poll sends the scanned code's qr_string as a query parameter.
        assertEquals("w-1", server.request("user/Wqrcode/checkUserQrCode").url().queryParameter("qr_string"));
        assertEquals("u-9", UserUtil.getInstance().getUser().uid);
        controller.destroy();
    }
}
