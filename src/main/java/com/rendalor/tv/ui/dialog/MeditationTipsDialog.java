/*
 * Shows two HTML fragments, a source text and a teaching text, in two WebViews set up the same
 * way: no zoom controls, no caching, JavaScript on, and mixed content allowed from Lollipop on.
 * Content is loaded from strings rather than URLs. When teach is empty, its WebView and the middle
 * text view are hidden so only the source remains.
 */
package com.rendalor.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;

public class MeditationTipsDialog extends Dialog {
    WebView mWvMeditationSource;
    WebView mWvMeditationTeach;
    TextView mTvMiddle;

    public MeditationTipsDialog(@NonNull Context context, String source, String teach) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_meditation);
        bindView(getWindow().getDecorView());

        mWvMeditationSource.getSettings().setBuiltInZoomControls(false);
        mWvMeditationSource.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWvMeditationSource.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWvMeditationSource.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWvMeditationTeach.getSettings().setBuiltInZoomControls(false);
        mWvMeditationTeach.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWvMeditationTeach.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWvMeditationTeach.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // An empty or null source ends construction here. Neither WebView loads, and the teach
        // view and middle label keep their layout visibility even if teach has text.
        if (TextUtils.isEmpty(source)) return;
        // The string is rendered as an HTML page decoded as UTF-8, and no history URL is recorded.
        mWvMeditationSource.loadDataWithBaseURL("", source, "text/html", "utf-8", null);
        if (TextUtils.isEmpty(teach)) {
            mWvMeditationTeach.setVisibility(View.GONE);
            mTvMiddle.setVisibility(View.GONE);
        } else {
            mWvMeditationTeach.loadDataWithBaseURL("", teach, "text/html", "utf-8", null);
        }
    }

    private void bindView(View root) {
        mWvMeditationSource = root.findViewById(R.id.wv_meditation_source);
        mWvMeditationTeach = root.findViewById(R.id.wv_meditation_teach);
        mTvMiddle = root.findViewById(R.id.tv_middle);
    }
}
