/*
 * Shows the user's membership state as one of four panels inflated together (renew, upgrade or
 * diff, free, and not a member), with the other three set to GONE. displayUi reads cached tip
 * texts from preferences and picks the panel from the profile and UserUtil flags. The chosen
 * display method fills in the dates and tips and records a display name that getVipName returns.
 * Click and focus listeners are fanned out to the three panel buttons, and getFocusableChildView
 * returns the button of whichever of those panels is on screen.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendalor.tv.R;
import com.rendalor.tv.databinding.ViewVipStateBinding;
import com.rendalor.tv.databinding.ViewVipStateDiffBinding;
import com.rendalor.tv.databinding.ViewVipStateFreeBinding;
import com.rendalor.tv.databinding.ViewVipStateNoVipBinding;
import com.rendalor.tv.databinding.ViewVipStateRenewBinding;
import com.rendalor.tv.model.TipContent;
import com.rendalor.tv.model.User;
import com.rendalor.tv.util.GsonUtil;
import com.rendalor.tv.util.SpUtil;
import com.rendalor.tv.util.UserUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VipStateView extends ConstraintLayout {

    /**
     * Formats day-level expiry dates from epoch milliseconds.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final ViewVipStateRenewBinding mRenewBinding;
    private final ViewVipStateDiffBinding mDiffBinding;
    private final ViewVipStateFreeBinding mFreeBinding;
    private final ViewVipStateNoVipBinding mNoVipBinding;
    /**
     * Stays null until the first displayUi call, then holds the name of the last panel shown, or
     * "" for the non-member panel.
     */
    private String mVipName;

    public VipStateView(Context context) {
        this(context, null);
    }

    public VipStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_vip_state, this, true);
        ViewVipStateBinding binding = ViewVipStateBinding.bind(this);
        mRenewBinding = binding.renew;
        mDiffBinding = binding.diff;
        mFreeBinding = binding.free;
        mNoVipBinding = binding.noVip;
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Shows the open-membership button. login selects the label that also asks the user to log in,
     * and a null content hides the tip line.
     */
    private void displayNoVipUi(boolean login, TipContent.Content content) {
        mRenewBinding.getRoot().setVisibility(GONE);
        mDiffBinding.getRoot().setVisibility(GONE);
        mFreeBinding.getRoot().setVisibility(GONE);
        mNoVipBinding.getRoot().setVisibility(VISIBLE);
        mVipName = "";
        mNoVipBinding.vsbOpenVip.setTextTips(login ? "登录开通TV会员" : "开通TV会员", content == null ? null : content.tvNonVip);
    }

    /**
     * Shared by the upgrade and open cases. Only the title differs, and the name marks the user as
     * holding a membership that is not a TV membership.
     */
    private void displayVipDiffUi(User profile, String title, String expires, TipContent.Content content) {
        mRenewBinding.getRoot().setVisibility(GONE);
        mDiffBinding.getRoot().setVisibility(VISIBLE);
        mFreeBinding.getRoot().setVisibility(GONE);
        mNoVipBinding.getRoot().setVisibility(GONE);
        mDiffBinding.vsbStateDiff.setTextTips(title, content == null ? null : content.tvVipUpgrade);
        mVipName = String.format("%s（非TV会员)", profile.getVipName());
        mDiffBinding.tvVipDescribeStateDiff.setText(String.format("会员身份:\t%s", mVipName));
        mDiffBinding.tvVipTimeStateDiff.setText(String.format("会员有效期至:\t%s", expires));
    }

    /**
     * Chooses between the renew panel and the free panel based on the TV property's isBuy flag,
     * and both show the same expiry string.
     */
    private void displayVipUi(User profile, String expires, TipContent.Content content) {
        if (UserUtil.getInstance().getUserProperty().getTv().isBuy()) {
            mRenewBinding.getRoot().setVisibility(VISIBLE);
            mDiffBinding.getRoot().setVisibility(GONE);
            mFreeBinding.getRoot().setVisibility(GONE);
            mNoVipBinding.getRoot().setVisibility(GONE);
            mVipName = "TV会员";
            mRenewBinding.tvVipDescribeStateRenew.setText(String.format("会员身份:\t%s", "TV会员"));
            mRenewBinding.tvVipTimeStateRenew.setText(String.format("会员有效期至:\t%s", expires));
        } else {
            mRenewBinding.getRoot().setVisibility(GONE);
            mDiffBinding.getRoot().setVisibility(GONE);
            mFreeBinding.getRoot().setVisibility(VISIBLE);
            mNoVipBinding.getRoot().setVisibility(GONE);
            mVipName = String.format("%s（非TV会员)", profile.getVipName());
            mFreeBinding.tvVipDescribeStateFree.setText(String.format("会员身份:\t%s", mVipName));
            mFreeBinding.tvVipTimeStateFree.setText(String.format("会员有效期至:\t%s", expires));
        }
        // This runs in both branches, so the renew button's texts are refreshed even when the free
        // panel is the one shown.
        mRenewBinding.vsbStateRenew.setTextTips("续费TV会员", content == null ? null : content.tvVipContinue);
    }

    /**
     * Call this again after the profile or the cached tips change, because the panels do not
     * update on their own.
     */
    public void displayUi(User profile) {
        String json = SpUtil.getStringPreferences(TipContent.Content.class.getName());
        // If no tips were cached, Gson returns null for the null JSON. Each display method then
        // passes null tips, which hides every tip line.
        TipContent.Content content = GsonUtil.gson().fromJson(json, TipContent.Content.class);
        // A null profile is treated as logged out and gets the login variant of the open button.
        if (profile == null) {
            displayNoVipUi(true, content);
            return;
        }
        if (profile.isVip()) {
            if (UserUtil.getInstance().isTvCard()) {
                // end_time is multiplied by 1000 because it is read as seconds while the formatter
                // expects milliseconds. A paused membership gets a suffix after the date.
                displayVipUi(profile, mDateFormat.format(UserUtil.getInstance().getUserProperty().getTv().end_time * 1000L) + (profile.isVipPause() ? "（暂停中)" : ""), content);
            } else if (UserUtil.getInstance().isDifferenceVip()) {
                displayVipDiffUi(profile, "升级到TV会员", mDateFormat.format(profile.getUserTypeObject().end_time * 1000L),content);
            } else {
                displayVipDiffUi(profile, "开通TV会员", mDateFormat.format(profile.getUserTypeObject().end_time * 1000L),content);
            }
        } else {
            displayNoVipUi(false, content);
        }
    }

    /**
     * isShown also checks ancestors, so this returns null when the whole view is hidden. It also
     * returns null when the free panel is showing, because that panel has no button here.
     */
    public VipStateButtonView getFocusableChildView() {
        if (mRenewBinding.getRoot().isShown()) {
            return mRenewBinding.vsbStateRenew;
        } else if (mDiffBinding.getRoot().isShown()) {
            return mDiffBinding.vsbStateDiff;
        } else if (mNoVipBinding.getRoot().isShown()) {
            return mNoVipBinding.vsbOpenVip;
        }
        return null;
    }

    public String getVipName() {
        return mVipName;
    }

    /**
     * The override wires the panel buttons instead of this container, so a listener set before
     * displayUi still applies to whichever panel appears later.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        mRenewBinding.vsbStateRenew.setOnClickListener(l);
        mDiffBinding.vsbStateDiff.setOnClickListener(l);
        mNoVipBinding.vsbOpenVip.setOnClickListener(l);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mRenewBinding.vsbStateRenew.setOnFocusChangeListener(l);
        mDiffBinding.vsbStateDiff.setOnFocusChangeListener(l);
        mNoVipBinding.vsbOpenVip.setOnFocusChangeListener(l);
    }
}
