/*
 * Shows a meditation session's detail screen for TV. The screen reads a session id from its
 * Intent, asks SessionDetailPresenter for the session, and renders it in acceptDetail.
 * acceptDetail also decides what the practice button says and does, based on login state, free
 * duration and availability. The static on...Click methods take the activity as host and forward
 * to its instance methods. When the login, membership or player screens return RESULT_OK, the
 * detail is reloaded so the buttons reflect the new state.
 */
package com.rendalor.tv.ui.practice.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.databinding.ActivityMeditationDetailBinding;
import com.rendalor.tv.model.Intensity;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.sensors.ClickID;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.ui.ActivityClickRouter;
import com.rendalor.tv.ui.DialogClickRouter;
import com.rendalor.tv.ui.MixedClickRouter;
import com.rendalor.tv.ui.NavigationClickRouter;
import com.rendalor.tv.ui.StepClickRouter;
import com.rendalor.tv.ui.ViewClickDispatcher;
import com.rendalor.tv.ui.dialog.MeditationTipsDialog;
import com.rendalor.tv.ui.dialog.PracticeExitDialog;
import com.rendalor.tv.ui.practice.media.SessionPlayerActivity;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.util.UploadUtil;
import com.rendalor.tv.util.UserUtil;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import java.util.HashMap;

/**
 * 冥想详情页
 */
public class MeditationDetailActivity extends BaseActivity implements DetailContract.SessionView, View.OnFocusChangeListener {

  /**
   * All three request codes are handled together in onActivityResult; each one triggers a reload
   * of the session detail.
   */
  private static final int REQ_MEMBER = 112;

  private static final int REQ_LOGIN = 111;
  private static final int REQ_PLAYER = 113;
  private static final String SESSION_ID = "SESSION_ID";

  /**
   * Callers must pass a non-empty id; otherwise onCreate finishes the activity at once.
   */
  public static Intent createIntent(Context context, String sessionId) {
    Intent intent = new Intent(context, MeditationDetailActivity.class);
    intent.putExtra(SESSION_ID, sessionId);
    return intent;
  }

  private ActivityMeditationDetailBinding mBinding;
  private SessionDetailPresenter mPresenter;
  private String mSessionId;

  /**
   * Stays null until the presenter delivers acceptDetail. showLeaveDialog, gotoPlay and
   * onTipsClick dereference it without a check, so they assume the detail has already arrived.
   */
  private Session mSession;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mBinding = ActivityMeditationDetailBinding.inflate(getLayoutInflater());
    setContentView(mBinding.getRoot());

    mSessionId = getIntent().getStringExtra(SESSION_ID);
    // Returning here skips creating the presenter and attaching listeners, so nothing runs against
    // a missing id.
    if (TextUtils.isEmpty(mSessionId)) {
      finish();
      return;
    }

    mPresenter = new SessionDetailPresenter(this);
    mPresenter.detail(mSessionId);

    // Listeners for tvMore and btnJoinOrLeave are fixed here. btnPractice only gets its click
    // listener in acceptDetail, because its action depends on the loaded session.
    mBinding.tvMore.setOnClickListener(new StepClickRouter(this, 4));
    mBinding.tvMore.setOnFocusChangeListener(this);
    mBinding.btnPractice.setOnFocusChangeListener(this);
    mBinding.btnJoinOrLeave.setOnClickListener(new DialogClickRouter(this, 6));
    mBinding.btnJoinOrLeave.setOnFocusChangeListener(this);

    CommonUtil.checkClientTime(bindUntilEvent(), this);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      UiUtils.enlarge(v);
    } else {
      UiUtils.narrow(v);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    SensorsAnalytics.pageviewGeneral(PageID.SESSION_DETAIL, mSessionId);
  }

  /**
   * A logged-out user is sent to login first. A session that is not joined is scheduled directly.
   * Leaving a joined session needs confirmation, because its practice progress is cleared. Both
   * paths call the same setSessionSchedule, and the presenter answers through acceptJoinSession.
   */
  private void showLeaveDialog() {
    if (!UserUtil.getInstance().isLogin()) {
      startActivityForResult(LoginActivity.createIntent(getContext()), REQ_LOGIN);
      return;
    }

    if (!mSession.isJoin()) {
      mPresenter.setSessionSchedule(mSession);
    } else {
      new PracticeExitDialog(mContext, "移除课程后，当前练习进度将被清空，确定移除吗？", "确定移除",
          new PracticeExitDialog.Callback() {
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

  /**
   * Passes REQ_MEMBER as the request code so that a successful purchase brings the user back to a
   * reloaded detail.
   */
  private void gotoBuyVip() {
    if (mSession == null) {
      return;
    }
    SensorsAnalytics.clickGeneral(ClickID.SESSION_DETAIL_VIP);
    Routing routing = new Routing();
    routing.routingType = 13;
    routing.sourceType = Source.SESSION_DETAIL;
    routing.sourceId = mSession.getSessionId();
    routing.requestCode = REQ_MEMBER;
    UiUtils.router((FragmentActivity) getContext(), routing);
  }

  /**
   * Called by the presenter with fresh data and by acceptJoinSession with the cached session. It
   * fully re-renders the theme, texts and button actions each time.
   */
  @Override
  public void acceptDetail(Session session) {
    mSession = session;
    isVipTheme(session.isVip());
    mBinding.tvMore.setVisibility(View.VISIBLE);
    mBinding.tvName.setText(session.getTitle());
    // The count only appears when positive. For example, 3 is formatted into practice_circle; 0
    // hides the view entirely.
    if (session.getPracticeTimes() > 0) {
      mBinding.tvPracticeTimes.setVisibility(View.VISIBLE);
      mBinding.tvPracticeTimes.setText(String.format(getString(R.string.practice_circle), session.getPracticeTimes() + ""));
    } else {
      mBinding.tvPracticeTimes.setVisibility(View.GONE);
    }
    mBinding.tvPracticeDay.setText(session.getPracticeIntensityDay());
    mBinding.ivVip.setImageResource(
        UiUtils.getVipIconResource(session.getFreeDuration(), session.getMemberLevel()));

    // Before the first layout, tvContent has width 0, so the line capacity cannot be measured. The
    // listener waits for a non-zero width, then removes itself so the split runs only once.
    if (mBinding.tvContent.getWidth() == 0) {
      mBinding.tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          if (mBinding.tvContent.getWidth() == 0) return;
          mBinding.tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          onDescriptionReady(MeditationDetailActivity.this, mSession);
        }
      });
    } else {
      // The number of characters that fit one line, measured with the view's paint and width,
      // splits the description into the text for tvContent (part 1) and tvContentSecond (part 2).
      int maxNumber =
          UiUtils.getLineMaxNumber(mSession.getPracticeEffect(), mBinding.tvContent.getPaint(), mBinding.tvContent.getWidth());
      mBinding.tvContent.setText(session.getDisplayDesc(1, maxNumber));
      mBinding.tvContentSecond.setText(session.getDisplayDesc(2, maxNumber));
    }

    ImageRequest imageRequest = ImageLoader.with(this);
    String logoDetail = session.getLogoDetail();
    imageRequest.load(logoDetail);
    imageRequest.into(mBinding.imageView);

    //登录判断
    if (!UserUtil.getInstance().isLogin()) {
      mBinding.btnPractice.setText(mSession.isAvailable() ? "登录后即可练习" : "登录，查看更多精品课程");
      mBinding.btnJoinOrLeave.setVisibility(View.GONE);
      mBinding.btnPractice.setOnClickListener(new NavigationClickRouter(this, 2));
    } else {
      //免费时长判断
      if (UiUtils.isFreeDuration(mSession.getFreeDuration(), mSession.getMemberLevel())) {
        mBinding.btnPractice.setText(getResources().getString(R.string.free_play));
        mBinding.btnJoinOrLeave.setVisibility(View.GONE);
        mBinding.btnPractice.setOnClickListener(new MixedClickRouter(this, 4));
        //课程不可用，引导开通会员
      } else if (!mSession.isAvailable()) {
        mBinding.btnPractice.setText("开通TV会员，可解锁所有会员课程");
        mBinding.btnJoinOrLeave.setVisibility(View.GONE);
        mBinding.btnPractice.setOnClickListener(new ActivityClickRouter(this, 4));
      } else {
        // The join or leave button is shown only on this fully available path. Its label comes
        // from isJoin().
        mBinding.btnPractice.setText("开始练习");
        mBinding.btnJoinOrLeave.setVisibility(View.VISIBLE);
        mBinding.btnJoinOrLeave.setText(mSession.isJoin() ? "移除课程" : "参加课程");
        mBinding.btnPractice.setOnClickListener(new ViewClickDispatcher(this, 6));
      }
    }
  }

  /**
   * These static handlers receive the activity as host and delegate to its instance methods.
   */
  public static void onLeaveClick(MeditationDetailActivity host, View v) {
    host.showLeaveDialog();
  }

  public static void onBuyVipClick(MeditationDetailActivity host, View v) {
    host.gotoBuyVip();
  }

  public static void onPlayClick(MeditationDetailActivity host, View v) {
    host.gotoPlay();
  }

  /**
   * Reads source and teaching text from the loaded session, so it requires mSession to be set.
   */
  public static void onTipsClick(MeditationDetailActivity host, View v) {
    new MeditationTipsDialog(host.mContext, host.mSession.getDescSource(),
        host.mSession.getDescTeach()).show();
  }

  public static void onLoginClick(MeditationDetailActivity host, View v) {
    host.startActivityForResult(LoginActivity.createIntent(host.getContext()), REQ_LOGIN);
  }

  public static void onPracticeClick(MeditationDetailActivity host, View v) {
    host.gotoPlay();
  }

  /**
   * A session with an empty intensity list does nothing and logs nothing. Otherwise the first
   * intensity is played.
   */
  public void gotoPlay() {
    if (mSession.getIntensity().isEmpty())
      return;
    Intensity intensity = mSession.getIntensity().get(0);

    //上报用户行为
    HashMap<String, String> params = new HashMap<>();
    params.put("objId", mSession.getSessionId());
    params.put("type", String.valueOf(68));
    UploadUtil.userActionLog(params);

    // The flag is set on the shared session object before it is handed to the player Intent.
    mSession.setHadBgm(true);
    startActivityForResult(SessionPlayerActivity.createIntent(mContext, mSession, intensity, false), REQ_PLAYER);
  }

  /**
   * Applies the VIP or the normal colour set to tvMore and both buttons. acceptDetail calls it
   * first so the theme matches each newly rendered session.
   */
  public void isVipTheme(boolean isVip) {
    if (isVip) {
      //vip课程
      mBinding.tvMore.setTextColor(getResources().getColor(R.color.color_F3D5A9));
      mBinding.btnPractice.setBackgroundResource(R.drawable.selector_button_vip);
      mBinding.btnPractice.setTextColor(getResources().getColor(R.color.color_784720));
      mBinding.btnJoinOrLeave.setBackgroundResource(R.drawable.selector_button_vip);
      mBinding.btnJoinOrLeave.setTextColor(getResources().getColor(R.color.color_784720));
    } else {
      //普通课程
      mBinding.tvMore.setTextColor(getResources().getColor(R.color.colorAccent));
      mBinding.btnPractice.setBackgroundResource(R.drawable.selector_button_normal);
      mBinding.btnPractice.setTextColor(getResources().getColor(R.color.white));
      mBinding.btnJoinOrLeave.setBackgroundResource(R.drawable.selector_button_normal);
      mBinding.btnJoinOrLeave.setTextColor(getResources().getColor(R.color.white));
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQ_LOGIN:
      case REQ_MEMBER:
      case REQ_PLAYER:
        // A cancelled login or purchase, or a call that arrives before the session has loaded,
        // causes no reload.
        if (mSession != null && resultCode == RESULT_OK) {
          mPresenter.detail(mSession.getSessionId());
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void acceptJoinSession() {
    setLoadingIndicator(false);
    acceptDetail(mSession);
  }

  /**
   * Measures with host.mSession's practice effect but takes the display text from the session
   * argument. The layout listener passes mSession for both.
   */
  public static void onDescriptionReady(MeditationDetailActivity host, Session session) {
    int maxNumber =
        UiUtils.getLineMaxNumber(host.mSession.getPracticeEffect(), host.mBinding.tvContent.getPaint(), host.mBinding.tvContent.getWidth());
    host.mBinding.tvContent.setText(session.getDisplayDesc(1, maxNumber));
    host.mBinding.tvContentSecond.setText(session.getDisplayDesc(2, maxNumber));
  }

}
