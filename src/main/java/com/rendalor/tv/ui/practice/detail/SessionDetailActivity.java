/*
 * Reads a session id from its intent, asks SessionDetailPresenter for the session, and draws it
 * when the presenter calls back acceptDetail. Drawing sets the VIP theme, title, practice count,
 * background and logo images, and the horizontal action list. It also sets two description lines
 * sized to the text view's width, waiting for layout when that width is not known yet. A join
 * callback redraws the same session, and OK results from the login, membership or player screens
 * reload it. Focus moves between the action list, the more-content link and SessionButtonView, and
 * focused views are scaled up.
 */
package com.rendalor.tv.ui.practice.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.ui.dialog.WebViewDialog;
import com.rendalor.tv.ui.user.UserViewModel;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.SessionButtonView;
import com.rendalor.tv.widget.SmoothLinearLayoutManager;
import com.rendalor.ui.widget.AttributeTextView;

import imageloader.ImageLoader;

import imageloader.ImageRequest;

import androidx.lifecycle.ViewModelProvider;

public class SessionDetailActivity extends BaseActivity implements DetailContract.SessionView, View.OnFocusChangeListener {
    /**
     * Intent extra key shared by createIntent and onCreate.
     */
    private static final String SESSION_ID = "SESSION_ID";

    private ImageView mIvBg;
    private ImageView mImageView;
    private ImageView mIvVip;
    private TextView mTvName;
    private AttributeTextView mTvVipTips;
    private TextView mTvPracticeTimes;
    private TextView mTvPracticeDay, mTvContent, mTvContentSecond;
    private TextView mTvMore;
    private SessionButtonView mSessionButtonView;
    private FocusableRecyclerView mRecyclerView;
    private SessionDetailAdapter mAdapter;
    private SessionDetailPresenter mPresenter;
    private String mSessionId;
    /**
     * Last session delivered by the presenter; it is null until acceptDetail first runs, and
     * isVipTheme, openRichContent and acceptJoinSession read it.
     */
    private Session mSession;

    public static Intent createIntent(Context context, String sessionId) {
        Intent intent = new Intent(context, SessionDetailActivity.class);
        intent.putExtra(SESSION_ID, sessionId);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_detail);
        bindView(getWindow().getDecorView());
        mSessionId = getIntent().getStringExtra(SESSION_ID);
        // TextUtils.isEmpty covers both a missing extra and an empty string; the return keeps the
        // rest of setup from running on a finishing activity.
        if (TextUtils.isEmpty(mSessionId)) {
            finish();
            return;
        }
        
        mAdapter = new SessionDetailAdapter();
        // The same dp_90 offset goes to both the recycler view and its layout manager, so the two
        // agree on where the focused item sits.
        mRecyclerView.setFocusedItemOffset((int) getResources().getDimension(R.dimen.dp_90));
        SmoothLinearLayoutManager lm = new SmoothLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        lm.setFocusedItemOffset((int) getResources().getDimension(R.dimen.dp_90));
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new SessionDetailPresenter(this);
        UserViewModel model = new ViewModelProvider(this).get(UserViewModel.class);
        mPresenter.detail(mSessionId);
        mSessionButtonView.setPresenter(mPresenter, model);
        addListener();

        CommonUtil.checkClientTime(bindUntilEvent(), this);
    }

    private void addListener() {
        mTvMore.setOnClickListener(v -> openRichContent(v));
        mTvMore.setOnFocusChangeListener(this);
        // Pressing up from the action list moves focus to the button view's default button; any
        // other direction gets null from defaultButtonForFocus.
        mRecyclerView.setOnNextFocusViewListener((v, direction) -> defaultButtonForFocus(v, direction));
        mRecyclerView.setOnFocusGainListener(new FocusableRecyclerView.OnFocusGainListener() {
            @Override
            public void onFocusGainPosition(View oldFocus, int position) {
                mRecyclerView.setRequestFocusPosition(position);
            }
        });
    }

    private void bindView(View decorView) {
        mIvBg = decorView.findViewById(R.id.iv_bg);
        mImageView = decorView.findViewById(R.id.imageView);
        mIvVip = decorView.findViewById(R.id.iv_vip);
        mTvName = decorView.findViewById(R.id.tv_name);
        mTvVipTips = decorView.findViewById(R.id.tv_vip_tips);
        mTvPracticeTimes = decorView.findViewById(R.id.tv_practice_times);
        mTvPracticeDay = decorView.findViewById(R.id.tv_practice_day);
        mTvContent = decorView.findViewById(R.id.tv_content);
        mTvContentSecond = decorView.findViewById(R.id.tv_content_second);
        mTvMore = decorView.findViewById(R.id.tv_more);
        mSessionButtonView = decorView.findViewById(R.id.session_button_view);
        mRecyclerView = decorView.findViewById(R.id.rv_session);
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
    public void acceptDetail(Session session) {
        // mSession is assigned first because isVipTheme, run next, reads the free duration and
        // member level from it.
        mSession = session;
        isVipTheme(session.isVip());
        mTvMore.setVisibility(View.VISIBLE);
        mTvName.setText(session.getTitle());

        if (session.getPracticeTimes() > 0) {
            mTvPracticeTimes.setVisibility(View.VISIBLE);
            // The count is turned into a string to fill the practice_circle format.
            mTvPracticeTimes.setText(String.format(getString(R.string.practice_circle), session.getPracticeTimes() + ""));
        } else {
            mTvPracticeTimes.setVisibility(View.GONE);
        }

        mTvPracticeDay.setText(session.getPracticeIntensityDay());

        mSessionButtonView.requestButtonFocus(mSession);
        mAdapter.refreshList(mSession.getActionList(), mSession.isVip());
        ImageRequest backgroundRequest = ImageLoader.with(this);
        // The background gets only the session's background resource as a placeholder, with no
        // load source, while the logo below is loaded from getLogoDetail; both use the view_radius
        // corner radius.
        backgroundRequest.placeholder(mSession.getBackgroundRes());
        backgroundRequest.options.radius = getResources().getDimensionPixelOffset(R.dimen.view_radius);
        backgroundRequest.into(mIvBg);
        ImageRequest logoRequest = ImageLoader.with(this);
        logoRequest.load(session.getLogoDetail());
        logoRequest.options.radius = getResources().getDimensionPixelOffset(R.dimen.view_radius);
        logoRequest.into(mImageView);
        if (mTvContent.getWidth() == 0) {
            // the line width is only known once the text view has been laid out
            mTvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes that still report width 0 keep the listener attached; the
                    // first pass with a real width removes it, so the descriptions are set once.
                    if (mTvContent.getWidth() == 0) return;
                    mTvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    applyDescriptions(session);
                }
            });
        } else {
            // maxNumber is the limit UiUtils.getLineMaxNumber returns for the practice-effect text
            // with this paint and width; getDisplayDesc takes 1 for the first line and 2 for the
            // second, with the same limit.
            int maxNumber = UiUtils.getLineMaxNumber(mSession.getPracticeEffect(), mTvContent.getPaint(), mTvContent.getWidth());
            mTvContent.setText(session.getDisplayDesc(1, maxNumber));
            mTvContentSecond.setText(session.getDisplayDesc(2, maxNumber));
        }
    }

    private void applyDescriptions(Session session) {
        int maxNumber = UiUtils.getLineMaxNumber(mSession.getPracticeEffect(), mTvContent.getPaint(), mTvContent.getWidth());
        mTvContent.setText(session.getDisplayDesc(1, maxNumber));
        mTvContentSecond.setText(session.getDisplayDesc(2, maxNumber));
    }

    @Override
    public void acceptJoinSession() {
        setLoadingIndicator(false);
        mSessionButtonView.requestButtonFocus(mSession);

        acceptDetail(mSession);
    }

    public void isVipTheme(boolean isVip) {
        // The icon is picked from the free duration and member level whatever the flag is; only
        // the tips and the more-link colour depend on isVip.
        mIvVip.setImageResource(UiUtils.getVipIconResource(mSession.getFreeDuration(), mSession.getMemberLevel()));
        if (isVip) {
            // In the VIP theme the tips appear only when UiUtils.isAvailable accepts the member
            // level.
            mTvVipTips.setVisibility(UiUtils.isAvailable(mSession.getMemberLevel()) ? View.VISIBLE : View.GONE);
            mTvMore.setTextColor(getResources().getColor(R.color.color_F3D5A9));
        } else {
            mTvVipTips.setVisibility(View.GONE);
            mTvMore.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        mSessionButtonView.isVipTheme(isVip);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login, membership and player results are handled alike: a result other than RESULT_OK is
        // ignored and an OK result reloads the detail for the same id; other request codes do
        // nothing here.
        switch (requestCode) {
            case SessionButtonView.REQ_LOGIN:
            case SessionButtonView.REQ_MEMBER:
            case SessionButtonView.REQ_PLAYER:
                if (resultCode != RESULT_OK) return;
                mPresenter.detail(mSessionId);
                break;
        }
    }

    /**
     * These static forwarders let code that holds an activity reference reach the private
     * description, rich-content and focus helpers.
     */
    public static void updateDescriptions(SessionDetailActivity activity, Session session) {
        activity.applyDescriptions(session);
    }

    public static void showRichContent(SessionDetailActivity activity, View v) {
        activity.openRichContent(v);
    }

    public static View findNextFocusButton(SessionDetailActivity activity, View v, int direction) {
        return activity.defaultButtonForFocus(v, direction);
    }

    private void openRichContent(View v) {
        // Reads the rich content from mSession, so it relies on acceptDetail having run.
        WebViewDialog dialog = new WebViewDialog(mContext, mSession.getRichContent());
        dialog.show();
    }

    private View defaultButtonForFocus(View v, int direction) {
        switch (direction) {
            case View.FOCUS_UP:
                return mSessionButtonView.getDefaultButton();
            default:
                // Null means no target is supplied for that direction.
                return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only the first, with the session id as the page parameter.
        SensorsAnalytics.pageviewGeneral(PageID.SESSION_DETAIL, mSessionId);
    }
}
