/*
 * Tests the settings screen, the about and agreement pages, the update check, and leaving the app,
 * by driving a TV-sized Robolectric screen with key commands. Several helpers reach into state the
 * UI does not expose: MusicUtil's private player field through reflection, a WebView's last loaded
 * URL through its shadow, and the update callback's answers through ShadowLog. The restart tests
 * close the driver, replace app.tv with AppRule.newDriver() and launch again, which checks that
 * the music switch and the update answer hold across launches.
 */
package com.rendalor.tv.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.rendalor.tv.AppRule;
import com.rendalor.tv.R;
import com.rendalor.tv.TvHost;
import com.rendalor.tv.ui.HomeActivity;
import com.rendalor.tv.ui.dialog.CommonDialog;
import com.rendalor.tv.ui.dialog.ExitDialog;
import com.rendalor.tv.ui.user.LoginAgreementActivity;
import com.rendalor.tv.util.MusicUtil;
import com.rendalor.tv.util.PermissionUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/**
 * Settings, about, the agreement pages, the update check and leaving the app, from the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SettingsTest {

    /**
     * JUnit requires this rule to be a public field. It owns the tv driver and backend used by
     * every test and helper.
     */
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void settingsAboutAgreementsThenLeaveThroughTheExitDialog() throws Exception {
        app.startBackend();
        app.home();
        TvHost.Driver tv = app.tv;
        // along the tab bar to the top buttons: VIP, login, settings
        for (int i = 0; i < 6; i++) tv.command("right");
        // After six steps right the settings button has focus, so "ok" opens SettingActivity.
        tv.command("ok");
        assertTrue(tv.top() instanceof SettingActivity);
        // the storage permission prompt of the update SDK: cancel
        tv.command("left");
        // The music row starts out reading one value. Each "ok" on it flips the label, and
        // switching it off leaves MusicUtil's player field null.
        tv.command("ok");
        assertEquals("已开启", text(R.id.tv_music));
        tv.command("ok");
        assertEquals("已关闭", text(R.id.tv_music));
        assertNull(player());

        // "down" moves from the music row to the about entry.
        tv.command("down");
        tv.command("ok");
        assertTrue(tv.top() instanceof AboutUsActivity);
        tv.command("ok");
        // The first agreement button opens LoginAgreementActivity on the service agreement. After
        // going back, "right" moves to the privacy agreement.
        assertTrue(loadedPage().endsWith("/web/TVUserServiceAgreement.html"));
        tv.command("back");
        tv.command("right");
        tv.command("ok");
        assertTrue(loadedPage().endsWith("/web/TVUserPrivacyAgreement.html"));
        // Three presses of back close the web page, the about page and the settings, in that
        // order, leaving the home screen on top.
        for (int i = 0; i < 3; i++) tv.command("back");
        assertTrue(tv.top() instanceof HomeActivity);

        // Back on the home screen shows ExitDialog instead of closing. "left" and then "ok"
        // confirm leaving, after which the driver reports the app as no longer running.
        tv.command("back");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        tv.command("left");
        tv.command("ok");
        assertFalse(tv.running());
    }

    @Test
    public void theMusicSwitchOutlivesARestart() throws Exception {
        app.startBackend();
        app.home();
        // Music plays from the first start, so the player exists and is playing before the switch
        // is touched.
        MediaPlayer playing = player();
        assertNotNull(playing);
        assertTrue(playing.isPlaying());
        openSettingsPastThePrompt();
        app.tv.command("ok");
        assertNull(player());

        // The old driver is closed and a new one launched without app.home(). Any setting that
        // survives here must have been persisted.
        app.tv.close();
        app.tv = AppRule.newDriver();
        app.tv.launch();
        app.tv.command("wait 2");
        assertTrue(app.tv.top() instanceof HomeActivity);
        // The player is still null after the relaunch, which shows the off state was kept.
        assertNull(player());
        openSettingsPastThePrompt();
        assertEquals("已关闭", text(R.id.tv_music));
        app.tv.command("ok");
        assertTrue(player().isPlaying());
        assertTrue(MusicUtil.getInstance().isOpen());
    }

    @Test
    public void backOnHomeAsksFirstAndTheHomeKeyEndsTheApp() throws Exception {
        app.startBackend();
        app.home();
        app.tv.command("back");
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        // an immediate OK keeps the app
        app.tv.command("ok");
        assertFalse(dialog.isShowing());
        assertTrue(app.tv.running());
        assertTrue(app.tv.top() instanceof HomeActivity);

        // The home key ends the app directly, with no exit dialog.
        app.tv.command("home");
        assertFalse(app.tv.running());
    }

    @Test
    public void theUpdateCheckAnswersFromTheUpdateServer() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        // ShadowLog keeps the logs for the whole test, so the relaunch's answer is the second
        // dbUpdate entry, not the first.
        assertEquals("whetherUpdate()--udb:false", updateAnswer(0));

        // The backend's update entry for the app's package is given code 1010 before the relaunch,
        // and with it the check answers true.
        backend.data("update").getAsJsonObject("apps").getAsJsonObject("com.rendalor.tv").addProperty("code", 1010);
        app.tv.close();
        app.tv = AppRule.newDriver();
        app.tv.launch();
        assertEquals("whetherUpdate()--udb:true", updateAnswer(1));
    }

    @Test
    public void thePermissionPromptEndsOnceTheSystemHasAnswered() throws Exception {
        app.startBackend();
        app.home();
        SettingActivity settings = openSettings();
        // On this first opening the permission prompt is present as a CommonDialog, and "ok"
        // accepts it.
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag(CommonDialog.class.getName()));
        app.tv.command("ok");
        // Robolectric's shadow records the request, which must ask for exactly
        // PermissionUtil.PERMISSIONS, in the same order.
        String[] asked = shadowOf(settings).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(PermissionUtil.PERMISSIONS), Arrays.asList(asked));
        // the system's answer: denied, without asking to explain again
        settings.onRequestPermissionsResult(shadowOf(settings).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        app.tv.command("back");

        // Once the system has answered, reopening the settings shows no prompt.
        settings = openSettings();
        assertNull(settings.getSupportFragmentManager().findFragmentByTag(CommonDialog.class.getName()));
    }

    private SettingActivity openSettings() throws Exception {
        // The settings are opened by calling the home screen's click handler directly with a null
        // view. This requires HomeActivity to be on top, or the cast fails.
        HomeActivity.onSettingsClick((HomeActivity) app.tv.top(), null);
        app.tv.command("wait 1");
        return (SettingActivity) app.tv.top();
    }

    /** Opens the settings and cancels the storage permission prompt. */
    private void openSettingsPastThePrompt() throws Exception {
        openSettings();
        app.tv.command("left");
        app.tv.command("ok");
    }

    private String text(int id) {
        return ((TextView) app.tv.top().findViewById(id)).getText().toString();
    }

    /**
     * Fails unless an agreement page is on top. It then returns the last URL its WebView loaded,
     * found at or under R.id.web_view.
     */
    private String loadedPage() {
        Activity top = app.tv.top();
        assertTrue(top instanceof LoginAgreementActivity);
        return shadowOf(webView(top.findViewById(R.id.web_view))).getLastLoadedUrl();
    }

    /**
     * A depth-first search that checks the view itself first, then each child when the view is a
     * group. It returns null when no WebView is found.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Reads MusicUtil's private mMediaPlayer through reflection. The tests take null to mean the
     * music is off.
     */
    private static MediaPlayer player() throws Exception {
        Field field = MusicUtil.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(MusicUtil.getInstance());
    }

    /** The update callback's answer after the given number of earlier answers, waiting for it a while. */
    private String updateAnswer(int earlier) throws Exception {
        List<String> answers = new ArrayList<>();
        for (int i = 0; i < 20 && answers.size() <= earlier; i++) {
            app.tv.command("wait 0.5");
            answers.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("dbUpdate")) {
                if (item.msg.startsWith("whetherUpdate")) answers.add(item.msg);
            }
        }
        assertEquals(earlier + 1, answers.size());
        return answers.get(earlier);
    }
}
