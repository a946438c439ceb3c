/*
 * A focusable frame around a BasicWebView that scrolls the page with the D-pad and draws its own
 * scrollbar. The page reports its content height through the JavaScript bridge, and that height is
 * scaled and stored as the scroll range. A global layout listener keeps the frame height current.
 * Up and down move by half the frame height and move the scrollbar's top margin in proportion.
 * Scrolling stays off until a content height has arrived. The scrollbar is visible only while the
 * frame has focus.
 */
package com.rendalor.tv.widget.web;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.rendalor.plugin.droidassist.LogTransform;
import com.rendalor.tv.R;

public class ScrollBarWebView extends FrameLayout {
    private static final String TAG = ScrollBarWebView.class.getName();
    private BasicWebView mWebView;
    private View mViewScrollbar;
    private String mUrl;
    private int mHeight; // 控件高度
    /**
     * This is the scaled content height in pixels. It stays 0 until the page reports a height, and
     * it is not cleared when a new URL loads.
     */
    private int mComputeVerticalScrollRange;
    /**
     * The height is refreshed on every layout pass, so the scroll step and scrollbar track follow
     * size changes.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = () -> mHeight = getHeight();

    public ScrollBarWebView(Context context) {
        this(context, null);
    }

    public ScrollBarWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollBarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_web_view_scroll_bar, this, true);
        bindView(this);
        setFocusable(true);
        setFocusableInTouchMode(true);

        mWebView.setWebViewProvider(new WebClientProvider() {
            @Override
            public void onContentHeight(int height) {
                // The value is posted to the view thread because the bridge call arrives on a
                // WebView background thread.
                mWebView.post(() -> {
                    // The reported height is in page units, so it is multiplied by the current
                    // scale. For example, 1500 at scale 2.0 gives a range of 3000.
                    float newHeight = height * mWebView.getScale();
                    LogTransform.d("com.rendalor.tv.widget.web.ScrollBarWebView$1.lambda$onContentHeight$0(int)",
                            TAG, "height:" + height + "--newHeight:" + newHeight);
                    mComputeVerticalScrollRange = (int) newHeight;
                });
            }
        });
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already added the listener, so it is removed first to avoid
        // registering it twice when the view attaches again.
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }

    private void bindView(View view) {
        mWebView = view.findViewById(R.id.basic_web_view);
        mViewScrollbar = view.findViewById(R.id.view_scrollbar);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled, and only while the frame itself has focus. Other
        // events return false without calling super, so they do not reach the web view.
        if (!isFocused() || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // 没有收到内容高度，不让滚动
        if (mComputeVerticalScrollRange == 0) {
            // Returning false lets the parent handle up and down as ordinary focus moves until the
            // page has reported its height.
            return false;
        }
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                int startUp = mWebView.getScrollY();
                // Up moves half a frame height. For example, with a height of 600 and scrollY at
                // 1200 the target is 900, and any negative target is clamped to 0.
                int endUp = (int) (startUp - mHeight * 0.5f);
                LogTransform.d("com.rendalor.tv.widget.web.ScrollBarWebView.dispatchKeyEvent(android.view.KeyEvent)",
                        TAG, "scrollY:" + startUp + "--y:" + endUp);
                scrollTo(Math.max(endUp, 0));
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                int startDown = mWebView.getScrollY();
                // For example, a range of 3000 and a height of 600 allow at most 2400, so a target
                // of 2500 from scrollY 2200 is clamped to 2400.
                int endDown = (int) (startDown + mHeight * 0.5f);
                LogTransform.d("com.rendalor.tv.widget.web.ScrollBarWebView.dispatchKeyEvent(android.view.KeyEvent)",
                        TAG, "scrollY:" + startDown + "--y:" + endDown);
                // The result is clamped to the scaled content height minus the view height.
                scrollTo(Math.min(endDown, Math.max(mComputeVerticalScrollRange - mHeight, 0)));
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // findViewById searches only this frame and its children. If the left target is
                // not found, the switch ends and the method returns false.
                View view = findViewById(getNextFocusLeftId());
                if (view != null) {
                    view.requestFocus();
                    return true;
                }
        }
        return false;
    }

    public void loadUrl(String url) {
        // A repeated URL is ignored, which avoids reloading the page and resetting the scroll
        // position. TextUtils.equals also handles null.
        if (TextUtils.equals(mUrl, url)) {
            return;
        }
        mUrl = url;
        mWebView.loadUrl(url);
        // The new page starts at the top, and the scrollbar margin is reset to match.
        mWebView.scrollTo(0, 0);
        LayoutParams params = (LayoutParams) mViewScrollbar.getLayoutParams();
        params.topMargin = 0;
        mViewScrollbar.setLayoutParams(params);
    }

    private void scrollTo(int y) {
        mWebView.scrollTo(0, y);
        // 滚动条可移动的距离 = 控件高度 - 滚动条高度
        int scrollRange = mHeight - mViewScrollbar.getHeight();
        // The Math.max with 1 below keeps the divisor positive when the content is no taller than
        // the frame.
        LayoutParams params = (LayoutParams) mViewScrollbar.getLayoutParams();
        // Multiplying before dividing keeps precision. E.g. bar track 600 - 100 = 500 and y 1200
        // of range 3000 - 600 give topMargin 250.
        params.topMargin = y * scrollRange / Math.max(mComputeVerticalScrollRange - mHeight, 1);
        mViewScrollbar.setLayoutParams(params);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Hiding the scrollbar when focus is lost uses GONE and leaves its top margin as it was,
        // so it reappears at the same place when focus returns.
        mViewScrollbar.setVisibility(gainFocus ? VISIBLE : GONE);
    }
}
