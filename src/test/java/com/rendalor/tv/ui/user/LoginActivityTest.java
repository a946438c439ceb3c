/*
 * Tests logging in from the home top bar: by phone with an image code, by the app QR code, and by
 * the WeChat QR code, with a phone confirmation sent over HTTP for the QR codes. It also covers
 * the forced-login flow and logging out. A TestScheduler replaces RxJava's computation scheduler
 * once the home screen is up, so the QR renewal and polling timers move only when passTime()
 * advances it together with the looper. Backend accounts are found by MOBILE. scanQrCode() decodes
 * the on-screen bitmap with ZXing, and confirm() plays the phone's part with a signed request.
 */
package com.rendalor.tv.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rendalor.tv.AppRule;
import com.rendalor.tv.R;
import com.rendalor.tv.model.User;
import com.rendalor.tv.model.UserProperty;
import com.rendalor.tv.persistence.KVDataStore;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.ui.HomeActivity;
import com.rendalor.tv.ui.setting.SettingActivity;
import com.rendalor.tv.util.UserUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Logging in from the home top bar by phone (image code) and by the app QR code that a phone
 * confirms, and logging out from the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class LoginActivityTest {

    /**
     * The phone number typed into the form, matched by account(), and sent by confirm() as the
     * confirming phone.
     */
    private static final String MOBILE = "13800138000";

    @Rule
    public final AppRule app = new AppRule();
    /**
     * Virtual time for the Rx timers. It advances only through advanceTimeBy calls, in passTime()
     * or directly in a test.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void realClock() {
        // Clears the handler after each test, so a later test is not left with this test's frozen
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void phoneCodeLoginShowsTheUserOnTheHomeAndMineTab() throws Exception {
        app.startBackend();
        openLogin();
        // These keys move from the login form's first row to the phone field.
        keys("down", "down", "right");
        type(MOBILE);
        passTime(1);
        keys("down");
        type("123456");
        keys("down");
        // The image code is read from the backend account's state, so the test types exactly the
        // code the backend expects.
        type(account().state.get("image_vercode").getAsString());
        // "down" moves to the login button, and "ok" presses it.
        keys("down", "ok");
        // the privacy terms were not ticked: agreeing in the dialog logs in
        keys("ok");
        passTime(2);

        assertTrue(app.tv.top() instanceof HomeActivity);
        User user = UserUtil.getInstance().getUser();
        assertEquals(account().uid, user.uid);
        assertEquals(account().sid, user.sid);
        assertEquals("瑜伽小鹿", text(R.id.tv_nickname));
        assertEquals(user.uid, RendalorDatabase.getInstance().userDao().getUser().blockingFirst().uid);
        keys("left");
        passTime(1);
        assertTrue(app.tv.describe(), app.tv.describe().contains("瑜伽小鹿"));
    }

    @Test
    public void appQrCodeLogsInOnceAPhoneConfirmsIt() throws Exception {
        app.startBackend();
        openLogin();
        // tick the privacy terms, then show the app QR code
        keys("down", "down", "down", "left", "left", "ok", "up", "up");
        // An error_code of 0 means the backend accepted the confirmation. Six seconds of app time
        // let the screen's polling notice it.
        assertEquals(0, confirm(scanQrCode()));
        passTime(6);

        assertTrue(app.tv.top() instanceof HomeActivity);
        assertEquals(account().uid, UserUtil.getInstance().getUser().uid);
        assertEquals("瑜伽小鹿", text(R.id.tv_nickname));
        // the task config of the account is stored
        assertNotNull(RendalorDatabase.getInstance().taskConfigDao().getTaskConfig("complete_course_first_time"));
    }

    @Test
    public void weChatQrCodeLogsInOnceAPhoneConfirmsIt() throws Exception {
        app.startBackend();
        // The backend's exchange log is copied into a buffer with auto-flush on, so its text is
        // complete when it is read below.
        ByteArrayOutputStream exchanges = new ByteArrayOutputStream();
        app.backend.log = new PrintStream(exchanges, true, StandardCharsets.UTF_8);
        openLogin();
        // the WeChat panel comes first; its image is a placeholder, so the phone takes the code
        // that the stand-in issued
        Matcher issued = Pattern.compile("Wqrcode/getUserQrCode .*\"qr_string\":\"(\\w+)\"")
                .matcher(exchanges.toString(StandardCharsets.UTF_8));
        assertTrue(issued.find());
        assertEquals(0, confirm(issued.group(1)));
        passTime(6);
        keys("ok");
        passTime(2);

        assertTrue(app.tv.top() instanceof HomeActivity);
        assertEquals(account().uid, UserUtil.getInstance().getUser().uid);
    }

    @Test
    public void expiredAppQrCodeIsRenewedAndRefused() throws Exception {
        app.startBackend();
        openLogin();
        // One "down" from the start puts the app QR code on screen.
        keys("down");
        String first = scanQrCode();
        // the screen renews its code every two minutes
        clock.advanceTimeBy(2, TimeUnit.MINUTES);
        passTime(1);
        String renewed = scanQrCode();

        assertNotEquals(first, renewed);
        // The code that was replaced is refused with error 50038, and the login screen stays on
        // top.
        assertEquals(50038, confirm(first));
        assertTrue(app.tv.top() instanceof LoginActivity);
    }

    @Test
    public void wrongCodeIsRefusedWithANewCodeAndWrongPasswordWithADialog() throws Exception {
        app.startBackend();
        openLogin();
        keys("down", "down");
        fill(R.id.edt_phone, MOBILE);
        String code = account().state.get("image_vercode").getAsString();
        fill(R.id.edt_password, "123456");
        // Makes sure the typed code differs from the expected one. For example, if the code is
        // "4821" the test types "0000"; if it is "0000" it types "1111".
        fill(R.id.edt_ver_code, code.equals("0000") ? "1111" : "0000");
        login();

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code makes the backend issue a new image code, so the second attempt must use
        // the renewed one.
        String renewed = account().state.get("image_vercode").getAsString();
        assertNotEquals(code, renewed);

        // the new code with a wrong password: the login screen's dialog
        fill(R.id.edt_password, "1234567");
        fill(R.id.edt_ver_code, renewed);
        login();
        assertTrue(app.tv.describe(), app.tv.describe().contains("手机号或密码错误"));
        assertTrue(app.tv.top() instanceof LoginActivity);
        // After both refusals the app is still signed in with the anonymous ID.
        assertTrue(UserUtil.getInstance().isAnonymousIdLogin());
    }

    @Test
    public void logoutFromSettingsClearsTheStoredUser() throws Exception {
        app.startBackend();
        openLogin();
        keys("down");
        // The result code is not checked here; the test relies on the login succeeding, which the
        // isLogin() assertion verifies.
        confirm(scanQrCode());
        passTime(6);
        keys("ok");
        passTime(2);
        assertTrue(UserUtil.getInstance().isLogin());

        // Six steps right reach the settings button, one step past the login button that
        // openLogin() uses.
        for (int i = 0; i < 6; i++) keys("right");
        keys("ok");
        assertTrue(app.tv.top() instanceof SettingActivity);
        // the storage permission prompt of the update SDK: cancel
        keys("left", "ok");
        // Presses "down" at most five times, stopping as soon as the exit-account row has focus.
        for (int i = 0; i < 5 && !app.tv.top().findViewById(R.id.ll_exit_account).isFocused(); i++) keys("down");
        // "ok" opens the confirmation, and "left" then "ok" confirm the logout.
        keys("ok", "left", "ok");

        assertTrue(app.tv.describe(), app.tv.top() instanceof HomeActivity);
        assertNull(UserUtil.getInstance().getUser());
        // A raw query checks that the User table is empty. Try-with-resources closes the cursor.
        try (Cursor users = RendalorDatabase.getInstance().query("SELECT * FROM User", null)) {
            assertEquals(0, users.getCount());
        }
        assertNull(KVDataStore.getInstance().getDynamic(UserProperty.class.getName(), UserProperty.class));
        assertEquals("登录", text(R.id.tv_nickname));
    }

    @Test
    public void forcedLoginKeepsTheUserWithTheRetainDialog() throws Exception {
        app.startBackend();
        app.firstStart();
        // the guest holds a VIP level and a TV card (set by the test: the stand-ins answer unpaid)
        Backend.Account guest = app.backend.accounts.get(UserUtil.getInstance().getUser().uid);
        guest.user.getAsJsonArray("user_type_info").get(0).getAsJsonObject().addProperty("member_level", 2);
        guest.properties.add("tv_duration", JsonParser.parseString("[{\"status\":1,\"tv_source_type\":0}]"));
        // The relaunch makes the app read the edited guest account. The test clock is installed
        // afterwards because openLogin() is not used in this test.
        app.tv.close();
        app.tv = AppRule.newDriver();
        app.tv.launch();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        passTime(2);
        assertTrue(UserUtil.getInstance().isForceLogin());

        // leaving the home offers the login
        keys("back");
        assertTrue(app.tv.describe(), app.tv.describe().contains("确定要退出吗？"));
        // Confirming the exit dialog while a forced login is pending opens the login screen with
        // its tips panel visible.
        keys("ok");
        passTime(1);
        assertTrue(app.tv.top() instanceof LoginActivity);
        assertEquals(View.VISIBLE, app.tv.top().findViewById(R.id.cl_tips).getVisibility());
        // the login can't be left with back alone: giving it up returns to the home
        keys("back");
        assertTrue(app.tv.describe(), app.tv.describe().contains("确定放弃登录吗？"));
        keys("left", "ok");
        passTime(1);
        assertTrue(app.tv.top() instanceof HomeActivity);
    }

    /**
     * app.home() runs before the scheduler handler is swapped, so timers created during home
     * startup use RxJava's default computation scheduler.
     */
    private void openLogin() throws Exception {
        app.home();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // along the tab bar to the top buttons: VIP, login, settings
        for (int i = 0; i < 5; i++) keys("right");
        keys("ok");
        passTime(1);
        assertTrue(app.tv.top() instanceof LoginActivity);
    }

    /** What the TV's keyboard types into a field of the phone form. */
    private void fill(int id, String text) throws Exception {
        ((EditText) app.tv.top().findViewById(id)).setText(text);
        passTime(1);
    }

    /**
     * Focus is placed on the login button directly, so "ok" presses it regardless of where focus
     * was.
     */
    private void login() throws Exception {
        app.tv.top().findViewById(R.id.ll_login).requestFocus();
        keys("ok");
        passTime(1);
    }

    /** App time: the looper's and the Rx timers' (the QR codes' renewal and polling). */
    private void passTime(double seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            app.tv.command("wait 0.1");
        }
    }

    private void keys(String... keys) throws Exception {
        for (String key : keys) app.tv.command(key);
    }

    /**
     * KEYCODE_0 + c - '0' turns each digit into its key code, so only the digits 0 to 9 map to
     * digit keys.
     */
    private void type(String digits) throws Exception {
        for (char c : digits.toCharArray()) app.tv.key(KeyEvent.KEYCODE_0 + c - '0');
        passTime(0.5);
    }

    private String text(int id) {
        return ((TextView) app.tv.top().findViewById(id)).getText().toString();
    }

    /**
     * Returns the first backend account whose user has a mobile equal to MOBILE. It throws an
     * AssertionError when there is none.
     */
    private Backend.Account account() {
        for (Backend.Account account : app.backend.accounts.values()) {
            if (account.user.has("mobile") && MOBILE.equals(account.user.get("mobile").getAsString())) return account;
        }
        throw new AssertionError("no account for " + MOBILE);
    }

    /** What a phone reads from the QR code on the screen: its qr_string. */
    private String scanQrCode() throws Exception {
        QrCodeFragment fragment = (QrCodeFragment) ((FragmentActivity) app.tv.top()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) fragment.requireView().findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        return text.replaceAll(".*qr_string=([^&]*).*", "$1");
    }

    /** The phone confirms the code for its account, as the curl command the stand-in prints does. */
    private int confirm(String qrString) throws Exception {
        String query = "mobile=" + MOBILE + "&qr_string=" + URLEncoder.encode(qrString, StandardCharsets.UTF_8) + "&time=1";
        URL url = new URL(app.backend.url() + "/user/Qrcode/confirmByPhone?" + query + "&sign=" + Backend.md5(query));
        try (InputStream in = url.openStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return answer.get("error_code").getAsInt();
        }
    }
}
