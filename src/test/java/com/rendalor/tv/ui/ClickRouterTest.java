/*
 * Checks, under Robolectric on a TV-sized landscape setup, that an ErrorMonitorView's retry
 * listeners run both when a DialogClickRouter built on the view handles a click and when the
 * view's own retry button is clicked. One AtomicInteger counts every retry.
 */
package com.rendalor.tv.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.rendalor.tv.R;
import com.rendalor.tv.ui.practice.media.ErrorMonitorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** A click router hands the click to its target's bridge, which runs the target's own handling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class ClickRouterTest {

    @Test
    public void playerErrorRetryReachesTheRetryListeners() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ErrorMonitorView errorView = new ErrorMonitorView(context);
        AtomicInteger retries = new AtomicInteger();
        errorView.addOnRetryListener(retries::incrementAndGet);

        new DialogClickRouter(errorView, 7).onClick(errorView);
        assertEquals(1, retries.get());

        // The counter is not reset between the two clicks, so this click must take it from 1 to 2;
        // a router that ran the listeners twice would fail the first assert.
        errorView.findViewById(R.id.btn_click_retry).performClick();
        assertEquals(2, retries.get());
    }
}
