/*
 * About screen that shows a fixed version string and adjusts the left and right panels by
 * distribution channel. It routes the two text views' clicks through MiscClickRouter and
 * NavigationClickRouter, and it prints an identifier line built from the user's uid and the
 * analytics anonymous IDs. openPrivacyAgreement and openUserAgreement are static bridges that open
 * the agreement page in privacy or user mode.
 */
package com.rendalor.tv.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rendalor.tv.Config;
import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.model.User;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.ui.MiscClickRouter;
import com.rendalor.tv.ui.NavigationClickRouter;
import com.rendalor.tv.ui.user.LoginAgreementActivity;
import com.rendalor.tv.util.UserUtil;

import text.KeyPrefixFactory;

public class AboutUsActivity extends BaseActivity {
    private TextView mTvVersion;
    private LinearLayout mLlLeft,mLlRight;
    private ImageView mIvLeft;
    private TextView mTvLeft;
    private TextView mTvAnonymousId;
    private View mTvText2, mTvText4;

    /**
     * Looks views up under the given root, so it must run after setContentView has installed the
     * layout.
     */
    private void bindView(View view) {
        mTvVersion = view.findViewById(R.id.tv_version);
        mLlLeft = view.findViewById(R.id.ll_left);
        mLlRight = view.findViewById(R.id.ll_right);
        mIvLeft = view.findViewById(R.id.iv_left);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvText2 = view.findViewById(R.id.tv_text2);
        mTvText4 = view.findViewById(R.id.tv_text4);
        mTvAnonymousId = view.findViewById(R.id.tv_anonymous_id);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Searching the decor view works only because setContentView ran on the previous line.
        bindView(getWindow().getDecorView());
        // The version is a literal, giving "V5.6.8".
        mTvVersion.setText(String.format("V%s", "5.6.8"));
        // Bftv and Obrilor channels hide the right panel and swap in a different QR image and
        // caption on the left.
        if (Config.isBftvChannel() || Config.isObrilorChannel()) {
            // INVISIBLE hides the panel but keeps its layout space, so the remaining panel does
            // not shift.
            mLlRight.setVisibility(View.INVISIBLE);
            mIvLeft.setImageResource(R.drawable.qr_code_exit);
            mTvLeft.setText("扫码关注微信号");
        }
        // This check runs after the previous one, so a channel matching both ends with both panels
        // hidden.
        if (Config.isLeShiChannel()) {
            mLlLeft.setVisibility(View.INVISIBLE);
            mLlRight.setVisibility(View.INVISIBLE);
        }
        mTvText2.setOnClickListener(new MiscClickRouter(this, 3));
        mTvText4.setOnClickListener(new NavigationClickRouter(this, 6));

        User user = UserUtil.getInstance().getUser();
        // Falls back to a blank User so that reading uid below cannot dereference null.
        if (null == user) user = new User();

        // This yields two lines, "UID:<uid>-ANONYMOUS_ID:<id>" and then
        // "ANONYMOUS_ID_HARDWARE:<hardware id>".
        mTvAnonymousId.setText(KeyPrefixFactory.create("UID:")
                .append(user.uid)
                .append("-ANONYMOUS_ID:")
                .append(SensorsAnalytics.getAnonymousId())
                .append("\nANONYMOUS_ID_HARDWARE:")
                .append(SensorsAnalytics.getAnonymousIdHardware()).toString()
        );
    }

    private void openPrivacyAgreementPage(View view) {
        // The true flag selects privacy mode, and openUserAgreementPage passes false for the same
        // page.
        startActivity(LoginAgreementActivity.createIntent(getContext(), true));
    }

    private void openUserAgreementPage(View view) {
        startActivity(LoginAgreementActivity.createIntent(getContext(), false));
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        return intent;
    }

    /**
     * Static bridges let code outside the activity reach the private page openers.
     */
    public static void openPrivacyAgreement(AboutUsActivity aboutUsActivity, View v) {
        aboutUsActivity.openPrivacyAgreementPage(v);
    }

    public static void openUserAgreement(AboutUsActivity aboutUsActivity, View v) {
        aboutUsActivity.openUserAgreementPage(v);
    }
}
