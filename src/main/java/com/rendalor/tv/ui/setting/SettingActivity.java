/*
 * Settings screen for a TV remote. onCreate inflates a view binding and fills the music state and
 * version labels. It shows the exit-account and CDN-detection rows only when they apply and
 * rewires D-pad focus around hidden rows. It may show a permission prompt, then attaches listeners
 * and focuses the music row. Clicks go to router objects, and static methods such as onMusicClick
 * and onExitConfirmed forward to private handlers. The permission outcome is saved to preferences
 * so a later onCreate can skip the prompt.
 */
package com.rendalor.tv.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.databinding.ActivitySettingBinding;
import com.rendalor.tv.model.ClientConfig;
import com.rendalor.tv.provider.UpdateProvider;
import com.rendalor.tv.ui.ActivityClickRouter;
import com.rendalor.tv.ui.ClickRouterHomeDialogTab;
import com.rendalor.tv.ui.DialogClickRouter;
import com.rendalor.tv.ui.StepClickRouter;
import com.rendalor.tv.ui.ViewClickDispatcher;
import com.rendalor.tv.ui.WebActivity;
import com.rendalor.tv.ui.dialog.CommonDialog;
import com.rendalor.tv.ui.dialog.ExitAccountDialog;
import com.rendalor.tv.ui.practice.detail.DetailActivityCallback;
import com.rendalor.tv.util.MusicUtil;
import com.rendalor.tv.util.PermissionUtil;
import com.rendalor.tv.util.PersistencePreferencesUtil;
import com.rendalor.tv.util.UserUtil;

public class SettingActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * Assigned in onCreate; any access before that sees null.
     */
    public ActivitySettingBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding =  ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The label reflects the current music state: open shows R.string.open.
        mBinding.tvMusic.setText(MusicUtil.getInstance().isOpen() ? R.string.open : R.string.close);
        // Joins the version name and two more literal values with hyphens after a V.
        mBinding.tvVersion.setText(String.format("V%s-%s-%s", "5.6.8", 1009, 20250514));
        mBinding.llExitAccount.setVisibility(UserUtil.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        mBinding.llCdnDetection.setVisibility(cdnDetectionAvailable() ? View.VISIBLE : View.GONE);
        // Hidden rows are GONE, so explicit focus links skip them. Logged out without CDN links
        // version to test tools; logged out with CDN links version to CDN; logged in without CDN
        // links exit account to test tools; logged in with CDN keeps the default order.
        if(!UserUtil.getInstance().isLogin() && !cdnDetectionAvailable()){
            mBinding.llVersion.setNextFocusDownId(R.id.ll_test_tools);
            mBinding.llTestTools.setNextFocusUpId(R.id.ll_version);
        }else if(!UserUtil.getInstance().isLogin() && cdnDetectionAvailable()){
            mBinding.llVersion.setNextFocusDownId(R.id.ll_cdn_detection);
            mBinding.llCdnDetection.setNextFocusUpId(R.id.ll_version);
        }else if(UserUtil.getInstance().isLogin() && !cdnDetectionAvailable()){
            mBinding.llExitAccount.setNextFocusDownId(R.id.ll_test_tools);
            mBinding.llTestTools.setNextFocusUpId(R.id.ll_exit_account);
        }
        // The default of true makes the prompt eligible on first run, before any permission result
        // has been stored.
        boolean shouldShowRequestPermissionRationale = PersistencePreferencesUtil.getBoolean("should_show_request_permission_rationale", true);
        // The prompt appears only when the update provider is available, permissions are missing
        // and the stored rationale flag is still true.
        if(UpdateProvider.provider().isAvailable() && !PermissionUtil.checkPermission() && shouldShowRequestPermissionRationale) {
            // The dialog cannot be dismissed by back or outside touch; cancel has no listener, and
            // OK goes through ClickRouterHomeDialogTab.
            new CommonDialog.Builder()
                    .setMessage(getString(R.string.permissions_text))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.ok), new ClickRouterHomeDialogTab(this, 4))
                    .create()
                    .show(getSupportFragmentManager(), CommonDialog.class.getName());
        }
        // Listeners are attached before requestFocus so that the initial focus runs onFocusChange
        // and marks the music row selected.
        addListener();
        mBinding.llMusic.requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Left or right on a focused music row toggles it like a click, and the key still reaches
        // super afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mBinding.llMusic.isFocused()) {
                    mBinding.llMusic.performClick();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mBinding.llMusic.isFocused()) {
                    mBinding.llMusic.performClick();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void addListener() {
        mBinding.llMusic.setOnFocusChangeListener(this);
        mBinding.llAboutUs.setOnFocusChangeListener(this);
        mBinding.llVersion.setOnFocusChangeListener(this);
        mBinding.llCdnDetection.setOnFocusChangeListener(this);
        mBinding.llExitAccount.setOnFocusChangeListener(this);
        mBinding.llMusic.setOnClickListener(new ActivityClickRouter(this, 6));
        mBinding.llAboutUs.setOnClickListener(new ViewClickDispatcher(this, 8));
        mBinding.llCdnDetection.setOnClickListener(new StepClickRouter(this, 6));
        mBinding.llExitAccount.setOnClickListener(new DialogClickRouter(this, 8));
    }

    private boolean cdnDetectionAvailable(){
        // A null URL or one not starting with "http" hides the row; an "https" URL passes the
        // prefix test.
        String url = ClientConfig.getConfig().getQuickVideo().cdnDetectionUrl;
        return url != null && url.startsWith("http");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Selected state mirrors focus so the row can be styled from its selected state.
        v.setSelected(hasFocus);
    }

    private void toggleMusic(View v) {
        // The label is set to the state after the toggle, while option receives the state from
        // before it.
        boolean isOpen = MusicUtil.getInstance().isOpen();
        mBinding.tvMusic.setText(!isOpen ? R.string.open : R.string.close);
        MusicUtil.getInstance().option(isOpen);
    }

    private void openAboutUsPage(View v) {
        startActivity(AboutUsActivity.createIntent(mContext));
    }

    private void openCdnDetectionPage(View v) {
        // The URL is re-read at click time; the row is reachable only when the visibility check
        // accepted it.
        String url = ClientConfig.getConfig().getQuickVideo().cdnDetectionUrl;
        Intent intent = WebActivity.createIntent(this, url);
        startActivity(intent);
    }

    private void exitLoginAndFinish(){
        // Logs out first and then closes the screen.
        UserUtil.getInstance().exitLogin();
        finish();
    }

    private void showExitAccountDialog(View v){
        // The dialog receives a DetailActivityCallback wrapping this activity.
        new ExitAccountDialog(mContext, new DetailActivityCallback(this)).show();
    }

    public static Intent createIntent(Context context) {
        // The intent comes from the application singleton sApp rather than being built here.
        return RendaLorApplication.sApp.settingIntent(context);
    }

    public static void onMusicClick(SettingActivity activity, View v) {
        activity.toggleMusic(v);
    }

    public static void onAboutUsClick(SettingActivity activity, View v) {
        activity.openAboutUsPage(v);
    }

    public static void onCdnDetectionClick(SettingActivity activity, View v) {
        activity.openCdnDetectionPage(v);
    }

    public static void onExitAccountClick(SettingActivity activity, View v) {
        activity.showExitAccountDialog(v);
    }

    /**
     * Static bridge that logs out and finishes the activity.
     */
    public static void onExitConfirmed(SettingActivity activity) {
        activity.exitLoginAndFinish();
    }

    private void requestPermissions() {
        PermissionUtil.requestPermissions(SettingActivity.this, PermissionUtil.PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PersistencePreferencesUtil.putBoolean("should_show_request_permission_rationale", PermissionUtil.shouldShowRequestPermissionRationale(this));
    }

    private void onPermissionConfirmed(View view) {
        // Requests the PermissionUtil.PERMISSIONS set, and the result returns through
        // onRequestPermissionsResult.
        requestPermissions();
    }

    public static void onPermissionClick(SettingActivity activity, View v) {
        activity.onPermissionConfirmed(v);
    }
}
