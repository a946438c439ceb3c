package com.rendalor.tv.widget.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebChromeClient that BasicWebView installs: it hands the page's progress and title on to
 * the delegate, the client that the owner set.
 */
public class WebChromeClientWrapper extends WebChromeClient {
    private WebClientProvider mWebClientProvider;
    private WebChromeClient mDelegate;

    public void setWebClientProvider(WebClientProvider webClientProvider) {
        mWebClientProvider = webClientProvider;
    }

    public void setDelegate(WebChromeClient delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mDelegate != null) mDelegate.onProgressChanged(view, newProgress);
        else super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mDelegate != null) mDelegate.onReceivedTitle(view, title);
        else super.onReceivedTitle(view, title);
    }
}
