package com.rendalor.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendalor.tv.model.User;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.ui.HomeActivity;
import com.rendalor.tv.ui.LaunchPrivacyPolicyActivity;
import com.rendalor.tv.ui.onboarding.OnBoardingActivity;
import com.rendalor.tv.util.AppLifecycleHandler;
import com.rendalor.tv.util.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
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

    private Backend backend;
    private TvHost.Driver tv;
    /** the analytics SDK that init() starts takes over the JVM's crash handler (and exits on a crash) */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void freshApp() throws Exception {
        // what earlier tests left in the app's singletons
        for (Field field : new Field[]{UserUtil.class.getDeclaredField("sInstance"),
                RendalorDatabase.class.getDeclaredField("INSTANCE")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        Field delegates = AppLifecycleHandler.class.getDeclaredField("mDelegates");
        Field started = AppLifecycleHandler.class.getDeclaredField("mStartedCount");
        delegates.setAccessible(true);
        started.setAccessible(true);
        ((List<?>) delegates.get(AppLifecycleHandler.getInstance())).clear();
        started.setInt(AppLifecycleHandler.getInstance(), 0);
        tv = new TvHost.Driver(new PrintStream(OutputStream.nullOutputStream()));
    }

    @After
    public void end() {
        tv.close();
        if (backend != null) backend.stop();
        System.clearProperty("rendalor.host");
        RendalorClient.reset();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    private void host(String url) {
        System.setProperty("rendalor.host", url);
        RendalorClient.reset();
    }

    private void agreeAtFirstStart() throws Exception {
        tv.launch();
        assertTrue(tv.top() instanceof LaunchPrivacyPolicyActivity);
        tv.command("ok");
        tv.command("wait 2");
    }

    @Test
    public void firstStartAsksForConsentThenLogsInAGuest() throws Exception {
        backend = Backend.start(0);
        host(backend.url());
        agreeAtFirstStart();

        // a new guest is sent to the onboarding once
        assertTrue(tv.top() instanceof OnBoardingActivity);
        User user = UserUtil.getInstance().getUser();
        assertEquals(14, user.accountType);
        Backend.Account account = backend.accounts.get(user.uid);
        assertEquals(account.sid, user.sid);
    }

    @Test
    public void secondStartGoesStraightToTheHomeTabs() throws Exception {
        backend = Backend.start(0);
        host(backend.url());
        agreeAtFirstStart();
        tv.close();

        TvHost.Driver second = new TvHost.Driver(new PrintStream(OutputStream.nullOutputStream()));
        tv = second;
        second.launch();
        second.command("wait 2");

        assertEquals(Arrays.asList(SplashActivity.class, HomeActivity.class), second.opened);
        List<String> tabs = new ArrayList<>();
        ViewGroup tabBar = second.top().findViewById(R.id.rv_tab);
        texts(tabBar, tabs);
        assertEquals(Arrays.asList("我的", "全部练习", "名师课堂", "瘦身塑形", "冥想放松"), tabs);
    }

    @Test
    public void refusedGuestLoginStillOpensTheOnboarding() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            host("http://127.0.0.1:" + socket.getLocalPort());
        }
        agreeAtFirstStart();

        // the failed guest-id request publishes an empty user: no one is logged in
        assertTrue(tv.top() instanceof OnBoardingActivity);
        assertNull(UserUtil.getInstance().getUser());
    }

    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), texts);
        }
    }
}
