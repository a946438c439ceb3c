/*
 * Builds PlaceHolderView directly under a television landscape configuration. One test checks that
 * the error state's retry button reaches the listener. The other checks that loading, error and
 * hidden states exclude each other, and that an error without text keeps the default tip.
 */
package com.rendalor.tv.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.rendalor.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** The placeholder a list shows until its data arrives: loading, or an error with a retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class PlaceHolderViewTest {
    /**
     * The application is wrapped in AppTheme so that theme attributes used by the view's layout
     * resolve.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void retryButtonOfTheErrorReachesTheListener() {
        PlaceHolderView view = new PlaceHolderView(context);
        AtomicInteger retries = new AtomicInteger();
        view.setOnRetryClickListener(v -> retries.incrementAndGet());
        view.showError("网络异常");

        assertTrue(view.isShowError());
        assertEquals("网络异常", view.mTvRetryTips.getText().toString());
        assertTrue(view.mTvRetry.performClick());
        assertEquals(1, retries.get());
    }

    @Test
    public void loadingErrorAndHiddenExcludeEachOther() {
        PlaceHolderView view = new PlaceHolderView(context);
        // The default tip is captured before any state change so that it can be compared after
        // showError(null).
        CharSequence defaultTips = view.mTvRetryTips.getText();

        view.showLoading();
        assertTrue(view.isShowLoading());
        assertFalse(view.isShowError());

        // A null message leaves the default tip text in place.
        view.showError(null);
        assertFalse(view.isShowLoading());
        assertTrue(view.isShowError());
        assertEquals(defaultTips, view.mTvRetryTips.getText());

        view.hide();
        assertEquals(View.GONE, view.getVisibility());
        assertFalse(view.isShowLoading());
        assertFalse(view.isShowError());
    }
}
