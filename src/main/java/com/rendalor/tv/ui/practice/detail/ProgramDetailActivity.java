/*
 * Shows a training program's details on a TV screen. onCreate reads the program id from the launch
 * intent and asks the presenter to load the plan, and acceptDetail then fills the title, practice
 * count, cover image, two-line description, session list and action buttons from that plan. Clicks
 * on a session or on the practice button check onboarding, login, free duration and availability
 * in turn, then lead to login, a VIP purchase route or the player. The login, membership and
 * player screens are opened for a result, and a RESULT_OK from any of them reloads the detail.
 * mPlan is set in acceptDetail and read by the click handlers, the VIP theme and the join or leave
 * flow.
 */
package com.rendalor.tv.ui.practice.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.model.Plan;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.Schedule;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.sensors.ClickID;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.ui.dialog.PracticeExitDialog;
import com.rendalor.tv.ui.dialog.PracticePlayerDialog;
import com.rendalor.tv.ui.dialog.WebViewDialog;
import com.rendalor.tv.ui.onboarding.OnBoardingActivity;
import com.rendalor.tv.ui.practice.media.ProgramPlayerActivity;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.ui.user.UserViewModel;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.util.UploadUtil;
import com.rendalor.tv.util.UserUtil;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.SmoothLinearLayoutManager;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import java.util.HashMap;
import java.util.Locale;

import androidx.lifecycle.ViewModelProvider;

/**
 * The program detail screen that displays complete details of program
 */
public class ProgramDetailActivity extends BaseActivity implements DetailContract.ProgramView, View.OnFocusChangeListener {

    /**
     * Intent extra key written by createIntent and read in onCreate.
     */
    private static final String PROGRAM_ID = "PROGRAM_ID";

    /**
     * Request codes for screens opened for a result; onActivityResult reloads the plan when any of
     * the three returns RESULT_OK.
     */
    private static final int REQ_LOGIN = 111;
    private static final int REQ_MEMBER = 112;
    private static final int REQ_PLAYER = 113;

    private ProgramDetailPresenter mPresenter;
    private String mProgramId;

    private ProgramDetailAdapter mAdapter;
    private Plan mPlan;
    /**
     * Makes scrollTargetSession act only once per activity instance, so later re-renders after
     * login, joining or reloads keep the user's current list position.
     */
    private boolean mAlreadyScrollTargetSession;
    private UserViewModel mViewModel;
    /**
     * Kept so a running streamer sweep can be cancelled before a new one starts or when the
     * streamer is hidden.
     */
    private TranslateAnimation mTranslateAnimation;

    private TextView mTvName;

    private TextView mTvPracticeTimes;

    private TextView mTvPracticeDay;

    private TextView mTvContent;

    private TextView mTvContentSecond;

    private TextView mTvMore;

    private FrameLayout mFlPractice;

    private TextView mBtnPractice;

    private TextView mBtnJoinOrLeave;

    private ImageView mImageView;

    private ImageView mIvVip;

    private ImageView mIvVipStreamer;

    private TextView mTvVipVips;

    private FocusableRecyclerView mRecyclerView;

    /**
     * Looks up every view from the decor view, so it only finds them once setContentView has run.
     */
    private void bindView(View view) {
        mImageView = view.findViewById(R.id.imageView);
        mTvVipVips = view.findViewById(R.id.tv_vip_tips);
        mIvVip = view.findViewById(R.id.iv_vip);
        mTvName = view.findViewById(R.id.tv_name);
        mTvPracticeTimes = view.findViewById(R.id.tv_practice_times);
        mTvPracticeDay = view.findViewById(R.id.tv_practice_day);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvContentSecond = view.findViewById(R.id.tv_content_second);
        mTvMore = view.findViewById(R.id.tv_more);
        mFlPractice = view.findViewById(R.id.fl_practice);
        mBtnPractice = view.findViewById(R.id.btn_practice);
        mIvVipStreamer = view.findViewById(R.id.iv_vip_streamer);
        mBtnJoinOrLeave = view.findViewById(R.id.btn_join_or_leave);
        mRecyclerView = view.findViewById(R.id.rv_session);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_detail);
        bindView(getWindow().getDecorView());

        // Without a program id nothing can be loaded, so the activity closes before creating the
        // adapter or presenter.
        mProgramId = getIntent().getStringExtra(PROGRAM_ID);
        if (TextUtils.isEmpty(mProgramId)) {
            finish();
            return;
        }
        // init list
        mAdapter = new ProgramDetailAdapter((holder, session, position) -> {
            if (isGotoObIgnoreLogin()) {
                return;
            }
            if (!UserUtil.getInstance().isLogin()) {
                startActivityForResult(LoginActivity.createIntent(mContext), REQ_LOGIN);
            } else if (UiUtils.isFreeDuration(session.getFreeDuration(), mPlan.getMemberLevel())) {
                gotoPlay(session, false);
            } else if (!mPlan.isAvailable()) {
                gotoBuyVip();
            } else {
                gotoPlay(session);
            }
        });
        // The same focused-item offset is given to both the recycler view and its layout manager,
        // so the focused card lands at the same spot whichever one does the scrolling.
        mRecyclerView.setFocusedItemOffset((int) getResources().getDimension(R.dimen.dp_90));

        SmoothLinearLayoutManager layoutManager = new SmoothLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setFocusedItemOffset((int) getResources().getDimension(R.dimen.dp_90));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // init presenter
        mPresenter = new ProgramDetailPresenter(this);
        // Needed by isGotoObIgnoreLogin, which every click path calls before acting.
        mViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // Starts the load; the view is filled when the presenter calls acceptDetail.
        mPresenter.detail(mProgramId);

        // Add listener for all UI
        addListener();

        CommonUtil.checkClientTime(bindUntilEvent(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page view with the program id on every resume, including returns from the
        // login or player screens.
        SensorsAnalytics.pageviewGeneral(PageID.PROGRAM_DETAIL, mProgramId);
    }

    @Override
    public void acceptDetail(Plan plan) {
        // initIndex runs before anything reads getPlanScheduleIndex, which drives both the
        // auto-scroll and the "start session N" label. mPlan must be set before isVipTheme, which
        // reads it.
        mPlan = plan;
        mPlan.initIndex();
        isVipTheme(mPlan.isVip());
        // fresh ui
        mTvMore.setVisibility(View.VISIBLE);
        mTvName.setText(mPlan.getTitle());
        if (plan.getPracticeTimes() > 0) {
            mTvPracticeTimes.setVisibility(View.VISIBLE);
            // The count is passed as a string into the practice_circle format, so 3 becomes "3"; a
            // count of zero hides the view.
            mTvPracticeTimes.setText(String.format(getString(R.string.practice_circle), plan.getPracticeTimes() + ""));
        } else {
            mTvPracticeTimes.setVisibility(View.GONE);
        }
        mTvPracticeDay.setText(mPlan.getPracticeIntensityDay());
        ImageRequest request = ImageLoader.with(this);
        String logoDetail = mPlan.getLogoDetail();
        request.load(logoDetail);
        request.options.radius = getResources().getDimensionPixelOffset(R.dimen.view_radius);
        request.into(mImageView);

        // desc
        if (mTvContent.getWidth() == 0) {
            mTvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mTvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int lineMaxNumber = UiUtils.getLineMaxNumber(mPlan.getEffectDesc(), mTvContent.getPaint(), mTvContent.getWidth());
                    mTvContent.setText(plan.getEffectDesc(1, lineMaxNumber));
                    mTvContentSecond.setText(plan.getEffectDesc(2, lineMaxNumber));
                }
            });
        } else {
            // The description is split into a first and second line, each up to lineMaxNumber
            // characters as measured with the view's own paint.
            int lineMaxNumber = UiUtils.getLineMaxNumber(mPlan.getEffectDesc(), mTvContent.getPaint(), mTvContent.getWidth());
            mTvContent.setText(mPlan.getEffectDesc(1, lineMaxNumber));
            mTvContentSecond.setText(mPlan.getEffectDesc(2, lineMaxNumber));
        }

        mAdapter.refreshList(mPlan.getSessions(), mPlan.isVip());

        // fresh action
        scrollTargetSession();
        if (!UserUtil.getInstance().isLogin()) {
            mBtnPractice.setText(mPlan.isAvailable() ? "登录后即可练习" : "登录，查看更多精品课程");
            mBtnJoinOrLeave.setVisibility(View.GONE);
            mFlPractice.setOnClickListener(v -> onLoginClick(this, v));
        } else if (!mPlan.isAvailable()) {
            mBtnPractice.setText("立即开始训练");
            mBtnJoinOrLeave.setVisibility(View.GONE);
            mFlPractice.setOnClickListener(v -> onBuyVipClick(this, v));
        } else {
            // The schedule index is zero-based, so index 2 shows 开始第3节.
            mBtnPractice.setText(String.format(Locale.CHINA, "开始第%d节", mPlan.getPlanScheduleIndex() + 1));
            mBtnJoinOrLeave.setVisibility(View.VISIBLE);
            mBtnJoinOrLeave.setText(mPlan.isJoin() ? "移除计划" : "加入练习");
            mFlPractice.setOnClickListener(v -> onPlayClick(this, v));
        }
    }

    @Override
    public void acceptOption(int type) {
        switch (type) {
            case -1000:
                acceptDetail(mPlan);
                break;
            case 15:
                mPlan.updateJoinStatus(true);
                acceptDetail(mPlan);
                break;
            default:
                break;
        }
    }

    private void addListener() {
        mTvMore.setOnClickListener(v -> onRichContentClick(this, v));
        mBtnJoinOrLeave.setOnClickListener(v -> onLeaveClick(this, v));
        mTvMore.setOnFocusChangeListener(this);
        mFlPractice.setOnFocusChangeListener(this);
        mBtnJoinOrLeave.setOnFocusChangeListener(this);
        // moving up from the session list goes to the practice button
        mRecyclerView.setOnNextFocusViewListener((view, direction) -> onNextFocusView(this, view, direction));
        mRecyclerView.setOnFocusGainListener(new FocusableRecyclerView.OnFocusGainListener() {
            @Override
            public void onFocusGainPosition(View recyclerView, final int position) {
                // Remembers the item that gained focus so focus returns to that session when the
                // list is re-entered.
                ProgramDetailActivity.this.mRecyclerView.setRequestFocusPosition(position);
            }
        });
    }

    private void scrollTargetSession() {
        // scroll once
        if (mAlreadyScrollTargetSession) {
            return;
        }

        mAlreadyScrollTargetSession = true;
        // The index is captured now; the 200 ms delay gives the list time to bind the adapter data
        // before scrolling and focusing it.
        int index = mPlan.getPlanScheduleIndex();
        mRecyclerView.postDelayed(() -> {
            // Guards against the view reference being gone by the time the delayed task runs.
            if (mRecyclerView == null) {
                return;
            }

            mRecyclerView.setRequestFocusPosition(index);
            mRecyclerView.smoothScrollToPosition(index);
        }, 200);
    }

    private void showLeaveDialog() {
        // 如果没有登录，先登录
        if (!UserUtil.getInstance().isLogin()) {
            startActivityForResult(LoginActivity.createIntent(getContext()), REQ_LOGIN);
            return;
        }

        // Joining needs no confirmation. It logs action type 15 for this program, the same type
        // acceptOption handles by marking the plan joined.
        if (!mPlan.isJoin()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("objId", mPlan.getProgramId());
            mPresenter.userActionLog(params, 15);
            return;
        }

        // Leaving is confirmed first because removal clears the practice progress; only the
        // confirm callback asks the presenter to remove the plan.
        new PracticeExitDialog(mContext, "移除计划后，当前练习进度将被清空，确定移除吗？",
                "确定移除",
        new PracticeExitDialog.Callback() {
            @Override
            public void exitPractice() {
                mPresenter.removeProgram(mPlan);
            }

            @Override
            public void dismiss() {

            }
        }).show();
    }

    private void gotoPlay(Session session) {
        if (isGotoObIgnoreLogin()) {
            return;
        }
        // Saved progress is looked up by the session's TV video URL.
        Schedule schedule = session.getUserPracticeInfo(session.getTvVideoUrl());
        // 没有历史记录
        if (schedule == null || schedule.currentPosition < 1000) {
            gotoPlay(session, false);
            return;
        }

        // 弹出弹窗选择是否从头开始
        new PracticePlayerDialog(mContext, schedule.currentPosition, loadLocal -> forwardGotoPlay(this, session, loadLocal)).show();
    }

    /**
     * Logs action type 69 with the program id, session id and the session's position in the plan's
     * list, then opens the player for a result. indexOf gives -1 if the session is not in that
     * list.
     */
    private void gotoPlay(Session session, boolean loadLocal) {
        HashMap<String, String> params = new HashMap<>();
        params.put("objId", mPlan.getProgramId());
        params.put("session_id", session.getSessionId());
        params.put("session_index", String.valueOf(mPlan.getSessions().indexOf(session)));
        params.put("type", String.valueOf(69));
        UploadUtil.userActionLog(params);

        Intent intent = ProgramPlayerActivity.createIntent(mContext,mPlan,session,loadLocal);
        startActivityForResult(intent, REQ_PLAYER);
    }

    /**
     * router for caught activity result
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_LOGIN:
            case REQ_MEMBER:
            case REQ_PLAYER:
                // Other result codes leave the screen as it is.
                if (resultCode == RESULT_OK) {
                    mPresenter.detail(mProgramId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Every view registered in addListener is scaled up on focus and back down when focus
        // leaves.
        if (hasFocus) {
            UiUtils.enlarge(v);
        } else {
            UiUtils.narrow(v);
        }
    }

    /**
     * Returns early before the plan has loaded. Otherwise it reports the click and routes with
     * type 13. REQ_MEMBER comes back through onActivityResult, so a successful purchase reloads
     * the plan.
     */
    public void gotoBuyVip() {
        if (mPlan == null) {
            return;
        }
        if (isGotoObIgnoreLogin()) {
            return;
        }
        SensorsAnalytics.clickGeneral(ClickID.PROGRAM_DETAIL_VIP);
        Routing routing = new Routing();
        routing.routingType = 13;
        routing.sourceType = Source.PROGRAM_DETAIL;
        routing.sourceId = mPlan.getProgramId();
        routing.requestCode = REQ_MEMBER;
        UiUtils.router((FragmentActivity) getContext(), routing);
    }

    /**
     * The icon is chosen from the plan's free duration and member level for both themes. A VIP
     * plan shows the tips only when its member level is available, switches the buttons to the VIP
     * drawable and colours, and starts the streamer sweep; other plans restore the normal look and
     * stop it.
     */
    public void isVipTheme(boolean isVip) {
        mIvVip.setImageResource(UiUtils.getVipIconResource(mPlan.getFreeDuration(), mPlan.getMemberLevel()));
        if (isVip) {
            mTvVipVips.setVisibility(View.VISIBLE);
            mTvVipVips.setVisibility(UiUtils.isAvailable(mPlan.getMemberLevel()) ? View.VISIBLE : View.GONE);
            mTvMore.setTextColor(getResources().getColor(R.color.color_F3D5A9));
            mFlPractice.setBackgroundResource(R.drawable.selector_button_vip);
            mBtnPractice.setTextColor(getResources().getColor(R.color.color_784720));
            mBtnJoinOrLeave.setBackgroundResource(R.drawable.selector_button_vip);
            mBtnJoinOrLeave.setTextColor(getResources().getColor(R.color.color_784720));
            showStreamer();
        } else {
            mTvVipVips.setVisibility(View.GONE);
            mTvMore.setTextColor(getResources().getColor(R.color.colorAccent));
            mFlPractice.setBackgroundResource(R.drawable.selector_button_normal);
            mBtnPractice.setTextColor(getResources().getColor(R.color.white));
            mBtnJoinOrLeave.setBackgroundResource(R.drawable.selector_button_normal);
            mBtnJoinOrLeave.setTextColor(getResources().getColor(R.color.white));
            hideStreamer();
        }
    }

    /**
     * post defers the work until after layout so both widths are known. The sweep runs from x 0 to
     * the button width minus the streamer width, so a 400 px button and an 80 px streamer move 320
     * px every 1.5 s and repeat without end.
     */
    private void showStreamer() {
        if (mIvVipStreamer == null) {
            return;
        }
        mIvVipStreamer.setVisibility(View.VISIBLE);
        mIvVipStreamer.post(() -> {
            if (mIvVipStreamer == null || mFlPractice == null) {
                return;
            }
            // Cancels any earlier sweep, since acceptDetail can run several times and would
            // otherwise stack animations.
            if (mTranslateAnimation != null) {
                mTranslateAnimation.cancel();
            }
            // sweep the streamer across the practice button forever
            int width = mIvVipStreamer.getWidth();
            mTranslateAnimation = new TranslateAnimation(0.0F, mFlPractice.getWidth() - width, 0.0F, 0.0F);
            mTranslateAnimation.setDuration(1500);
            mTranslateAnimation.setRepeatCount(Animation.INFINITE);
            mIvVipStreamer.startAnimation(mTranslateAnimation);
        });
    }

    /**
     * Hides the streamer and stops its animation; each step is null-checked.
     */
    private void hideStreamer() {
        if (mIvVipStreamer != null) {
            mIvVipStreamer.setVisibility(View.GONE);
        }
        if (mTranslateAnimation != null) {
            mTranslateAnimation.cancel();
        }
    }


    /**
     * When the view model asks for onboarding, it records that onboarding was confirmed, opens the
     * onboarding screen and returns true, and callers then stop whatever they were about to do.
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
     * The static handlers below are the targets of the click, focus and dialog lambdas set up in
     * this activity; each forwards to an instance method.
     */
    public static void onLoginClick(ProgramDetailActivity activity, View v) {
        if (!activity.isGotoObIgnoreLogin()) {
            activity.startActivityForResult(LoginActivity.createIntent(activity.getContext()), REQ_LOGIN);
        }
    }

    public static void onBuyVipClick(ProgramDetailActivity activity, View v) {
        activity.gotoBuyVip();
    }

    /**
     * Plays the plan's current scheduled session, with the resume check from gotoPlay(Session).
     */
    public static void onPlayClick(ProgramDetailActivity activity, View v) {
        activity.gotoPlay(activity.mPlan.getPlanSchedule());
    }

    public static void onRichContentClick(ProgramDetailActivity activity, View v) {
        // Shows the plan's rich content in a web view dialog.
        new WebViewDialog(activity.mContext, activity.mPlan.getRichContent()).show();
    }

    public static void onLeaveClick(ProgramDetailActivity activity, View v) {
        if (!activity.isGotoObIgnoreLogin()) {
            activity.showLeaveDialog();
        }
    }

    /**
     * Called by the session list when focus moves out of it, to choose the next view.
     */
    public static View onNextFocusView(ProgramDetailActivity activity, View view, int direction) {
        if (direction != View.FOCUS_UP) {
            return null;
        }
        return activity.mFlPractice;
    }

    public static void forwardGotoPlay(ProgramDetailActivity activity, Session session, boolean loadLocal) {
        activity.gotoPlay(session, loadLocal);
    }

    /**
     * Builds the launch intent with the id that onCreate requires; an empty id makes the screen
     * close at once.
     */
    public static Intent createIntent(Context context,String id){
        Intent intent = new Intent(context,ProgramDetailActivity.class);
        intent.putExtra(PROGRAM_ID,id);
        return intent;
    }
}
