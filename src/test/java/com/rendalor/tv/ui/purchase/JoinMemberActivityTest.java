/*
 * Drives the membership purchase flow on a landscape TV-sized Robolectric screen and checks both
 * the screens shown and the orders recorded on the test backend. Each test starts the backend and
 * the home screen, then signs an account in with login(); a Setup hook can edit that account
 * before the backend answers the login. open() routes straight to the purchase page and returns
 * the card fragment it placed, so the tests can check which layout the routing, the source and the
 * user's membership select. The last test clears PayProvider's static provider field and puts it
 * back in a finally block.
 */
package com.rendalor.tv.ui.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dangbeipaysdknew.DalsaRiaPayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendalor.tv.AppRule;
import com.rendalor.tv.R;
import com.rendalor.tv.model.MemberStyle;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.User;
import com.rendalor.tv.model.UserProperty;
import com.rendalor.tv.persistence.KVDataStore;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.provider.PayProvider;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.ui.WebActivity;
import com.rendalor.tv.ui.dialog.PaySuccessDialog;
import com.rendalor.tv.util.GsonUtil;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.util.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Buying the VIP membership: the products from the backend stand-in, the page that shows them,
 * the pay QR code of the chosen one and its status, unpaid unless a test pays the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class JoinMemberActivityTest {

    /**
     * Counted in seconds, not milliseconds, because the backend's end_time values are Unix
     * seconds. For example, 30 * DAY is 2,592,000, which added to currentTimeMillis() / 1000 gives
     * a time thirty days ahead.
     */
    private static final long DAY = 24 * 60 * 60;

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void loggedInUserChoosesAProductAndSeesItsPayQrCodeUnpaid() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        Backend.Account account = login(backend, null);
        // Focus is placed on the VIP entry directly instead of being reached by key presses, so
        // the following "ok" clicks that entry.
        app.tv.top().findViewById(R.id.cl_vip).requestFocus();
        app.tv.command("ok");
        app.tv.command("wait 2");

        Activity page = app.tv.top();
        assertTrue(app.tv.describe(), page instanceof JoinMemberActivity);
        // texts() collects only TextViews that are shown, so card titles that are laid out but
        // hidden do not satisfy the check.
        List<String> texts = texts(page.findViewById(R.id.fragment_container_1));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("TV月卡", "TV季卡", "TV年卡", "名师课堂年卡")));

        // The "ok" goes to the card focused when the page opens, and the order checked below shows
        // that this is the first card. The four-second wait covers creating the order and starting
        // the channel's pay activity.
        app.tv.command("ok");
        app.tv.command("wait 4");
        // the order of the first card, paid through the channel's pay screen: its QR code shows
        JsonObject order = account.list("orders").get(0).getAsJsonObject();
        assertEquals("tv_vip_month", order.getAsJsonObject("product_info").get("product_id").getAsString());
        Activity pay = app.tv.top();
        assertTrue(pay instanceof DalsaRiaPayActivity);
        assertNotNull(qrCode((ViewGroup) pay.getWindow().getDecorView()));
        assertTrue(texts(pay.getWindow().getDecorView()).contains("未支付，请扫码支付"));

        // Nothing pays the order, so after going back its backend record still has status 0 and
        // the local user is not a VIP.
        app.tv.command("back");
        assertTrue(app.tv.top() instanceof JoinMemberActivity);
        assertEquals(0, order.get("status").getAsInt());
        assertFalse(UserUtil.getInstance().getUser().isVip());
        // the membership treaty
        app.tv.top().findViewById(R.id.tv_agreement).performClick();
        app.tv.command("wait 1");
        assertTrue(app.tv.top() instanceof WebActivity);
    }

    @Test
    public void pageFollowsRoutingAndTheUsersMembership() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        // an app member without a TV card may upgrade (pays the difference)
        login(backend, account -> {
            // Both this membership entry and the card() property end thirty days ahead. Setup runs
            // before backend.login(), so the user JSON the app receives already includes both
            // changes.
            account.user.getAsJsonArray("user_type_info").get(0).getAsJsonObject()
                    .addProperty("end_time", System.currentTimeMillis() / 1000 + 30 * DAY);
            account.properties.add("tv_bcj_duration", card());
        });

        // This is the same routing type the last test uses, but this user's membership makes the
        // page choose UpdateCardFragment instead of a card row.
        Fragment f = open(13, Source.MAIN);
        assertTrue(app.tv.describe() + f, f instanceof UpdateCardFragment);
        assertTrue(texts(app.tv.top().getWindow().getDecorView()).contains("30天"));
        // the teachers' page shows the teachers' card alone, its other pages the whole row
        assertTrue(open(121, Source.MAIN) instanceof SingleCardFragment);
        assertTrue(texts(app.tv.top().getWindow().getDecorView()).contains("名师课堂年卡"));
        assertTrue(open(122, Source.MAIN) instanceof MultipleCardRowFragment);
    }

    @Test
    public void withoutPayProviderTheStyleChoosesTheQrPageAndAPaidOrderMakesAVip() throws Exception {
        // provider is a static field, so get(null) and set(null, ...) act on the class itself. The
        // value read here is the one the finally block puts back.
        Field provider = PayProvider.class.getDeclaredField("provider");
        provider.setAccessible(true);
        Object channelProvider = provider.get(null);
        provider.set(null, null);
        try {
            Backend backend = app.startBackend();
            app.home();
            Backend.Account account = login(backend, null);

            // the old style: a chosen card's pay QR codes on a screen of their own
            KVDataStore.getInstance().put(MemberStyle.class.getName(), new MemberStyle(0));
            assertTrue(open(13, Source.ON_BOARDING) instanceof MultipleCardRowFragment);
            app.tv.command("ok");
            // Orders are created asynchronously, so the test polls the backend's order list
            // instead of waiting a fixed time.
            waitUntil(() -> account.list("orders").size() == 1);
            app.tv.command("wait 1");
            assertTrue(app.tv.top() instanceof MemberQrCodePayActivity);
            assertNotNull(((ImageView) app.tv.top().findViewById(R.id.iv_alipay_qrcode)).getDrawable());
            app.tv.command("back");

            KVDataStore.getInstance().put(MemberStyle.class.getName(), new MemberStyle(1));
            assertTrue(open(13, Source.ON_BOARDING) instanceof MultipleCardColumnFragment);
            JoinMemberActivity page = (JoinMemberActivity) app.tv.top();
            // No "ok" is sent before this wait. In the column layout the focused card alone leads
            // to a second order being created.
            waitUntil(() -> account.list("orders").size() == 2);
            // the focused card's pay QR codes, the order polled and unpaid
            app.tv.command("wait 2");
            // The QR fragment sits in fragment_container, apart from the two containers that
            // open() searches for card fragments.
            Fragment qr = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(qr instanceof MultipleQrdCodePayFragment);
            assertNotNull(((ImageView) qr.getView().findViewById(R.id.iv_wechat_qrcode)).getDrawable());
            // Index 1 is the order made by this column page. Index 0 belongs to the row page
            // opened earlier.
            JsonObject order = account.list("orders").get(1).getAsJsonObject();
            assertEquals(0, order.get("status").getAsInt());
            assertFalse(UserUtil.getInstance().getUser().isVip());

            // The app sees this status change on the backend's order record, shows
            // PaySuccessDialog, and afterwards reports the user as a VIP holding a TV card.
            order.addProperty("status", 1);
            waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag(PaySuccessDialog.class.getName()) != null);
            assertTrue(UserUtil.getInstance().getUser().isVip());
            assertTrue(UserUtil.getInstance().isTvCard());
        } finally {
            provider.set(null, channelProvider);
        }
    }

    /**
     * Lets a test edit the backend account between its creation and the login answer. login()
     * skips the hook when it is null.
     */
    private interface Setup {
        void apply(Backend.Account account);
    }

    /** A phone account at the backend, logged in on the app as its login screen leaves it. */
    private Backend.Account login(Backend backend, Setup setup) {
        // The guest entry is deep-copied so that the overrides below change only this account's
        // template, not the backend's shared guest data.
        JsonObject template = backend.data("users").getAsJsonObject("guest").deepCopy();
        template.addProperty("accountType", 2);
        template.addProperty("nickName", "小瑜");
        Backend.Account account = backend.newAccount(template);
        // This runs before backend.login(), so the User parsed from the login answer already
        // includes the setup's changes.
        if (setup != null) setup.apply(account);
        User user = GsonUtil.gson().fromJson(backend.login(account), User.class);
        // the properties first: the user's Room emission reloads them from the store on its own thread
        UserUtil.getInstance().notifyUserProperty(GsonUtil.gson().fromJson(account.properties, UserProperty.class));
        // The user table is emptied before updateUser, so no row of an earlier user remains
        // alongside this one.
        RendalorDatabase.getInstance().userDao().deleteAllUser();
        UserUtil.getInstance().updateUser(user);
        UserUtil.getInstance().notifyUser(user);
        return account;
    }

    /**
     * Builds a one-entry array with status 1 and an end time thirty days ahead, the shape the test
     * stores under tv_bcj_duration.
     */
    private static JsonArray card() {
        JsonObject card = new JsonObject();
        card.addProperty("status", 1);
        card.addProperty("end_time", System.currentTimeMillis() / 1000 + 30 * DAY);
        JsonArray list = new JsonArray();
        list.add(card);
        return list;
    }

    /** Routes to the purchase page from the top screen; answers the card fragment it shows. */
    private Fragment open(int routingType, int sourceType) throws Exception {
        while (app.tv.top() instanceof JoinMemberActivity) app.tv.command("back");
        Routing routing = new Routing(routingType, sourceType);
        // The back loop above has closed any purchase page left by an earlier call, so the router
        // runs from the screen beneath it and top() after the wait is the newly opened page.
        UiUtils.router((FragmentActivity) app.tv.top(), routing);
        app.tv.command("wait 2");
        FragmentActivity page = (FragmentActivity) app.tv.top();
        Fragment fragment = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container_1);
        // Depending on the layout, the card fragment is in container 1 or container 2. If neither
        // holds one, this returns null.
        return fragment != null ? fragment : page.getSupportFragmentManager().findFragmentById(R.id.fragment_container_2);
    }

    private void waitUntil(BooleanSupplier condition) throws Exception {
        // Polls for at most sixty waits of one second of app time. The final assertion carries
        // describe() as its message, so a timeout reports the screen that was showing.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) app.tv.command("wait 1");
        assertTrue(app.tv.describe(), condition.getAsBoolean());
    }

    /**
     * A depth-first search that returns the first ImageView drawable that is a BitmapDrawable, or
     * null. When a child group contains a match, the method calls itself a second time to return
     * it.
     */
    private static BitmapDrawable qrCode(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() instanceof BitmapDrawable) {
                return (BitmapDrawable) ((ImageView) child).getDrawable();
            }
            if (child instanceof ViewGroup && qrCode((ViewGroup) child) != null) return qrCode((ViewGroup) child);
        }
        return null;
    }

    /**
     * Collects text depth-first, in child order, from shown TextViews only. A view that is neither
     * a TextView nor a ViewGroup adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            if (view.isShown()) texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }
}
