/*
 * Base fragment that mirrors BaseActivity: each lifecycle callback from attach to detach is pushed
 * into a BehaviorSubject that backs the Rx binding methods, and it offers a lazily created loading
 * dialog and a single toast. onResume splits resumes into the first one, which calls
 * onFragmentCreate, and later ones, which call onFragmentShow, logging each through LogTransform
 * under the ActivityStack tag. onKeyDown, onBackPressed, isFocusable and requestFocus are hooks
 * with default answers; nothing in this class calls them, so the host has to.
 */
package com.rendalor.tv.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rendalor.plugin.droidassist.LogTransform;
import com.rendalor.tv.R;
import com.rendalor.tv.lifecycle.FragmentEvent;
import com.rendalor.tv.lifecycle.LifecycleProvider;
import com.rendalor.tv.lifecycle.LifecycleTransformer;
import com.rendalor.tv.lifecycle.RxLifecycle;
import com.rendalor.tv.lifecycle.RxLifecycleAndroid;
import com.rendalor.tv.ui.dialog.LoadDialog;

import io.reactivex.Observable;

import io.reactivex.subjects.BehaviorSubject;

public class BaseFragment extends Fragment implements LifecycleProvider<FragmentEvent> {
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();
    /**
     * True until the first onResume and never reset, so even after the view is recreated, the same
     * instance reports later resumes as shows.
     */
    private boolean mFirst = true;

    private Toast mToast;
    private LoadDialog mProgressDialog;

    public void dismissLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mLifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(FragmentEvent.CREATE);
        LogTransform.e("com.rendalor.tv.basic.BaseFragment.onCreate(android.os.Bundle)", "ActivityStack",
                String.format("%s onCreated()", getClass().getSimpleName()));
    }

    @Override
    public void onDestroy() {
        // DESTROY goes out before super so streams bound until it stop before teardown; the
        // loading dialog is dismissed for the same reason.
        mLifecycleSubject.onNext(FragmentEvent.DESTROY);
        dismissLoadingDialog();
        super.onDestroy();
        LogTransform.e("com.rendalor.tv.basic.BaseFragment.onDestroy()", "ActivityStack",
                String.format("%s onDestroy()", getClass().getSimpleName()));
    }

    @Override
    public void onDestroyView() {
        // DESTROY_VIEW fires before DESTROY, ending view-bound streams while the fragment instance
        // lives on.
        mLifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        mLifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onPause() {
        mLifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(FragmentEvent.RESUME);
        // The first resume counts as creation, later ones as the fragment being shown again
        if (mFirst) {
            LogTransform.e("com.rendalor.tv.basic.BaseFragment.onResume()", "ActivityStack",
                    String.format("%s onFragmentCreate()", getClass().getSimpleName()));
            onFragmentCreate();
            mFirst = false;
        } else {
            LogTransform.e("com.rendalor.tv.basic.BaseFragment.onResume()", "ActivityStack",
                    String.format("%s onFragmentShow()", getClass().getSimpleName()));
            onFragmentShow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Emitted after onCreateView has returned, once the view exists.
        mLifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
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
        // Also requires an attached activity, since getContext() is null once the fragment is
        // detached.
        if (message != null && !message.trim().isEmpty() && !"null".equals(message) && getActivity() != null) {
            if (mToast == null) {
                mToast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
            } else {
                mToast.cancel();
                mToast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
            }
            mToast.show();
        }
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    /**
     * A resource id of 0 means none, so the default loading text is used.
     */
    public LoadDialog showLoadingDialog(int resid) {
        if (resid == 0) {
            return showLoadingDialog();
        }
        return showLoadingDialog(getString(resid));
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent() {
        // Defaults to DESTROY, so streams bound this way live until the fragment itself is
        // destroyed, not just its view.
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, FragmentEvent.DESTROY);
    }

    public LoadDialog showLoadingDialog(String title) {
        if (mProgressDialog == null) {
            // Built from the host context, so this needs the fragment to be attached.
            mProgressDialog = new LoadDialog(getContext());
        }
        mProgressDialog.setTitle(title);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    @NonNull
    @Override
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(mLifecycleSubject);
    }

    @NonNull
    @Override
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        return this.mLifecycleSubject.hide();
    }

    /**
     * Returns false by default, meaning the key was not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Returns true when the fragment consumed the back press; false by default.
     */
    public boolean onBackPressed() {
        return false;
    }

    public boolean isFocusable() {
        return true;
    }

    public void onFragmentCreate() {
    }

    public void onFragmentShow() {
    }

    public void requestFocus() {
    }
}
