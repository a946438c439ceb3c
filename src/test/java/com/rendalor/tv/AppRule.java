package com.rendalor.tv;

import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.ui.LaunchPrivacyPolicyActivity;
import com.rendalor.tv.util.AppLifecycleHandler;
import com.rendalor.tv.util.UserUtil;

import org.junit.rules.ExternalResource;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;

/**
 * Test helper: a fresh app (the singletons that earlier tests filled are emptied), the backend
 * stand-in when a test asks for it, and a TV driver (TvHost.Driver) to start the app and press
 * keys as the start command does.
 */
public class AppRule extends ExternalResource {

    public Backend backend;
    public TvHost.Driver tv;
    /** the analytics SDK that init() starts takes over the JVM's crash handler (and exits on a crash) */
    private Thread.UncaughtExceptionHandler crashHandler;

    @Override
    protected void before() throws Exception {
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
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
        tv = newDriver();
    }

    @Override
    protected void after() {
        tv.close();
        if (backend != null) backend.stop();
        System.clearProperty("rendalor.host");
        RendalorClient.reset();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    public static TvHost.Driver newDriver() {
        return new TvHost.Driver(new PrintStream(OutputStream.nullOutputStream()));
    }

    /** Starts the backend stand-in and points the app at it. */
    public Backend startBackend() throws Exception {
        backend = Backend.start(0);
        host(backend.url());
        return backend;
    }

    public void host(String url) {
        System.setProperty("rendalor.host", url);
        RendalorClient.reset();
    }

    /** The first start: the launcher, the privacy consent agreed with OK, the guest login. */
    public void firstStart() throws Exception {
        tv.launch();
        if (!(tv.top() instanceof LaunchPrivacyPolicyActivity)) {
            throw new AssertionError("no privacy consent at the first start: " + tv.top());
        }
        tv.command("ok");
        tv.command("wait 2");
    }

    /** A started app on the home screen: the first start, then a second start (straight home). */
    public void home() throws Exception {
        firstStart();
        tv.close();
        tv = newDriver();
        tv.launch();
        tv.command("wait 2");
    }
}
