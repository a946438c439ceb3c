/*
 * Shows a single web page whose address comes in the launching intent. createIntent stores the URL
 * under WEB_URL. onCreate sets the layout, binds the WebView, then configures it and loads that
 * URL, so bindView must run before initWebView.
 */
package com.rendalor.tv.ui;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;

public class WebActivity extends BaseActivity {
    public static final String WEB_URL = "web_url";

    private WebView mWebView;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WEB_URL, url);
        return intent;
    }

    private void initWebView() {
        String url = getIntent().getStringExtra(WEB_URL);
        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(false);
        // Pages are always fetched from the network rather than the cache, and JavaScript is
        // enabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check. Compatibility mode
        // lets some non-HTTPS subresources load on HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (handler != null) {
                    try {
                        // Cancelling stops the page load on a certificate error; super runs only
                        // if cancel throws.
                        handler.cancel();// 不接受有错误的证书
                    } catch (Exception e) {
                        e.printStackTrace();
                        super.onReceivedSslError(view, handler, error);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView itself load every link the user follows,
                // instead of handing it to another app.
                return false;
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        bindView(getWindow().getDecorView());
        initWebView();
    }

    private void bindView(View view) {
        mWebView = view.findViewById(R.id.webView);
    }
}
