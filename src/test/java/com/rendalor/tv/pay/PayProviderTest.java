/*
 * Runs under the real application class, so PayProvider.provider() returns the provider configured
 * for this build. The first test subscribes to that provider's observable to capture what
 * createPayment emits, then reads the resulting Intent's extras. The second test feeds result
 * Intents to the two static parsers and checks the returned order number and the toast Robolectric
 * last recorded.
 */
package com.rendalor.tv.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalsaria.dangbeipaysdknew.DalsaRiaPayActivity;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.model.Payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The older pay provider: the channel's pay screen for an order, and the pay screen's answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RendaLorApplication.class)
public class PayProviderTest {

    @Test
    public void dalsaRiaProviderHandsOnThePayScreenForTheOrder() {
        PayProvider provider = PayProvider.provider();
        // The test expects the DalsaRia provider here, and expects it to report itself available.
        assertTrue(provider instanceof DalsaRiaPayProvider);
        assertTrue(provider.isAvailable());
        List<Object> intents = new ArrayList<>();
        // Reading intents.get(0) right after createPayment relies on the emission reaching this
        // subscriber before the call returns.
        provider.observable().subscribe(intents::add);

        Payment payment = new Payment();
        payment.order_id = "o-9";
        payment.paydata = 198f;
        payment.getProduct_info().product_id = "vip-year";
        payment.getProduct_info().name = "年卡";
        provider.createPayment(payment);

        Intent intent = (Intent) intents.get(0);
        assertEquals(DalsaRiaPayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("vip-year", intent.getStringExtra("PID"));
        // The price is the float's String form, so 198f becomes "198.0".
        assertEquals("198.0", intent.getStringExtra("Pprice"));
        // The description is the product name "年卡" with the fixed prefix "瑜伽TV" before it.
        assertEquals("瑜伽TV年卡", intent.getStringExtra("Pdesc"));
        assertEquals("300054", intent.getStringExtra("Pchannel"));
        assertEquals("o-9", intent.getStringExtra("order"));
        assertEquals(111, intent.getIntExtra("REQUEST_CODE_KEY", 0));
    }

    @Test
    public void payScreenAnswersGiveTheOrderOnlyWhenPaid() {
        // With back 1 the order number comes back. Back 2 returns null with a pay-failed toast,
        // back 3 returns null with an order-fetch-failed toast, and a null Intent returns null.
        assertEquals("o-9", PayProvider.onActivityResultForDB(new Intent().putExtra("back", 1).putExtra("Out_trade_no", "o-9")));
        assertNull(PayProvider.onActivityResultForDB(new Intent().putExtra("back", 2).putExtra("Out_trade_no", "o-9")));
        assertEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(PayProvider.onActivityResultForDB(new Intent().putExtra("back", 3)));
        assertEquals("获取订单失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(PayProvider.onActivityResultForDB(null));

        // The second parser reads payResult and trade_no instead, and toasts the payResult text
        // itself.
        assertEquals("t-1", PayProvider.onActivityResultForHS(new Intent().putExtra("payResult", "SUCCESS").putExtra("trade_no", "t-1")));
        assertEquals("SUCCESS", ShadowToast.getTextOfLatestToast());
    }
}
