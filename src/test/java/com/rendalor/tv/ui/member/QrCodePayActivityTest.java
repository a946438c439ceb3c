/*
 * Runs QrCodePayActivity against a FakeServer that answers the pre-payment call and the order
 * status call with fixed JSON, with a user set through UserUtil. Before each test, RxJava's
 * computation scheduler is replaced by a TestScheduler, and it is restored after, so the
 * activity's polling moves only when the test advances the clock. The test steps the clock one
 * second at a time until the activity finishes. It then checks the result code and the fields sent
 * in each request.
 */
package com.rendalor.tv.ui.member;

import static com.rendalor.tv.persistence.FakeServer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.model.User;
import com.rendalor.tv.persistence.FakeServer;
import com.rendalor.tv.util.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The older QR pay screen: it orders the product by QR pay, polls the order and closes with
 * RESULT_OK once it is paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RendaLorApplication.class)
public class QrCodePayActivityTest {

    private final TestScheduler clock = new TestScheduler();

    @Before
    public void appClock() {
        // Every computation scheduler asked for after this point is the test clock, so the
        // activity must be built after this runs.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void realClock() {
        // Passing null removes the handler, so later tests get RxJava's real computation
        // scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void paidOrderClosesTheScreenWithOk() throws InterruptedException {
        FakeServer server = FakeServer.install();
        server.answer("pay/createPrePayment", "{\"order_id\":\"o-1\",\"wx\":\"weixin://pay/o-1\",\"alipay\":\"https://alipay.example/o-1\",\"status\":0}");
        // The status answer already reports the order as paid, so the first poll that runs can
        // close the screen.
        server.answer("pay/status", "{\"order_id\":\"o-1\",\"status\":1}");
        User user = new User();
        user.uid = "u-1";
        user.sid = "s-1";
        user.nickName = "瑜伽小白";
        UserUtil.getInstance().notifyUser(user);
        Product product = new Product();
        product.id = "p-1";
        product.name = "年卡";
        product.price = "198";

        QrCodePayActivity activity = Robolectric.buildActivity(QrCodePayActivity.class,
                QrCodePayActivity.newIntent(RuntimeEnvironment.getApplication(), product)).setup().get();
        assertEquals("购买商品类型 :\t年卡", activity.mTvPayType.getText().toString());
        assertEquals("瑜伽小白", activity.mTvUserName.getText().toString());

        // Up to 300 simulated seconds. Each step moves the test clock, sleeps 20 real milliseconds
        // so work on other threads can post its results, and then runs the main looper's tasks.
        // The loop stops as soon as the activity is finishing.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("44", field(server.request("pay/createPrePayment"), "partner"));
        // The order id from the pre-payment answer must be the one sent in the status poll.
        assertEquals("o-1", field(server.request("pay/status"), "order_id"));
    }
}
