/*
 * Base activity that pushes each lifecycle callback into a BehaviorSubject, so RxJava streams can
 * be bound to it and cut off at a chosen event. It also offers shared helpers: one reusable
 * loading dialog, one toast and soft-keyboard hiding. Key input passes through dispatchKeyEvent,
 * which drops repeats and too-rapid presses before sending BACK to onBackPressed; MENU goes to
 * onMenuPressed from onKeyDown. Subclasses tune the key filter by overriding
 * dispatchKeyEventRepeatDisable and dispatchKeyEventLimitTime.
 */
package com.rendalor.tv.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.rendalor.tv.R;
import com.rendalor.tv.lifecycle.ActivityEvent;
import com.rendalor.tv.lifecycle.LifecycleProvider;
import com.rendalor.tv.lifecycle.LifecycleTransformer;
import com.rendalor.tv.lifecycle.RxLifecycle;
import com.rendalor.tv.lifecycle.RxLifecycleAndroid;
import com.rendalor.tv.ui.dialog.LoadDialog;
import com.rendalor.tv.widget.DispatchKeyEvent;

import io.reactivex.Observable;

import io.reactivex.subjects.BehaviorSubject;

public class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    public Context mContext;
    public FragmentActivity mActivity;
    private Toast mToast;
    private LoadDialog mProgressDialog;
    /**
     * Replays the latest lifecycle event to each new subscriber, so a stream bound after onResume
     * still learns the activity is resumed.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();
    public final String TAG = getClass().getSimpleName();
    /**
     * Holds the key code and time of the last key-down that passed both filters; dispatchKeyEvent
     * writes it and checks new presses against it.
     */
    private DispatchKeyEvent mDispatchKeyEvent = new DispatchKeyEvent();

    public void dismissLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Swallow key repeats and presses that arrive within the limit time
            if (dispatchKeyEventRepeatDisable() && event.getRepeatCount() >= 1) {
                return true;
            }
            // A limit of zero or less turns the time filter off; otherwise the tracker compares
            // this press with the last accepted one and swallows it if it comes too soon.
            if (dispatchKeyEventLimitTime() > 0L && mDispatchKeyEvent.satisfyLimitTime(event.getKeyCode(), dispatchKeyEventLimitTime())) {
                return true;
            }
            // Only presses that pass both filters are recorded, so swallowed presses never move
            // the reference time forward.
            mDispatchKeyEvent.keyCode = event.getKeyCode();
            mDispatchKeyEvent.time = System.currentTimeMillis();
            // BACK is consumed on key-down, so onBackPressed runs once per press and the key-down
            // never reaches the default handling.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events go out after super for create, start and resume, and before super for pause, stop
        // and destroy, so bound streams end before the framework tears the activity down.
        mLifecycleSubject.onNext(ActivityEvent.CREATE);
        mContext = this;
        mActivity = this;
    }

    @Override
    @CallSuper
    public void onDestroy() {
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Dismissing here keeps a shown loading dialog from outliving the activity.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            onMenuPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onMenuPressed() {
    }

    @Override
    @CallSuper
    public void onPause() {
        mLifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    public void onStop() {
        mLifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    public LoadDialog showLoadingDialog() {
        return showLoadingDialog(getString(R.string.loading));
    }

    public void showToast(String message) {
        // Null, blank and the literal text "null" are all ignored, so no empty toast appears.
        if (message != null && !message.trim().isEmpty() && !"null".equals(message)) {
            if (mToast == null) {
                mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            } else {
                // Cancelling the previous toast first makes the new message replace it at once
                // instead of queueing behind it.
                mToast.cancel();
                mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            }
            mToast.show();
        }
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    public LoadDialog showLoadingDialog(int resid) {
        // A resource id of 0 means none, so the default loading text is used instead.
        if (resid == 0) {
            return showLoadingDialog();
        }
        return showLoadingDialog(getString(resid));
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent() {
        // Defaults to DESTROY, so streams bound this way run until the activity is destroyed.
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, ActivityEvent.DESTROY);
    }

    public LoadDialog showLoadingDialog(String title) {
        // The dialog is created on first use and then reused; calling again while it shows only
        // updates the title.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadDialog(this);
        }
        mProgressDialog.setTitle(title);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    @Override
    @NonNull
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(mLifecycleSubject);
    }

    @NonNull
    @Override
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // hide() hands out a read-only view, so callers can't push their own events into the
        // subject.
        return mLifecycleSubject.hide();
    }

    public boolean dispatchKeyEventRepeatDisable() {
        // By default every key repeat (repeat count 1 or more) is swallowed; return false to let
        // held keys through.
        return true;
    }

    public long dispatchKeyEventLimitTime() {
        // Return 0 to turn off the time filter for a subclass.
        return DispatchKeyEvent.DISPATCH_KEY_EVENT_LIMIT_SLOW_TIME;
    }


    public Context getContext() {
        return this;
    }
}
