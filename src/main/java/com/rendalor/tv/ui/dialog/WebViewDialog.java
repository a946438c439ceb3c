/*
 * Displays an HTML string in a single WebView inside a dialog, with zoom controls off, caching
 * disabled, JavaScript enabled and, from Lollipop on, mixed content always allowed.
 */
package com.rendalor.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;

public class WebViewDialog extends Dialog {
    private WebView mWebView;

    public WebViewDialog(@NonNull Context context, String html) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_webview);
        bindView(getWindow().getDecorView());

        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, so the version check keeps the call off
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
    }

    private void bindView(View root) {
        mWebView = root.findViewById(R.id.webView);
    }
}
