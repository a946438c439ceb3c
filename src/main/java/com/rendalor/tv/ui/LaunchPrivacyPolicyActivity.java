/*
 * Shows the launch-time privacy consent screen and holds the user there until they answer.
 * Agreeing, either on the screen or in the warning dialog that disagreeing opens, stores a consent
 * flag, runs the application's init, returns RESULT_OK and finishes. Choosing exit in that dialog
 * finishes all activities and kills the process. Each screen and dialog view, and each button
 * press, is reported through Config.statisticReptocl as a map of event fields.
 */
package com.rendalor.tv.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.rendalor.tv.Config;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.databinding.ActivityLaunchPrivacyPolicyBinding;
import com.rendalor.tv.sensors.ClickID;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.ui.dialog.CommonDialog;
import com.rendalor.tv.ui.user.LoginAgreementActivity;
import com.rendalor.tv.util.ActivityStack;
import com.rendalor.tv.util.PersistencePreferencesUtil;

import java.util.HashMap;

public class LaunchPrivacyPolicyActivity extends BaseActivity {

    /**
     * View binding set in onCreate; all view access goes through it.
     */
    private ActivityLaunchPrivacyPolicyBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityLaunchPrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // 聚焦在同意按钮上
        mBinding.tvSubmit.requestFocus();

        // Both link texts open LoginAgreementActivity: the privacy handler passes true and the
        // user agreement handler passes false.
        mBinding.tvText2.setOnClickListener(this::openUserAgreement);
        mBinding.tvText4.setOnClickListener(this::openPrivacyAgreement);

        mBinding.tvCancel.setOnClickListener(this::onDisagreeClick);
        mBinding.tvSubmit.setOnClickListener(this::onAgreeClick);

        // Reports a page view for the consent screen on every onCreate, so recreating the activity
        // reports it again.
        HashMap<String, String> map = new HashMap<>();
        map.put("event", "pageview_general");
        map.put("page_id", String.valueOf(PageID.LAUNCH_PRIVACY_POLICY_DIALOG));
        Config.statisticReptocl(map);
    }

    private void openPrivacyAgreement(View view) {
        startActivity(LoginAgreementActivity.createIntent(getContext(), true));
    }

    private void openUserAgreement(View view) {
        startActivity(LoginAgreementActivity.createIntent(getContext(), false));
    }

    /**
     * Both agree paths end here. The flag is persisted first, then the app is initialised, and
     * setResult is called before finish so the result goes out with the finishing activity.
     */
    private void agreePrivacyPolicy() {
        // 用户同意了隐私政策，初始化app
        PersistencePreferencesUtil.putBoolean("launch_privacy_policy_agree", true);
        RendaLorApplication.sApp.init();

        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 不同意
     */
    private void onDisagreeClick(View view) {
        clickGeneral("不同意", String.valueOf(ClickID.LAUNCH_PRIVACY_POLICY_DIALOG_BUTTON));

        showWarningDialog();
    }

    /**
     * 同意
     */
    private void onAgreeClick(View view) {
        clickGeneral("同意", String.valueOf(ClickID.LAUNCH_PRIVACY_POLICY_DIALOG_BUTTON));

        agreePrivacyPolicy();
    }


    private void showWarningDialog() {
        // Built with setCancelable(false) and two buttons: the negative one exits the app and the
        // positive one agrees. A separate page view is reported for this warning right after show.
        new CommonDialog.Builder()
                .setMessage(getString(R.string.privacy_policy_launch_text8))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.privacy_policy_launch_text9), this::onExitClick)
                .setPositiveButton(getString(R.string.privacy_policy_launch_text10), this::onWarningAgreeClick)
                .create()
                .show(getSupportFragmentManager(), CommonDialog.class.getName());

        HashMap<String, String> map = new HashMap<>();
        map.put("event", "pageview_general");
        map.put("page_id", String.valueOf(PageID.LAUNCH_PRIVACY_POLICY_DIALOG_WARNING));
        Config.statisticReptocl(map);
    }

    private void onExitClick(View view) {
        clickGeneral(getString(R.string.privacy_policy_launch_text9), String.valueOf(ClickID.LAUNCH_PRIVACY_POLICY_DIALOG_WARNING_BUTTON));

        // 完全退出APP
        finish();
        // After this screen finishes, ActivityStack.finishAllActivity and then
        // KeyHomeReceiver.killProcess run, in that order.
        ActivityStack.finishAllActivity();
        //      结束自己的进程
        KeyHomeReceiver.killProcess(LaunchPrivacyPolicyActivity.this);
    }

    private void onWarningAgreeClick(View view) {
        clickGeneral(getString(R.string.privacy_policy_launch_text10), String.valueOf(ClickID.LAUNCH_PRIVACY_POLICY_DIALOG_WARNING_BUTTON));

        agreePrivacyPolicy();
    }

    /**
     * Leaving out super.onBackPressed() keeps the default back behaviour, which finishes the
     * activity, from running.
     */
    @Override
    public void onBackPressed() {
        //  在隐私协议界面点击返回键无反应，不退出隐私协议
    }

    /**
     * Reports a click event. The clickText argument is sent as click_source_url.
     */
    public static void clickGeneral(String clickText, String clickId) {
        // Used by all four buttons. The main screen's buttons share one click id and the warning
        // dialog's buttons share another, and the text tells them apart.
        HashMap<String, String> map = new HashMap<>();
        map.put("event", "click_general");
        map.put("click_id", clickId);
        map.put("click_source_url", clickText);
        Config.statisticReptocl(map);
    }

    /**
     * Carries no extras; the consent state lives in preferences, not in the intent.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LaunchPrivacyPolicyActivity.class);
    }

    // 供点击路由类调用的入口
    public static void invokeUserAgreement(LaunchPrivacyPolicyActivity activity, View view) {
        // Each invoke method forwards the view to one private handler. For example,
        // MixedClickRouter's selector 0 reaches invokeAgree and NavigationClickRouter's selector 0
        // reaches invokeDisagree.
        activity.openUserAgreement(view);
    }

    public static void invokeExitApp(LaunchPrivacyPolicyActivity activity, View view) {
        activity.onExitClick(view);
    }

    public static void invokeWarningAgree(LaunchPrivacyPolicyActivity activity, View view) {
        activity.onWarningAgreeClick(view);
    }

    public static void invokeDisagree(LaunchPrivacyPolicyActivity activity, View view) {
        activity.onDisagreeClick(view);
    }

    public static void invokePrivacyAgreement(LaunchPrivacyPolicyActivity activity, View view) {
        activity.openPrivacyAgreement(view);
    }

    public static void invokeAgree(LaunchPrivacyPolicyActivity activity, View view) {
        activity.onAgreeClick(view);
    }
}
