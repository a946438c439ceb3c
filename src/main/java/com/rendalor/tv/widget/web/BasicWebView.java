/*
 * A WebView with fixed settings and its own chrome and view clients wrapped, so callers can add
 * clients without losing the built-in hooks. Clients passed to the setters become delegates of the
 * wrappers, and the wrappers themselves stay installed. One internal provider forwards
 * page-finished events to the provider set through setWebViewProvider, which also receives
 * content-height reports from the JavaScript bridge. The provider can be set or replaced at any
 * time, because each event reads the current field.
 */
package com.rendalor.tv.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

public class BasicWebView extends WebView {

    /**
     * This is the external provider. It is read at event time by the internal provider, so it can
     * be null until a caller sets it.
     */
    private WebClientProvider mWebViewProvider;
    private WebChromeClientWrapper mChromeClient;
    private WebViewClientWrapper mWebViewClient;
    private AndroidViewJavascriptBridge mJavascriptBridge;

    public BasicWebView(Context context) {
        this(context, null);
    }

    public BasicWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void init(Context context) {
        // 基础设置
        initSettings(context);

        // 包装默认的WebChromeClient和WebViewClient，在保留自身功能的基础上增强功能
        mChromeClient = new WebChromeClientWrapper();
        // The wrappers and bridge are built once here and never replaced, and the setters below
        // depend on them being non-null.
        mWebViewClient = new WebViewClientWrapper();
        mJavascriptBridge = new AndroidViewJavascriptBridge();

        // onContentHeight 使用接口的默认实现
        WebClientProvider webClientProvider = new WebClientProvider() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Reading the field on each call means a provider set after construction still
                // receives page-finished events.
                if (mWebViewProvider == null) {
                    return;
                }
                mWebViewProvider.onPageFinished(view, url);
            }
        };
        mChromeClient.setWebClientProvider(webClientProvider);
        mWebViewClient.setWebClientProvider(webClientProvider);
        // The super setters are called directly because this class's overrides would route the
        // wrappers to the delegate path.
        super.setWebChromeClient(mChromeClient);
        super.setWebViewClient(mWebViewClient);
        // The object is exposed to page scripts as window.Android, which is how onContentHeight
        // reaches the bridge.
        super.addJavascriptInterface(mJavascriptBridge, "Android");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings(Context context) {
        // 基础设置
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 加载数据时就可以加载图片。
        settings.setLoadsImagesAutomatically(true);
        // 使用默认缓存策略
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 添加是否为dailyyoga容器应用标
        String userAgentString = settings.getUserAgentString();
        // The container marker is appended to the existing user agent so pages can detect this app
        // and still see the standard browser string.
        userAgentString = userAgentString + " rendalor_container_android/5.6.8";
        settings.setUserAgentString(userAgentString);

        // 启用H5调试，方便在Chrome://inspect上查看
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection is turned on only when the app is built as debuggable.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets HTTPS pages load some HTTP subresources, and the setting
            // exists only on API 21 and later.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 禁用保存密码提示框
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(false);
        settings.setGeolocationDatabasePath(context.getFilesDir().getPath());
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);
    }

    @Override
    public void setWebChromeClient(@NonNull WebChromeClient client) {
        // A wrapper is installed directly. Any other client becomes the wrapper's delegate, so the
        // internal provider hooks keep running.
        if (client instanceof WebChromeClientWrapper) {
            super.setWebChromeClient(client);
        } else {
            mChromeClient.setDelegate(client);
        }
    }

    @Override
    public void setWebViewClient(@NonNull WebViewClient client) {
        if (client instanceof WebViewClientWrapper) {
            super.setWebViewClient(client);
        } else {
            mWebViewClient.setDelegate(client);
        }
    }

    /**
     * One provider receives both page-finished events, through the internal provider, and
     * content-height reports, through the bridge.
     */
    public void setWebViewProvider(WebClientProvider webViewProvider) {
        mWebViewProvider = webViewProvider;
        if (mJavascriptBridge == null) {
            return;
        }
        mJavascriptBridge.setWebClientProvider(webViewProvider);
    }
}
