/*
 * Shows a full-screen, non-cancelable prompt with one positive button. Back does not simply close
 * it: the key listener installed in onStart dismisses the fragment and finishes the host activity.
 * The positive button dismisses and then runs the listener set through
 * setOnPositiveButtonListener, reached via the static onPositiveClick.
 */
package com.rendalor.tv.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rendalor.tv.R;
import com.rendalor.tv.databinding.FragmentFreePlayBinding;
import com.rendalor.tv.ui.NavigationClickRouter;

public class FreePlayDialog extends DialogFragment {

    private FragmentFreePlayBinding mBinding;
    public View.OnClickListener mPositiveButtonListener;

    public void setOnPositiveButtonListener(View.OnClickListener listener) {
        this.mPositiveButtonListener = listener;
    }

    public static FreePlayDialog newInstance() {
        FreePlayDialog freePlayDialog = new FreePlayDialog();
        freePlayDialog.setArguments(new Bundle());
        return freePlayDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // Set here and again in onActivityCreated, so the ordinary cancel paths stay off and Back
        // is left to the key listener.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_free_play, container, false);
        mBinding = FragmentFreePlayBinding.bind(parent);
        return parent;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both checks cover the null cases. Without a dialog or window, neither the dim change nor
        // the key listener is applied.
        if(getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setDimAmount(0f);
            // Installed on every onStart, replacing the previous listener. It checks only the key
            // code, so both the down and up events of Back trigger it; returning true consumes the
            // key.
            getDialog().setOnKeyListener((di, keyCode, e) -> {
                if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    this.dismissAllowingStateLoss();
                    Activity activity = getActivity();
                    if(activity != null) {
                        activity.finish();
                    }
                    return true;
                }
                // Other keys return false, so focus movement and clicks keep their default
                // handling.
                return false;
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(false);
        mBinding.tvPositive.requestFocus();
        mBinding.tvPositive.setOnClickListener(new NavigationClickRouter(this, 1));
    }

    private void handlePositiveClick(View v) {
        dismissAllowingStateLoss();
        if (mPositiveButtonListener != null)
            mPositiveButtonListener.onClick(v);
    }

    public static void onPositiveClick(FreePlayDialog target, View view) {
        target.handlePositiveClick(view);
    }
}
