package com.rendalor.tv.widget.web;

import android.webkit.WebView;

/**
 * What a BasicWebView's owner hears about its page: the page finished loading, and the content
 * height that the page reports through the "Android" bridge. Both do nothing by default.
 */
public interface WebClientProvider {

    default void onPageFinished(WebView view, String url) {
    }

    default void onContentHeight(int height) {
    }
}
