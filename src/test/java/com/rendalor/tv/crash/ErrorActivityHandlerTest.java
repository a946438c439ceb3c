/*
 * Hands an exception for a named worker thread straight to YogaUncaughtExceptionHandler and checks
 * that the application started ErrorActivity. It then builds that activity from the recorded
 * intent and expects the tips text to begin with the exception's class and message, with the
 * loading view gone.
 */
package com.rendalor.tv.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.persistence.FakeServer;
import com.rendalor.tv.ui.ErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A worker thread's crash in the foreground opens the error screen with the error's trace.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RendaLorApplication.class)
public class ErrorActivityHandlerTest {

    @Test
    public void workerCrashOpensErrorScreenWithTheTrace() {
        Thread worker = new Thread("upload");
        // The handler is called directly; the worker thread is never started.
        YogaUncaughtExceptionHandler.getInstance().uncaughtExceptionInThread(worker, new IllegalStateException("磁盘已满"));

        RendaLorApplication app = (RendaLorApplication) RuntimeEnvironment.getApplication();
        // The start is recorded on the application's shadow, because the handler starts the screen
        // outside any activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), started.getComponent().getClassName());

        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class, started).setup().get();
        // The tips text may be filled after setup, so the test waits through FakeServer.await
        // until the message shows up before it asserts.
        FakeServer.await(() -> activity.mTvTips.getText().toString().contains("磁盘已满"));
        // The trace starts with the exception's class name and message, in the form
        // Throwable.toString gives.
        assertTrue(activity.mTvTips.getText().toString().startsWith("java.lang.IllegalStateException: 磁盘已满"));
        assertEquals(View.GONE, activity.mLoading.getVisibility());
    }
}
