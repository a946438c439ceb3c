/*
 * Full-screen dialog that loads one URL, passed in its arguments, into a WebView with scripts and
 * DOM storage on. The WebView is created with the view and destroyed with it.
 */
package com.rendalor.tv.ui.about;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalor.tv.R;
import com.rendalor.tv.databinding.FragmentWebviewBinding;

/**
 * Shows a web page over the current screen: the target of a general link (routing type 100).
 * Back closes it.
 */
public class WebViewFragment extends DialogFragment {
    private static final String LINK = "link";
    WebView mWebView;

    /**
     * The link goes in the arguments, not a field, so it is still there when the system recreates
     * the fragment.
     */
    public static WebViewFragment createInstance(String link) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(LINK, link);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the full-screen style to apply.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentWebviewBinding binding = FragmentWebviewBinding.inflate(inflater, container, false);
        mWebView = binding.webView;
        WebSettings settings = mWebView.getSettings();
        // On for pages that need scripts and local storage to render.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this view rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // A missing or empty link leaves the page blank rather than failing.
        String link = getArguments() == null ? null : getArguments().getString(LINK);
        if (!TextUtils.isEmpty(link)) {
            mWebView.loadUrl(link);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Frees the WebView's resources and drops the reference before the view hierarchy goes, so
        // the fragment holds no dead view.
        mWebView.destroy();
        mWebView = null;
        super.onDestroyView();
    }
}
