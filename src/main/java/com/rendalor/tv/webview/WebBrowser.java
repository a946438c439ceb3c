/*
 * onCreate builds a WebView as the whole content view and loads the intent's address; onKeyDown
 * consumes BACK while page history remains; onDestroy releases the view.
 */
package com.rendalor.tv.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalor.tv.Constant;
import com.rendalor.tv.moudle.base.BaseActivity;

/**
 * Shows the web page whose address is in the WEB_URL extra; BACK goes back in the page's history,
 * then closes the screen.
 */
public class WebBrowser extends BaseActivity {

	private WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this view instead of handing it to
		// another app.
		mWebView.setWebViewClient(new WebViewClient());
		setContentView(mWebView);
		String url = getIntent().getStringExtra(Constant.WEB_URL);
		// Without the extra, the screen stays blank.
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the activity's own teardown, so its resources are freed
		// with the screen.
		mWebView.destroy();
		super.onDestroy();
	}
}
