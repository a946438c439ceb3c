/*
 * Exposes a callback to page JavaScript, which BasicWebView registers under the name "Android".
 * The page reports its content height, and the value is logged and forwarded to the current
 * provider if one is set.
 */
package com.rendalor.tv.widget.web;

import android.webkit.JavascriptInterface;

import com.rendalor.plugin.droidassist.LogTransform;

public class AndroidViewJavascriptBridge {
    private static final String TAG = AndroidViewJavascriptBridge.class.getName();
    private WebClientProvider mWebClientProvider;

    public void setWebClientProvider(WebClientProvider webClientProvider) {
        this.mWebClientProvider = webClientProvider;
    }

    /**
     * JavaScript interface methods run on a WebView background thread, not the UI thread, so the
     * provider must hop threads before touching views.
     */
    @JavascriptInterface
    public void onContentHeight(int height) {
        LogTransform.d("com.rendalor.tv.widget.web.AndroidViewJavascriptBridge.onContentHeight(int)", TAG,
                "onContentHeight()--height:" + height);
        // A height reported before any provider is set is dropped and not stored.
        if (mWebClientProvider == null) {
            return;
        }
        mWebClientProvider.onContentHeight(height);
    }
}
