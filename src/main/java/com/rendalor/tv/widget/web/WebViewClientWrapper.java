/*
 * Forwards each WebView page event to the delegate client when one is set, and otherwise to
 * WebViewClient's own default handling. When a page finishes, it also notifies the provider.
 * Either setter may be called at any time and in any order, and a null value turns that path off.
 */
package com.rendalor.tv.widget.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient that BasicWebView installs: it tells the provider when a page has finished and
 * hands every event on to the delegate, the client that the owner set.
 */
public class WebViewClientWrapper extends WebViewClient {
    /**
     * Notified only from onPageFinished, and only after the delegate or the default has handled
     * the event.
     */
    private WebClientProvider mWebClientProvider;
    private WebViewClient mDelegate;

    public void setWebClientProvider(WebClientProvider webClientProvider) {
        mWebClientProvider = webClientProvider;
    }

    public void setDelegate(WebViewClient delegate) {
        mDelegate = delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The delegate's answer decides whether the WebView loads the URL itself. With no
        // delegate, the base class answers.
        return mDelegate != null ? mDelegate.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mDelegate != null) mDelegate.onPageStarted(view, url, favicon);
        else super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mDelegate != null) mDelegate.onPageFinished(view, url);
        else super.onPageFinished(view, url);
        // This runs whether or not a delegate is set, so the provider hears of every finished
        // page.
        if (mWebClientProvider != null) mWebClientProvider.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (mDelegate != null) mDelegate.onReceivedError(view, request, error);
        else super.onReceivedError(view, request, error);
    }
}
