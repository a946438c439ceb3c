/*
 * Finds the web_view WebView under a root view and assigns it to WebViewDialog's mWebView; unbind
 * sets that field and the target back to null.
 */
package com.rendalor.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class WebViewDialog_ViewBinding implements Unbinder {
    public WebViewDialog target;

    @UiThread
    public WebViewDialog_ViewBinding(WebViewDialog target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewDialog target = this.target;
        // unbind can run only once; the second call sees target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
