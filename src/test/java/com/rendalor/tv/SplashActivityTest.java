/*
 * Drives the app's start through AppRule, which supplies the backend, its host setting and a
 * TvHost.Driver in app.tv. The tests cover four starts: a first start that ends in onboarding with
 * a guest session matching the backend's account, a second start that goes from the splash screen
 * to the home tabs, a refused consent that keeps the privacy prompt open, and a guest login that
 * fails against a port with nothing listening.
 */
package com.rendalor.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rendalor.tv.model.User;
import com.rendalor.tv.ui.HomeActivity;
import com.rendalor.tv.ui.LaunchPrivacyPolicyActivity;
import com.rendalor.tv.ui.dialog.CommonDialog;
import com.rendalor.tv.ui.onboarding.OnBoardingActivity;
import com.rendalor.tv.util.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/**
 * The start as a TV runs it: the launcher, the privacy consent, the guest login at the backend
 * stand-in and the screen it leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SplashActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void firstStartAsksForConsentThenLogsInAGuest() throws Exception {
        // The backend is kept so its account table can be compared with the session the app
        // stored.
        Backend backend = app.startBackend();
        app.firstStart();

        // a new guest is sent to the onboarding once
        assertTrue(app.tv.top() instanceof OnBoardingActivity);
        User user = UserUtil.getInstance().getUser();
        // The test expects the stored user to have guest account type 14.
        assertEquals(14, user.accountType);
        // Accounts are keyed by uid, and the session id the backend issued must be the one the app
        // kept.
        Backend.Account account = backend.accounts.get(user.uid);
        assertEquals(account.sid, user.sid);
    }

    @Test
    public void secondStartGoesStraightToTheHomeTabs() throws Exception {
        app.startBackend();
        app.home();
        TvHost.Driver second = app.tv;

        // opened records each activity class in the order it was created, so this list proves that
        // no consent or onboarding screen came in between.
        assertEquals(Arrays.asList(SplashActivity.class, HomeActivity.class), second.opened);
        List<String> tabs = new ArrayList<>();
        ViewGroup tabBar = second.top().findViewById(R.id.rv_tab);
        // The titles are collected depth-first in view order, so the expected list is in the same
        // order as the tab bar's children.
        texts(tabBar, tabs);
        assertEquals(Arrays.asList("我的", "全部练习", "名师课堂", "瘦身塑形", "冥想放松"), tabs);
    }

    @Test
    public void disagreeingAsksAgainAndBackDoesNotCloseThePrompt() throws Exception {
        app.startBackend();
        app.tv.launch();
        // Left moves focus to the other prompt button, which the test name calls disagreeing, and
        // ok presses it; back must then leave both the activity and its dialog in place.
        app.tv.command("left");
        app.tv.command("ok");
        app.tv.command("back");
        assertTrue(app.tv.top() instanceof LaunchPrivacyPolicyActivity);
        // CommonDialog is looked up by its class name, which is the tag this test expects it to be
        // shown under.
        assertNotNull(((FragmentActivity) app.tv.top()).getSupportFragmentManager()
                .findFragmentByTag(CommonDialog.class.getName()));
    }

    @Test
    public void refusedGuestLoginStillOpensTheOnboarding() throws Exception {
        // Port 0 gives a free port. The socket closes at the end of the block, so nothing is
        // listening there when the app connects and its requests are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            app.host("http://127.0.0.1:" + socket.getLocalPort());
        }
        app.firstStart();

        // the failed guest-id request publishes an empty user: no one is logged in
        assertTrue(app.tv.top() instanceof OnBoardingActivity);
        assertNull(UserUtil.getInstance().getUser());
    }

    /**
     * Collects the text of every TextView under view, depth-first. It does not check visibility,
     * so hidden texts are included too; TextViews are leaves here and are not searched for
     * children.
     */
    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), texts);
        }
    }
}
