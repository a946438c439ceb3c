/*
 * Shows a gift offer built from a GiftActive passed in the arguments Bundle. newInstance stores
 * the object under its class name and onCreate reads it back. onActivityCreated then either
 * dismisses at once when it is missing, or logs a page view and renders the VIP day count in a
 * highlight color. The single positive button logs a click event, dismisses, then runs the
 * caller's listener.
 */
package com.rendalor.tv.ui.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rendalor.tv.R;
import com.rendalor.tv.databinding.FragmentGiftActiveBinding;
import com.rendalor.tv.model.GiftActive;
import com.rendalor.tv.sensors.ClickGeneralAnalytics;
import com.rendalor.tv.sensors.ClickID;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.sensors.PageViewGeneralAnalytics;
import com.rendalor.tv.ui.ActivityClickRouter;

public class GiftActiveDialog extends DialogFragment {

    private FragmentGiftActiveBinding mBinding;
    /**
     * 礼物活动
     */
    private GiftActive mGiftActive;

    public View.OnClickListener mPositiveButtonListener;

    public void setOnPositiveButtonListener(View.OnClickListener listener) {
        mPositiveButtonListener = listener;
    }

    public static GiftActiveDialog newInstance(GiftActive giftActive) {
        GiftActiveDialog giftActiveDialog = new GiftActiveDialog();
        Bundle args = new Bundle();
        // The class name doubles as the Bundle key; onCreate must use the same key to read it
        // back.
        args.putSerializable(GiftActive.class.getName(),giftActive);
        giftActiveDialog.setArguments(args);
        return giftActiveDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogTheme);
        setCancelable(false);
        Bundle arguments = getArguments();
        // With no arguments the field stays null, which makes onActivityCreated close the dialog.
        if (arguments == null) return;
        mGiftActive = (GiftActive) arguments.getSerializable(GiftActive.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_gift_active, container, false);
        mBinding = FragmentGiftActiveBinding.bind(parent);
        return parent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dismissing here avoids the null dereference below; no analytics event is sent in this
        // case.
        if(mGiftActive == null){
            dismissAllowingStateLoss();
            return;
        }
        PageViewGeneralAnalytics.newAnalytics(PageID.GIFT_ACTIVE)
                .event();
        setCancelable(false);
        mBinding.tvPositive.requestFocus();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getText(R.string.gift_active_dialog_date));
        // The start offset marks where the day count begins. For a prefix of 6 characters and
        // vipDays "30", the span covers offsets 6 to 8.
        int start = spannableStringBuilder.length();
        // A null count becomes an empty string, giving a zero-length span and no colored text.
        spannableStringBuilder.append(mGiftActive.vipDays == null ? "" : mGiftActive.vipDays);
        // Exclusive-exclusive flags keep the color from spreading to the day suffix appended right
        // after.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                start, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(getText(R.string.day));
        mBinding.tvDate.setText(spannableStringBuilder);
        mBinding.tvPositive.setOnClickListener(new ActivityClickRouter(this, 1));
    }

    private void handlePositiveClick(View v) {
        // The click event is logged before dismissal and before the caller's listener runs.
        ClickGeneralAnalytics.newAnalytics(PageID.GIFT_ACTIVE, ClickID.GIFT_ACTIVE_BUTTON).event();
        dismissAllowingStateLoss();
        if (mPositiveButtonListener != null)
            mPositiveButtonListener.onClick(v);
    }

    public static void onPositiveClick(GiftActiveDialog target, View view) {
        target.handlePositiveClick(view);
    }
}
