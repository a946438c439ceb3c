/*
 * Builds a full-screen, undimmed message dialog fragment with an optional negative button and a
 * positive button. Callers either set the public fields through the setters, or fill a Builder and
 * call its create, which copies everything onto a new instance. The values are read in
 * onActivityCreated, so they must be set before the fragment is shown. Each button click dismisses
 * the dialog first and then runs the stored listener, reached through the static onNegativeClick
 * and onPositiveClick entry points.
 */
package com.rendalor.tv.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rendalor.tv.R;
import com.rendalor.tv.databinding.FragmentCommonBinding;
import com.rendalor.tv.ui.ClickRouterHomeDialogTab;
import com.rendalor.tv.ui.DialogClickRouter;

import java.io.Serializable;

public class CommonDialog extends DialogFragment {

    private FragmentCommonBinding mBinding;

    /**
     * Set by setMessage or Builder.create; a null value is shown as an empty string.
     */
    public CharSequence mMessage;
    public CharSequence mNegativeButtonText;
    public CharSequence mPositiveButtonText;
    public boolean mCancelable;
    public View.OnClickListener mNegativeButtonListener;
    public View.OnClickListener mPositiveButtonListener;

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        mNegativeButtonText = text;
        mNegativeButtonListener = listener;
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        mPositiveButtonText = text;
        mPositiveButtonListener = listener;
    }

    /**
     * Records the flag and passes it to the DialogFragment's own cancelable state.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        super.setCancelable(cancelable);
    }

    public void setMessage(CharSequence message) {
        this.mMessage = message;
    }

    /**
     * Attaches an empty arguments Bundle; none of the dialog's values are put into it.
     */
    public static CommonDialog newInstance() {
        CommonDialog commonDialog = new CommonDialog();
        Bundle args = new Bundle();
        commonDialog.setArguments(args);
        return commonDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // Calls the override above with the recorded flag, which is false unless set before
        // onCreate.
        setCancelable(mCancelable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_common, container, false);
        mBinding = FragmentCommonBinding.bind(parent);
        return parent;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is expected to exist by onStart. A dim amount of 0 leaves the screen behind
        // it undarkened.
        Window window = getDialog().getWindow();
        window.setDimAmount(0f);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reapplied here too, so a setCancelable call made after onCreate still takes effect when
        // the views are bound.
        setCancelable(mCancelable);
        // Turns each literal backslash-n pair into a line break. A message typed as Line1\nLine2,
        // with those two characters in the middle, displays on two lines.
        mMessage = mMessage == null ? "" : mMessage.toString().replace("\\n", "\n");
        mBinding.tvMessage.setText(mMessage);
        mBinding.tvNegative.setText(mNegativeButtonText);
        mBinding.tvPositive.setText(mPositiveButtonText);
        // A null or empty negative label hides that button entirely. The positive button is always
        // shown and takes initial focus.
        mBinding.tvNegative.setVisibility(TextUtils.isEmpty(mNegativeButtonText) ? View.GONE : View.VISIBLE);
        mBinding.tvPositive.requestFocus();
        mBinding.tvNegative.setOnClickListener(new DialogClickRouter(this, 1));
        mBinding.tvPositive.setOnClickListener(new ClickRouterHomeDialogTab(this, 1));
    }

    private void handleNegativeClick(View v) {
        // Dismissal uses the state-loss variant, so a click after the host has saved its state
        // does not throw. It also happens before the listener runs.
        dismissAllowingStateLoss();
        if (mNegativeButtonListener != null)
            mNegativeButtonListener.onClick(v);
    }

    private void handlePositiveClick(View v) {
        dismissAllowingStateLoss();
        if (mPositiveButtonListener != null)
            mPositiveButtonListener.onClick(v);
    }

    /**
     * Plain holder for the same six values. create copies them, in the order message, positive,
     * negative, cancelable, onto a fresh newInstance result.
     */
    public static class Builder implements Serializable {
        public CharSequence mMessage;
        public CharSequence mNegativeButtonText;
        public CharSequence mPositiveButtonText;
        public boolean mCancelable;
        public View.OnClickListener mNegativeButtonListener;
        public View.OnClickListener mPositiveButtonListener;

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = CommonDialog.newInstance();
            dialog.setMessage(mMessage);
            dialog.setPositiveButton(mPositiveButtonText, mPositiveButtonListener);
            dialog.setNegativeButton(mNegativeButtonText, mNegativeButtonListener);
            dialog.setCancelable(mCancelable);
            return dialog;
        }
    }

    /**
     * Static entry that starts a Builder; not to be confused with Builder.create, which produces
     * the dialog.
     */
    public static Builder create() {
        return new Builder();
    }

    /**
     * Public static bridges into the private click handlers, so listener objects outside this
     * class can trigger them with just the target and the view.
     */
    public static void onNegativeClick(CommonDialog target, View view) {
        target.handleNegativeClick(view);
    }

    public static void onPositiveClick(CommonDialog target, View view) {
        target.handlePositiveClick(view);
    }
}
