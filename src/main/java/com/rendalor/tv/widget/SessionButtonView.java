/*
 * Drives the action buttons on a TV session detail page: requestButtonFocus takes a Session and,
 * from login state, free-play state, availability and the session's intensity list, sets the
 * labels, visibility and click handlers of btn1, btn2 and the join/leave button. Each click first
 * passes the gate in isGotoObIgnoreLogin, which may start OnBoardingActivity instead. It then goes
 * on to login, VIP purchase, playback (with an optional resume prompt) or the presenter's schedule
 * call. setPresenter must be called before any click, because the gate reads mViewModel and the
 * join/leave path calls mPresenter.
 */
package com.rendalor.tv.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.rendalor.tv.R;
import com.rendalor.tv.databinding.ViewSessionButtonBinding;
import com.rendalor.tv.model.Intensity;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.Schedule;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.sensors.ClickID;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.ui.dialog.PracticeExitDialog;
import com.rendalor.tv.ui.dialog.PracticePlayerDialog;
import com.rendalor.tv.ui.onboarding.OnBoardingActivity;
import com.rendalor.tv.ui.practice.detail.SessionDetailPresenter;
import com.rendalor.tv.ui.practice.media.SessionPlayerActivity;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.ui.user.UserViewModel;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.util.UploadUtil;
import com.rendalor.tv.util.UserUtil;

import java.util.HashMap;

public class SessionButtonView extends ConstraintLayout implements View.OnFocusChangeListener {
    /**
     * Request codes for the activities started from this view. Results arrive at the host
     * Activity's onActivityResult, not at this view.
     */
    public static final int REQ_LOGIN = 111;
    public static final int REQ_MEMBER = 112;
    public static final int REQ_PLAYER = 113;

    /**
     * The presenter, session and view model are null until setPresenter and requestButtonFocus
     * run, and click handlers use them without null checks.
     */
    private SessionDetailPresenter mPresenter;
    private Session mSession;
    private final ViewSessionButtonBinding mBinding;
    private UserViewModel mViewModel;

    public SessionButtonView(Context context) {
        this(context, null);
    }

    public SessionButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipChildren(false);
        setClipToPadding(false);
        // Inflating with attachToRoot true adds the layout's children to this ConstraintLayout,
        // and the binding is bound to that inflated content.
        mBinding = ViewSessionButtonBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_session_button, this, true));
        mBinding.btn1.setOnFocusChangeListener(this);
        mBinding.btn2.setOnFocusChangeListener(this);
        // The join/leave button's click handler is fixed here, while btn1 and btn2 get theirs
        // later from requestButtonFocus, because their role depends on the session.
        mBinding.btnJoinOrLeave.setOnClickListener(v -> onLeaveClicked(v));
        mBinding.btnJoinOrLeave.setOnFocusChangeListener(this);
    }

    public void setPresenter(SessionDetailPresenter presenter, UserViewModel viewModel) {
        mPresenter = presenter;
        mViewModel = viewModel;
    }

    /**
     * 显示课程时长
     */
    private void displayButtonIntensity() {

        // An empty intensity list leaves btn1 and btn2 as they were, with whatever text and
        // listener they had before.
        if (mSession.getIntensity().isEmpty()) {
            return;
        }
        // With one intensity, btn2 is hidden, so horizontal focus is linked straight between btn1
        // and the join/leave button to skip the gone view.
        if (mSession.getIntensity().size() == 1) {
            mBinding.btn1.setText("开始训练");
            mBinding.btn1.setOnClickListener(v -> onIntensityClicked(v));
            mBinding.btn2.setVisibility(View.GONE);
            mBinding.btn1.setNextFocusRightId(mBinding.btnJoinOrLeave.getId());
            mBinding.btnJoinOrLeave.setNextFocusLeftId(mBinding.btn1.getId());
        } else {
            // With two or more intensities, only the first two get a button; each shows that
            // intensity's display duration followed by a minutes label.
            Intensity intensity1 = this.mSession.getIntensity().get(0);
            mBinding.btn1.setText(intensity1.getDisplayDuration() + "分钟");
            mBinding.btn1.setOnClickListener(v -> onFirstIntensityClicked(v));
            Intensity intensity2 = this.mSession.getIntensity().get(1);
            mBinding.btn2.setVisibility(View.VISIBLE);
            mBinding.btn2.setText(intensity2.getDisplayDuration() + "分钟");
            mBinding.btn2.setOnClickListener(v -> onSecondIntensityClicked(v));
        }
    }

    /**
     * These static forwarders let code outside the class trigger the private click handlers on a
     * given instance.
     */
    public static void handleIntensityClick(SessionButtonView view, View v) {
        view.onIntensityClicked(v);
    }

    public static void handleFirstIntensityClick(SessionButtonView view, View v) {
        view.onFirstIntensityClicked(v);
    }

    public static void handleSecondIntensityClick(SessionButtonView view, View v) {
        view.onSecondIntensityClicked(v);
    }

    public static void handlePlayClick(SessionButtonView view, View v) {
        view.onPlayClicked(v);
    }

    public static void handleBuyVipClick(SessionButtonView view, View v) {
        view.onBuyVipClicked(v);
    }

    public static void handleLoginClick(SessionButtonView view, View v) {
        view.onLoginClicked(v);
    }

    public static void handleLeaveClick(SessionButtonView view, View v) {
        view.onLeaveClicked(v);
    }

    private void onFirstIntensityClicked(View v) {
        Intensity intensity = this.mSession.getIntensity().get(0);
        gotoPlay(intensity);
    }

    private void onSecondIntensityClicked(View v) {
        Intensity intensity = this.mSession.getIntensity().get(1);
        gotoPlay(intensity);
    }

    private void gotoBuyVip() {
        if (mSession == null) {
            return;
        }
        // Records the VIP click with analytics before routing; UiUtils.router gets a Routing
        // carrying this session's id as the source and REQ_MEMBER as the request code.
        SensorsAnalytics.clickGeneral(ClickID.SESSION_DETAIL_VIP);
        Routing redirectTo = new Routing();
        redirectTo.routingType = 13;
        redirectTo.sourceType = Source.SESSION_DETAIL;
        redirectTo.sourceId = mSession.getSessionId();
        redirectTo.requestCode = REQ_MEMBER;
        // The context must be a FragmentActivity here, or the cast throws.
        UiUtils.router((FragmentActivity) getContext(), redirectTo);
    }


    private void onPlayClicked(View v) {
        if (mSession.getIntensity().isEmpty()) {
            return;
        }
        Intensity intensity = this.mSession.getIntensity().get(0);
        gotoPlay(intensity);
    }

    /*
     * 播放
     * @param intensity Intensity
     */
    public void gotoPlay(Intensity intensity) {
        // When the gate starts onboarding, playback is skipped entirely.
        if (isGotoObIgnoreLogin()) {
            return;
        }
        // Saved progress is looked up by the intensity's TV video URL. A stored position above
        // 1000 shows PracticePlayerDialog, and the user's choice comes back through onResumeChoice
        // as the resume flag; otherwise playback starts from the beginning.
        Schedule schedule = mSession.getUserPracticeInfo(intensity.getTvVideoUrl());
        if (schedule != null && schedule.currentPosition > 1000) {
            new PracticePlayerDialog(getContext(), schedule.currentPosition, resume -> onResumeChoice(intensity, resume)).show();
        } else {
            gotoPlay(intensity, false);
        }
    }

    private void onResumeChoice(Intensity intensity, boolean isResume) {
        gotoPlay(intensity, isResume);
    }

    /**
     * 播放
     *
     * @param intensity Intensity
     * @param isResume  继续学习
     */
    private void gotoPlay(Intensity intensity, boolean isResume) {
        // Logs a user-action entry with the session id and the practice-session type before the
        // player starts.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("objId", mSession.getSessionId());
        hashMap.put("type", String.valueOf(UploadUtil.PRACTICE_SESSION));
        UploadUtil.userActionLog(hashMap);
        startActivityForResult(SessionPlayerActivity.createIntent(getContext(), mSession, intensity, isResume), REQ_PLAYER);
    }

    /**
     * The context must be an Activity, or the cast throws; the result is delivered to that
     * Activity.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        ((Activity) getContext()).startActivityForResult(intent, requestCode);
    }

    private void onBuyVipClicked(View v) {
        if (isGotoObIgnoreLogin()) {
            return;
        }
        gotoBuyVip();
    }

    /**
     * Switches all three buttons between the VIP selector with its text color and the normal
     * selector with white text.
     */
    public void isVipTheme(boolean isVipTheme) {
        if (isVipTheme) {
            mBinding.btn1.setBackgroundResource(R.drawable.selector_button_vip);
            mBinding.btn1.setTextColor(getResources().getColor(R.color.color_784720));

            mBinding.btn2.setBackgroundResource(R.drawable.selector_button_vip);
            mBinding.btn2.setTextColor(getResources().getColor(R.color.color_784720));

            mBinding.btnJoinOrLeave.setBackgroundResource(R.drawable.selector_button_vip);
            mBinding.btnJoinOrLeave.setTextColor(getResources().getColor(R.color.color_784720));
        } else {
            mBinding.btn1.setBackgroundResource(R.drawable.selector_button_normal);
            mBinding.btn1.setTextColor(getResources().getColor(R.color.white));

            mBinding.btn2.setBackgroundResource(R.drawable.selector_button_normal);
            mBinding.btn2.setTextColor(getResources().getColor(R.color.white));

            mBinding.btnJoinOrLeave.setBackgroundResource(R.drawable.selector_button_normal);
            mBinding.btnJoinOrLeave.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Shared by all three buttons: focus enlarges the view through UiUtils and losing focus
     * shrinks it back.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            UiUtils.enlarge(v);
        } else {
            UiUtils.narrow(v);
        }
    }

    public View getDefaultButton() {
        return this.mBinding.btn1;
    }

    /**
     * When the view model reports the gate is set, confirmOb is called on it and
     * OnBoardingActivity is started; true tells the caller to stop.
     */
    private boolean isGotoObIgnoreLogin() {
        if (mViewModel.isGotoObIgnoreLogin()) {
            mViewModel.confirmOb();
            Intent intent = OnBoardingActivity.Companion.createIntent(getContext(), Source.ON_BOARDING);
            getContext().startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Stores the session and rebuilds the buttons. A null session leaves them unchanged. The cases
     * are checked in order: logged out (login prompt), free duration for the member level (play
     * the first intensity), not available (buy VIP), otherwise the intensity buttons plus
     * join/leave.
     */
    public void requestButtonFocus(Session session) {
        this.mSession = session;
        if (this.mSession == null)
            return;

        if (!UserUtil.getInstance().isLogin()) {
            this.mBinding.btn1.setText(this.mSession.isAvailable() ? "登录后即可练习" : "登录，查看更多精品课程");
            this.mBinding.btn2.setVisibility(GONE);
            this.mBinding.btnJoinOrLeave.setVisibility(GONE);
            this.mBinding.btn1.setOnClickListener(v -> onLoginClicked(v));
        } else if (UiUtils.isFreeDuration(mSession.getFreeDuration(), mSession.getMemberLevel())) {
            // Free play always starts the first intensity through onPlayClicked, which returns
            // silently on an empty list.
            this.mBinding.btn1.setText(getResources().getString(R.string.free_play));
            this.mBinding.btn2.setVisibility(GONE);
            this.mBinding.btnJoinOrLeave.setVisibility(GONE);
            this.mBinding.btn1.setOnClickListener(v -> onPlayClicked(v));
        } else if (!this.mSession.isAvailable()) {
            // An unavailable session shows only the VIP button; both other buttons are gone.
            this.mBinding.btn1.setText("开通TV会员，可解锁所有会员课程");
            this.mBinding.btn2.setVisibility(GONE);
            this.mBinding.btnJoinOrLeave.setVisibility(GONE);
            this.mBinding.btn1.setOnClickListener(v -> onBuyVipClicked(v));
        } else {
            // Only this branch makes the join/leave button visible; its label follows isJoin.
            displayButtonIntensity();

            this.mBinding.btnJoinOrLeave.setVisibility(VISIBLE);
            this.mBinding.btnJoinOrLeave.setText(this.mSession.isJoin() ? "移除课程" : "加入练习");
        }
    }

    /**
     * 只有一个时长时点击开始训练
     *
     * @param v View
     */
    private void onIntensityClicked(View v) {
        Intensity intensity = this.mSession.getIntensity().get(0);
        gotoPlay(intensity);
    }

    private void onLoginClicked(View v) {
        if (isGotoObIgnoreLogin()) {
            return;
        }
        startActivityForResult(LoginActivity.createIntent(getContext()), REQ_LOGIN);
    }

    private void onLeaveClicked(View v) {
        if (!isGotoObIgnoreLogin()) {
            showLeaveDialog();
        }
    }

    private void showLeaveDialog() {
        // A logged-out user is sent to login first. Joining calls the presenter directly, while
        // removing asks for confirmation, because removal clears practice progress; both end in
        // the same setSessionSchedule call.
        if (!UserUtil.getInstance().isLogin()) {
            startActivityForResult(LoginActivity.createIntent(getContext()), REQ_LOGIN);
        } else if (!mSession.isJoin()) {
            mPresenter.setSessionSchedule(mSession);
        } else {
            // Dismissing the dialog does nothing; only exitPractice reaches the presenter.
            new PracticeExitDialog(getContext(),
                    "移除课程后，当前练习进度将被清空，确定移除吗？",
                    "确定移除", new PracticeExitDialog.Callback() {
                @Override
                public void dismiss() {
                }

                @Override
                public void exitPractice() {
                    mPresenter.setSessionSchedule(mSession);
                }
            }).show();
        }
    }


}
