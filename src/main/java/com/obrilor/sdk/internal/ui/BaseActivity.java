/*
 * Full-screen host that the SDK launches to show either the login flow or the payment flow, chosen
 * by the "op" extra and shown as fragments in one container. It tracks the visible fragment itself
 * so that key events can be routed: menu and back go to PayFragment, and back from OptionFragment
 * returns to LoginFragment. A receiver registered for the activity's whole life finishes the
 * screen when FunSdkHelper broadcasts that payment has completed. On destroy it dismisses any
 * loading dialog, releases the pay fragment and clears SdkController's state.
 */
package com.obrilor.sdk.internal.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rendalor.plugin.droidassist.LogTransform;
import com.obrilor.sdk.account.R;
import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.internal.SdkController;
import com.obrilor.sdk.internal.ui.widget.LoadingDialog;

public class BaseActivity extends FragmentActivity {

    private PayCompletedReceiver payReceiver;
    private Fragment currentFragment;
    private PayOrderData payOrderData;
    private LoadingDialog loadingDialog;
    private String phone;

    /**
     * Unregisters any earlier receiver first, so repeated calls never leave two receivers
     * registered. On Android 13 and later it is registered as not exported, so only broadcasts
     * from inside the app reach it.
     */
    private void registerPayReceiver() {
        unregisterPayReceiver();
        payReceiver = new PayCompletedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obrilor.sdk.ACTION_PAY_COMPLETED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReceiver, filter);
        }
    }

    private void unregisterPayReceiver() {
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
    }

    public void showPayFragment() {
        PayFragment fragment = new PayFragment(payOrderData);
        addFragment(fragment);
    }

    /**
     * A background id of zero or less uses the default background color. For the top corners, a
     * negative id hides the image and zero picks the default left or right drawable. The bottom
     * corners are drawn only when given a positive id.
     */
    protected void setDecorations(int bgResId, int leftTopResId, int leftBottomResId, int rightTopResId, int rightBottomResId) {
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.base_container);
        rootView.setBackgroundResource(bgResId > 0 ? bgResId : R.color.activity_bg);

        if (leftTopResId >= 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 0;
            lp.topMargin = 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ImageView iv = new ImageView(this);
            iv.setImageResource(leftTopResId > 0 ? leftTopResId : R.drawable.left);
            rootView.addView(iv, lp);
        }
        if (leftBottomResId > 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 0;
            lp.bottomMargin = 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ImageView iv = new ImageView(this);
            iv.setImageResource(leftBottomResId > 0 ? leftBottomResId : R.drawable.left);
            rootView.addView(iv, lp);
        }
        if (rightTopResId >= 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 0;
            lp.topMargin = 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageView iv = new ImageView(this);
            iv.setImageResource(rightTopResId > 0 ? rightTopResId : R.drawable.right);
            rootView.addView(iv, lp);
        }
        if (rightBottomResId > 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 0;
            lp.bottomMargin = 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ImageView iv = new ImageView(this);
            iv.setImageResource(rightBottomResId > 0 ? rightBottomResId : R.drawable.right);
            rootView.addView(iv, lp);
        }
    }

    /**
     * currentFragment is updated at once, even though the transaction commits later;
     * dispatchKeyEvent and onDestroy read this field, not the fragment manager.
     */
    protected void addFragment(Fragment fragment) {
        getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.base_fragment_container, fragment)
            .commit();
        currentFragment = fragment;
    }

    /**
     * Always dismisses the current dialog first, so calling this with true twice replaces the
     * dialog and never stacks two.
     */
    protected void showLoading(boolean loading) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (loading) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    protected void replaceFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.base_fragment_container, fragment)
                .commit();
        currentFragment = fragment;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // This check matches any key action, so both the press and the release of the menu key
        // reach the pay fragment, and the event is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
                && currentFragment instanceof PayFragment) {
            ((PayFragment) currentFragment).onMenuKeyDown();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN
            && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (currentFragment instanceof PayFragment) {
                ((PayFragment) currentFragment).onBackKeyDown();
                return true;
            } else if (currentFragment instanceof OptionFragment) {
                replaceFragment(new LoginFragment(phone));
                return true;
            } else if (currentFragment instanceof LoginFragment) {
                if (SdkController.INSTANCE.getLoginCallback() != null) {
                    SdkController.INSTANCE.getLoginCallback().onLoginCancel(0);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);
        setDecorations(SdkController.INSTANCE.getBackgroundRes(),
            SdkController.INSTANCE.getLeftTopRes(),
            SdkController.INSTANCE.getLeftBottomRes(),
            SdkController.INSTANCE.getRightTopRes(),
            SdkController.INSTANCE.getRightBottomRes());
        Intent intent = getIntent();
        String op = intent.getStringExtra("op");
        phone = intent.getStringExtra("phone");

        Fragment fragment = null;
        // The op is matched without regard to case. An unknown or missing op leaves the container
        // empty.
        if ("login".equalsIgnoreCase(op)) {
            fragment = new LoginFragment(phone);
        } else if ("pay".equalsIgnoreCase(op)) {
            payOrderData = (PayOrderData) intent.getSerializableExtra("data");
            fragment = new PayFragment(payOrderData);
        }
        // After a recreation the fragment manager restores the old fragment itself, so only the
        // reference is fetched again; adding here would show two fragments. The freshly built
        // fragment is then unused.
        if (savedInstanceState != null) {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
        } else if (fragment != null) {
            addFragment(fragment);
        }

        registerPayReceiver();
    }

    @Override
    public void onDestroy() {
        // Dismisses the loading dialog while the window still exists, before the superclass tears
        // the activity down.
        showLoading(false);
        super.onDestroy();
        unregisterPayReceiver();
        if (currentFragment instanceof PayFragment) {
            ((PayFragment) currentFragment).release();
        }
        // Clears SdkController's state each time this screen is destroyed, whether it ended
        // through login, payment or back.
        SdkController.INSTANCE.release();
    }

    class PayCompletedReceiver extends BroadcastReceiver {

        private PayCompletedReceiver() {
        }

        /**
         * The result extra only chooses which message is logged; the activity finishes on either
         * outcome.
         */
        @Override public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                LogTransform.i("com.obrilor.sdk.internal.ui.BaseActivity$a.onReceive(android.content.Context,android.content.Intent)", "BaseActivity", "mReceiver.onReceive(), ntent == null");
                return;
            }

            String action = intent.getAction();
            if ("com.obrilor.sdk.ACTION_PAY_COMPLETED".equals(action)) {
                boolean result = intent.getBooleanExtra("result", false);
                LogTransform.i("com.obrilor.sdk.internal.ui.BaseActivity$a.onReceive(android.content.Context,android.content.Intent)", "BaseActivity", "action=" + action + context.getString(result ? R.string.toast_pay_success : R.string.toast_pay_failed));
                finish();
            }
        }
    }

}
