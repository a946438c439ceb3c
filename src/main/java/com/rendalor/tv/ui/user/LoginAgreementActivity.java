/*
 * Shows the user agreement or the privacy policy in a web view, switched by moving focus between
 * two tab-like text views. The force_privacy extra picks the starting document: true focuses the
 * privacy tab, whose focus listener loads it, and false loads the user agreement directly. Each
 * focus gain loads the matching URL, sets the title from the tab's text and swaps backgrounds. A
 * DPAD_RIGHT key-down gives the tab the accent color until a tab next gains focus.
 */
package com.rendalor.tv.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.widget.web.ScrollBarWebView;
import com.rendalor.ui.widget.AttributeTextView;

public class LoginAgreementActivity extends BaseActivity implements View.OnFocusChangeListener {
    private TextView mTvTitle;
    private ScrollBarWebView mWebView;
    private AttributeTextView mTvUserAgreement;
    private AttributeTextView mTvPrivacyAgreement;

    /**
     * Views are looked up on the decor view, so this must run after setContentView.
     */
    private void bindView(View root) {
        mTvUserAgreement = root.findViewById(R.id.tv_user_agreement);
        mTvPrivacyAgreement = root.findViewById(R.id.tv_privacy_agreement);
        mTvTitle = root.findViewById(R.id.tv_title);
        mWebView = root.findViewById(R.id.web_view);
    }

    /**
     * Defaults to the user agreement.
     */
    public static Intent createIntent(Context context){
        return createIntent(context, false);
    }

    public static Intent createIntent(Context context, boolean forcePrivacy) {
        Intent intent = new Intent(context, LoginAgreementActivity.class);
        intent.putExtra("force_privacy", forcePrivacy);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        bindView(getWindow().getDecorView());
        mTvUserAgreement.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down events act; returning false leaves the key unconsumed, so normal focus
            // movement still runs.
            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                mTvUserAgreement.setTextColor(getResources().getColor(R.color.colorAccent));
            }
            return false;
        });
        mTvPrivacyAgreement.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                mTvPrivacyAgreement.setTextColor(getResources().getColor(R.color.colorAccent));
            }
            return false;
        });
        mTvUserAgreement.setOnFocusChangeListener(this);
        mTvPrivacyAgreement.setOnFocusChangeListener(this);
        // With force_privacy set, requestFocus fires onFocusChange, which loads the privacy URL;
        // there is no direct loadUrl call on that path.
        boolean isForcePrivacyAgreement = getIntent().getBooleanExtra("force_privacy", false);
        if (isForcePrivacyAgreement)
            mTvPrivacyAgreement.requestFocus();
        else
            loadUrl(true);
    }


    /**
     * The title is the tab's own text wrapped in 《》, so a tab reading X gives 《X》.
     */
    private void loadUrl(boolean userAgreement){
        if (userAgreement) {
            mTvTitle.setText(String.format("《%s》", mTvUserAgreement.getText().toString()));
            mWebView.loadUrl(RendalorClient.REGISTER_DECLARE_URL);
        } else {
            mTvTitle.setText(String.format("《%s》", mTvPrivacyAgreement.getText().toString()));
            mWebView.loadUrl(RendalorClient.REGISTER_PRIVACY_URL);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any focus gain resets both tabs' text to white, clearing the accent set by the key
        // listeners. Losing focus only swaps the background, and other view ids are ignored.
        switch (v.getId()) {
            case R.id.tv_privacy_agreement:
                if (hasFocus) {
                    loadUrl(false);
                    mTvPrivacyAgreement.setBackgroundResource(R.drawable.shape_selected_login_type);
                    mTvPrivacyAgreement.setTextColor(getResources().getColor(R.color.white));
                    mTvUserAgreement.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mTvPrivacyAgreement.setBackgroundResource(R.drawable.shape_unselected_login_type);
                }
                break;
            case R.id.tv_user_agreement:
                if (hasFocus) {
                    loadUrl(true);
                    mTvUserAgreement.setBackgroundResource(R.drawable.shape_selected_login_type);
                    mTvUserAgreement.setTextColor(getResources().getColor(R.color.white));
                    mTvPrivacyAgreement.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mTvUserAgreement.setBackgroundResource(R.drawable.shape_unselected_login_type);
                }
                break;
        }
    }
}
