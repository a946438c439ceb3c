/*
 * Shows one coach-led training program on a TV screen. The program id comes from the launch
 * intent, the presenter is asked for the plan, and acceptDetail fills in the header, coach info, a
 * two-line description and a horizontal session list. The practice button's label and click action
 * depend on login and availability: log in, buy membership, or play the current schedule session.
 * A short preview video plays in a fragment that can be moved between a small and a large
 * container. Login, player and membership screens return here, and RESULT_OK reloads the detail.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.basic.BasicAdapter;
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
import com.rendalor.tv.ui.practice.media.MediaInfo;
import com.rendalor.tv.ui.practice.media.MediaInteractionListener;
import com.rendalor.tv.ui.practice.media.MediaPlayerFragment;
import com.rendalor.tv.ui.practice.media.ProgramPlayerActivity;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.util.UploadUtil;
import com.rendalor.tv.util.UserUtil;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.SmoothLinearLayoutManager;

import imageloader.ImageLoader;
import imageloader.ImageOptions;
import imageloader.ImageRequest;

import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as the presenter's view, as the shared focus listener for several widgets, and as the media
 * callback whose onCompletion tears down the preview players.
 */
public class KolProgramDetailActivity extends BaseActivity
        implements DetailContract.ProgramView, View.OnFocusChangeListener, MediaInteractionListener {

    private View mVideoStroke;
    private ImageView mIvBg;
    private TextView mTvName;
    private TextView mTvPracticeTimes;
    private TextView mTvPracticeDay;
    private ImageView mIvAvatar;
    private TextView mTvNickname, mTvUserDescribe;
    private TextView mTvContent, mTvContentSecond, mTvMore;
    private TextView mBtnPractice;
    private TextView mBtnJoinOrLeave;
    private FocusableRecyclerView mRecyclerView;
    private ImageView mImageView;
    private ImageView mIvVipStreamer;
    private TranslateAnimation mTranslateAnimation;
    /**
     * Public so the static click helpers below can reach the adapter, presenter, id and plan
     * through an activity reference.
     */
    public ProgramDetailAdapter mAdapter;
    public ProgramDetailPresenter mPresenter;
    public String mProgramId;
    private FrameLayout mFlPractice;
    /**
     * Null until the first acceptDetail call, then replaced by each reload.
     */
    public Plan mPlan;

    private static final String PROGRAM_ID = "PROGRAM_ID";

    /**
     * All three request codes get the same handling in onActivityResult: a reload on RESULT_OK.
     */
    private static final int REQ_LOGIN = 111;
    public static final int REQ_MEMBER = 112;
    private static final int REQ_PLAYER = 113;

    /**
     * onCreate finishes at once when this extra is missing or empty, so callers should open the
     * screen through this factory.
     */
    public static Intent createIntent(Context context, String programId) {
        Intent intent = new Intent(context, KolProgramDetailActivity.class);
        intent.putExtra(PROGRAM_ID, programId);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kol_detail);
        bindView(getWindow().getDecorView());
        mProgramId = getIntent().getStringExtra(PROGRAM_ID);
        // Without an id there is nothing to load, so the activity returns before the adapter and
        // presenter are created.
        if (TextUtils.isEmpty(mProgramId)) {
            finish();
            return;
        }
        // The adapter reports session clicks back to handleSessionClick, which applies the login
        // and availability checks.
        mAdapter = new ProgramDetailAdapter(this::handleSessionClick);
        // The same dp_90 offset is given to the recycler view and to its layout manager, so both
        // work from one value.
        mRecyclerView.setFocusedItemOffset((int) getResources().getDimension(R.dimen.dp_90));
        SmoothLinearLayoutManager layoutManager = new SmoothLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        layoutManager.setFocusedItemOffset((int) getResources().getDimension(R.dimen.dp_90));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new ProgramDetailPresenter(this);
        // The presenter was built with this view, so its results arrive through acceptDetail and
        // acceptOption.
        mPresenter.detail(mProgramId);
        addListener();

        CommonUtil.checkClientTime(bindUntilEvent(), this);
    }

    /**
     * Every view field except the adapter and presenter is set here, so this must run before
     * addListener or any presenter callback touches them.
     */
    private void bindView(View decorView) {
        mIvBg = decorView.findViewById(R.id.iv_bg);
        mImageView = decorView.findViewById(R.id.imageView);
        mVideoStroke = decorView.findViewById(R.id.view_video_stroke);
        mTvName = decorView.findViewById(R.id.tv_name);
        mTvPracticeTimes = decorView.findViewById(R.id.tv_practice_times);
        mTvPracticeDay = decorView.findViewById(R.id.tv_practice_day);
        mIvAvatar = decorView.findViewById(R.id.iv_avatar);
        mTvNickname = decorView.findViewById(R.id.tv_nickname);
        mTvUserDescribe = decorView.findViewById(R.id.tv_user_describe);
        mTvContent = decorView.findViewById(R.id.tv_content);
        mTvContentSecond = decorView.findViewById(R.id.tv_content_second);
        mTvMore = decorView.findViewById(R.id.tv_more);
        mBtnPractice = decorView.findViewById(R.id.btn_practice);
        mBtnJoinOrLeave = decorView.findViewById(R.id.btn_join_or_leave);
        mRecyclerView = decorView.findViewById(R.id.rv_session);
        mIvVipStreamer = decorView.findViewById(R.id.iv_vip_streamer);
        mFlPractice = decorView.findViewById(R.id.fl_practice);
    }

    private void addListener() {
        // mTvMore becomes visible only in acceptDetail; the click opens the plan's rich content in
        // a web view dialog.
        mTvMore.setOnClickListener(v -> onRichContentClick(this, v));
        mBtnJoinOrLeave.setOnClickListener(v -> onLeaveClick(this, v));
        // These four views share onFocusChange: the image view toggles the video stroke, and the
        // others are enlarged or narrowed.
        mTvMore.setOnFocusChangeListener(this);
        mFlPractice.setOnFocusChangeListener(this);
        mBtnJoinOrLeave.setOnFocusChangeListener(this);
        mImageView.setOnFocusChangeListener(this);
        mImageView.setOnClickListener(v -> onVideoExpandClick(this, v));
        // moving up out of the session list goes back to the practice button
        mRecyclerView.setOnNextFocusViewListener((view, direction) -> nextFocusView(this, view, direction));
        // Records the focused child's position with setRequestFocusPosition, the same call
        // scrollTargetSession uses to aim focus at the current schedule.
        mRecyclerView.setOnFocusGainListener(new FocusableRecyclerView.OnFocusGainListener() {
            @Override
            public void onFocusGainPosition(View child, int position) {
                mRecyclerView.setRequestFocusPosition(position);
            }
        });
    }

    /**
     * onCompletion runs first, so both preview players are stopped and detached and the cover is
     * restored before the player opens. The log entry carries the program id, session id and index
     * with type 69. The player is started for result, so a RESULT_OK return reloads the plan.
     */
    private void gotoPlay(Session session, boolean isContinue) {
        onCompletion();
        HashMap<String, String> params = new HashMap<>();
        params.put("objId", mPlan.getProgramId());
        params.put("session_id", session.getSessionId());
        params.put("session_index", String.valueOf(session.getIndex()));
        params.put("type", String.valueOf(69));
        UploadUtil.userActionLog(params);
        startActivityForResult(ProgramPlayerActivity.createIntent(mContext, mPlan, session, isContinue), REQ_PLAYER);
    }

    /**
     * Looks up saved progress for the session's TV video url. A currentPosition of 1000 or more
     * opens a dialog whose boolean answer becomes isContinue. For example, 45000 asks the user,
     * while 800 or no record starts fresh with isContinue false.
     */
    private void gotoPlay(Session session) {
        Schedule schedule = session.getUserPracticeInfo(session.getTvVideoUrl());
        if (schedule != null && schedule.currentPosition >= 1000) {
            new PracticePlayerDialog(mContext, schedule.currentPosition, value -> gotoPlay(session, value)).show();
        } else {
            gotoPlay(session, false);
        }
    }

    /**
     * These static helpers take the activity explicitly and forward to its instance methods or
     * fields, so lambdas can call them with this.
     */
    public static void onRichContentClick(KolProgramDetailActivity activity, View v) {
        new WebViewDialog(activity.mContext, activity.mPlan.getRichContent()).show();
    }

    public static void onLeaveClick(KolProgramDetailActivity activity, View v) {
        activity.showLeaveDialog();
    }

    /**
     * Becomes the practice button's action only for a logged-in user on an available plan, and
     * plays the plan's current schedule session.
     */
    public static void onPlayScheduleClick(KolProgramDetailActivity activity, View v) {
        activity.gotoPlay(activity.mPlan.getPlanSchedule());
    }

    public static void onBuyVipClick(KolProgramDetailActivity activity, View v) {
        activity.gotoBuyVip();
    }

    public static void onVideoExpandClick(KolProgramDetailActivity activity, View v) {
        activity.switchVideo(R.id.video_container, R.id.video_container_large);
    }

    /**
     * Only FOCUS_UP is redirected, to the practice button; any other direction yields null.
     */
    public static View nextFocusView(KolProgramDetailActivity activity, View view, int direction) {
        return direction == View.FOCUS_UP ? activity.mFlPractice : null;
    }

    public static void onLoginClick(KolProgramDetailActivity activity, View view) {
        activity.launchLogin(view);
    }

    public static void onSessionClick(KolProgramDetailActivity activity, BasicAdapter.BasicViewHolder holder, Session session, int position) {
        activity.handleSessionClick(holder, session, position);
    }

    public static void startStreamerAnimation(KolProgramDetailActivity activity) {
        activity.animateStreamer();
    }

    private void launchLogin(View view) {
        Intent intent = LoginActivity.createIntent(getContext());
        startActivityForResult(intent, REQ_LOGIN);
    }

    /**
     * The checks run in order: login, then availability, then play. A logged-in user on an
     * unavailable plan goes to buy membership, and a logged-out user always sees login first,
     * whatever the plan.
     */
    private void handleSessionClick(BasicAdapter.BasicViewHolder holder, Session session, int position) {
        if (!UserUtil.getInstance().isLogin()) {
            startActivityForResult(LoginActivity.createIntent(mContext), REQ_LOGIN);
        } else if (!mPlan.isAvailable()) {
            gotoBuyVip();
        } else {
            gotoPlay(session);
        }
    }

    /**
     * The guard matters because this runs from a 200 ms postDelayed in showPreviewVideo.
     */
    private void focusPracticeButton() {
        if (mFlPractice == null) {
            return;
        }
        mFlPractice.requestFocus();
    }

    /**
     * Each acceptDetail calls showStreamer, so any earlier animation is cancelled rather than
     * stacked. The streamer slides from 0 to the practice frame's width minus its own width and
     * repeats endlessly every 1500 ms. For example, a 400 px frame and a 100 px streamer give a
     * 300 px slide.
     */
    private void animateStreamer() {
        if (mIvVipStreamer == null || mFlPractice == null) {
            return;
        }
        if (mTranslateAnimation != null) {
            mTranslateAnimation.cancel();
        }
        final int streamerWidth = mIvVipStreamer.getWidth();
        mTranslateAnimation = new TranslateAnimation(0, mFlPractice.getWidth() - streamerWidth, 0, 0);
        mTranslateAnimation.setDuration(1500);
        mTranslateAnimation.setRepeatCount(Animation.INFINITE);
        mIvVipStreamer.startAnimation(mTranslateAnimation);
    }

    /**
     * Keeps scrollTargetSession, and the preview setup inside it, one-shot, since acceptDetail
     * runs again after every reload and acceptOption.
     */
    private boolean mAlreadyScrollTargetSession;

    private void scrollTargetSession() {
        if (mAlreadyScrollTargetSession) {
            return;
        }
        showPreviewVideo();
        mAlreadyScrollTargetSession = true;
        final int scheduleIndex = mPlan.getPlanScheduleIndex();
        // Checks the index against the adapter's list. With five sessions, index 3 scrolls and
        // focuses, while -1 or 5 does nothing. The delayed work runs 200 ms after acceptDetail has
        // passed the sessions to refreshList.
        if (scheduleIndex >= 0 && scheduleIndex < mAdapter.getTList().size()) {
            mRecyclerView.postDelayed(() -> {
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.setRequestFocusPosition(scheduleIndex);
                mRecyclerView.smoothScrollToPosition(scheduleIndex);
            }, 200);
        }
    }

    /**
     * true loads the plan's detail logo into the image view; false clears it to the transparent
     * color.
     */
    private void showCoverImage(boolean show) {
        if (mImageView == null) {
            return;
        }
        if (show) {
            ImageRequest request = ImageLoader.with(this);
            request.load(mPlan.getLogoDetail());
            request.into(mImageView);
        } else {
            mImageView.setImageResource(R.color.transparent);
        }
    }

    /**
     * Login is required first. A plan that is not yet joined is logged through the presenter with
     * code 15, which is also the value acceptOption handles by setting the join status to true and
     * redrawing. A joined plan asks for confirmation, and only the confirm callback calls
     * removeProgram.
     */
    private void showLeaveDialog() {
        if (!UserUtil.getInstance().isLogin()) {
            startActivityForResult(LoginActivity.createIntent(getContext()), REQ_LOGIN);
            return;
        }

        if (!mPlan.isJoin()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("objId", mPlan.getProgramId());
            mPresenter.userActionLog(params, 15);
        } else {
            // dismiss is left empty, so cancelling the dialog changes nothing.
            new PracticeExitDialog(mContext, "移除计划后，当前练习进度将被清空，确定移除吗？", "确定移除", new PracticeExitDialog.Callback() {
                @Override
                public void dismiss() {
                }

                @Override
                public void exitPractice() {
                    mPresenter.removeProgram(mPlan);
                }
            }).show();
        }
    }

    /**
     * Without a short video, only the cover is shown and focus goes to the practice button.
     * Otherwise the cover is cleared, and the image view becomes focusable and reachable by moving
     * left from the practice button, so the user can expand the video.
     */
    private void showPreviewVideo() {
        if (TextUtils.isEmpty(mPlan.getShortVideo())) {
            showCoverImage(true);
            mFlPractice.requestFocus();
            return;
        }
        showCoverImage(false);
        mFlPractice.setNextFocusLeftId(R.id.imageView);
        mImageView.setFocusable(true);
        mImageView.setFocusableInTouchMode(true);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.video_container);
        // instanceof is also false for null, so a missing fragment or one of another type is
        // replaced by a new player with hadBgm set.
        if (!(fragment instanceof MediaPlayerFragment)) {
            final MediaInfo mediaInfo = new MediaInfo(mPlan.getShortVideo(), mPlan.getLogoDetail());
            mediaInfo.hadBgm = true;
            fragment = MediaPlayerFragment.newInstance(mediaInfo);
        }
        // commitAllowingStateLoss lets this commit go through even after the activity state has
        // been saved, such as when a reload arrives late.
        getSupportFragmentManager().beginTransaction().replace(R.id.video_container, fragment).commitAllowingStateLoss();
        mFlPractice.postDelayed(this::focusPracticeButton, 200);
    }

    /**
     * The animation is posted so that it reads the widths of the streamer and practice frame after
     * layout, instead of getting 0 before measuring.
     */
    private void showStreamer() {
        if (mIvVipStreamer == null) {
            return;
        }
        mIvVipStreamer.setVisibility(View.VISIBLE);
        mIvVipStreamer.post(this::animateStreamer);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view == mImageView) {
            mVideoStroke.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            return;
        }
        if (hasFocus) {
            UiUtils.enlarge(view);
        } else {
            UiUtils.narrow(view);
        }
    }

    @Override
    public void acceptDetail(Plan plan) {
        // initIndex runs before anything reads getPlanScheduleIndex, which the button label and
        // scrollTargetSession both rely on.
        mPlan = plan;
        mPlan.initIndex();
        showStreamer();
        mTvMore.setVisibility(View.VISIBLE);
        mTvName.setText(mPlan.getTitle());
        if (mPlan.getPracticeTimes() > 0) {
            mTvPracticeTimes.setVisibility(View.VISIBLE);
            mTvPracticeTimes.setText(String.format(getString(R.string.practice_circle), "" + mPlan.getPracticeTimes()));
        } else {
            mTvPracticeTimes.setVisibility(View.GONE);
        }
        mTvPracticeDay.setText(mPlan.getPracticeIntensityDay());
        ImageRequest avatarRequest = ImageLoader.with(this);
        avatarRequest.load(mPlan.getCoachInfo().getCoachLogo());
        // The options object is changed after load but before into, so the circle crop, white
        // border and placeholder apply to this request.
        ImageOptions avatarOptions = avatarRequest.options;
        avatarOptions.borderWidth = getResources().getDimension(R.dimen.dp_2);
        avatarOptions.borderColor = getResources().getColor(R.color.white);
        avatarOptions.placeholder = R.drawable.icon_user_default;
        avatarOptions.circle = true;
        avatarRequest.into(mIvAvatar);
        mTvNickname.setText(mPlan.getCoachInfo().getCoachName());
        mTvUserDescribe.setText(mPlan.getCoachInfo().getCoachAuth());
        ImageRequest bgRequest = ImageLoader.with(this);
        bgRequest.load(mPlan.getLogoDetail());
        bgRequest.into(mIvBg);
        // The width is 0 before the first layout, so the split waits for a layout with a real
        // width, then removes the listener so it runs only once. The description is cut into two
        // lines using the maximum character count that fits the content width.
        if (mTvContent.getWidth() == 0) {
            mTvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mTvContent.getWidth() == 0) {
                        return;
                    }
                    mTvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int lineMaxNum = UiUtils.getLineMaxNumber(mPlan.getEffectDesc(),
                            mTvContent.getPaint(), mTvContent.getWidth());
                    mTvContent.setText(plan.getEffectDesc(1, lineMaxNum));
                    mTvContentSecond.setText(plan.getEffectDesc(2, lineMaxNum));
                }
            });
        } else {
            int lineMaxNum = UiUtils.getLineMaxNumber(mPlan.getEffectDesc(),
                    mTvContent.getPaint(), mTvContent.getWidth());
            mTvContent.setText(mPlan.getEffectDesc(1, lineMaxNum));
            mTvContentSecond.setText(mPlan.getEffectDesc(2, lineMaxNum));
        }
        // The adapter receives the sessions together with the plan's VIP flag.
        mAdapter.refreshList(mPlan.getSessions(), mPlan.isVip());
        scrollTargetSession();
        // The practice button has three states: logged out, which goes to login with no join
        // button; available, which plays the current session and shows the join or remove button;
        // and unavailable, which goes to buy membership.
        if (!UserUtil.getInstance().isLogin()) {
            mBtnPractice.setText(mPlan.isAvailable() ? "登录后即可练习" : "登录，查看更多精品课程");
            mBtnJoinOrLeave.setVisibility(View.GONE);
            mFlPractice.setOnClickListener(this::launchLogin);
        } else if (mPlan.isAvailable()) {
            // The stored schedule index is zero-based, so index 2 shows session 3 on the button.
            mBtnPractice.setText(String.format(Locale.CHINA, "开始第%d节", mPlan.getPlanScheduleIndex() + 1));
            mBtnJoinOrLeave.setVisibility(View.VISIBLE);
            mBtnJoinOrLeave.setText(mPlan.isJoin() ? "移除计划" : "加入练习");
            mFlPractice.setOnClickListener(v -> onPlayScheduleClick(this, v));
        } else {
            mBtnPractice.setText("立即开始训练");
            mBtnJoinOrLeave.setVisibility(View.GONE);
            mFlPractice.setOnClickListener(v -> onBuyVipClick(this, v));
        }
    }

    @Override
    public void acceptOption(int type) {
        // -1000 only redraws, 15 marks the plan joined and then redraws, and every other type is
        // ignored.
        switch (type) {
            case -1000: {
                acceptDetail(mPlan);
                break;
            }
            case 15: {
                mPlan.updateJoinStatus(true);
                acceptDetail(mPlan);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsAnalytics.pageviewGeneral(PageID.PROGRAM_KOL_DETAIL, mProgramId);
    }

    /**
     * Stops playback, then detaches the fragment, which removes its view but keeps it in the
     * fragment manager. An empty container is skipped.
     */
    private void detachVideo(int viewId) {
        final MediaPlayerFragment fragment = (MediaPlayerFragment) getSupportFragmentManager().findFragmentById(viewId);
        if (fragment == null) {
            return;
        }
        fragment.stopPlayback();
        getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
    }

    /**
     * The removal is executed at once so the same fragment instance is no longer attached when the
     * second transaction puts it in the target container. A container with no fragment is skipped.
     */
    private void switchVideo(int fromResId, int toResId) {
        final FragmentManager manager = getSupportFragmentManager();
        final Fragment fragment = manager.findFragmentById(fromResId);
        if (fragment == null) {
            return;
        }
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        manager.executePendingTransactions();
        manager.beginTransaction().replace(toResId, fragment).commitAllowingStateLoss();
    }

    /**
     * With the large player showing, back only moves it to the small container and the activity
     * stays. Otherwise the small player is detached before the normal back handling. Any
     * exception, such as a failed cast, is printed and the back press is consumed.
     */
    @Override
    public void onBackPressed() {
        try {
            final MediaPlayerFragment fragment = (MediaPlayerFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.video_container_large);
            if (fragment != null && fragment.isAdded()) {
                switchVideo(R.id.video_container_large, R.id.video_container);
            } else {
                detachVideo(R.id.video_container);
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also called directly by gotoPlay. Focus leaves the image view before it becomes unfocusable.
     * Then both containers' players are detached and the cover image returns.
     */
    @Override
    public void onCompletion() {
        if (mFlPractice == null) {
            return;
        }
        if (mImageView.isFocused()) {
            mFlPractice.requestFocus();
        }
        mImageView.setFocusable(false);
        mImageView.setFocusableInTouchMode(false);
        detachVideo(R.id.video_container);
        detachVideo(R.id.video_container_large);
        showCoverImage(true);
    }

    /**
     * Does nothing before the plan has loaded, since the routing needs its program id. The route
     * carries type 121 and REQ_MEMBER as its request code, one of the codes onActivityResult
     * reloads on.
     */
    public void gotoBuyVip() {
        if (mPlan == null) {
            return;
        }
        SensorsAnalytics.clickGeneral(ClickID.PROGRAM_KOL_DETAIL_VIP);
        Routing routing = new Routing();
        routing.routingType = 121;
        routing.sourceType = Source.PROGRAM_KOL_DETAIL;
        routing.sourceId = mPlan.getProgramId();
        routing.requestCode = REQ_MEMBER;
        UiUtils.router((FragmentActivity) getContext(), routing);
    }

    /**
     * A login, player or membership result with RESULT_OK refetches the plan, and acceptDetail
     * then redraws the buttons, list and labels. Cancelled results and other request codes leave
     * the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQ_LOGIN:
            case REQ_PLAYER:
            case REQ_MEMBER:
                if (resultCode != RESULT_OK) {
                    return;
                }
                mPresenter.detail(mProgramId);
        }
    }
}
