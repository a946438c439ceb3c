/*
 * Shows the signed-in user's profile, VIP state, a notice row and a promotional banner on a TV
 * tab, and steers D-pad focus among them. Each time the page is created or shown, it redraws from
 * the user held by UserUtil and asks UserPresenter for fresh profile and banner data. The
 * LoginView callbacks acceptLogin and acceptVipBanner both end by redrawing the user area.
 * displayUserInfo picks mDefaultFocusView, which requestFocus and isFocusable report to the host.
 * A custom focus-search listener sends upward focus to a host-supplied view once nothing focusable
 * sits above. Login and purchase screens are opened for a result so the host can be told when user
 * state changed.
 */
package com.rendalor.tv.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rendalor.tv.Config;
import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.databinding.FragmentMineBinding;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.Tab;
import com.rendalor.tv.model.User;
import com.rendalor.tv.sensors.ClickID;
import com.rendalor.tv.sensors.OperationAnalytics;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.ui.InteractionListener;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.util.UserUtil;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.VipStateButtonView;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

public class MineFragment extends BaseFragment implements UserContract.LoginView, View.OnFocusChangeListener {
    /**
     * Request codes for the login and purchase screens; onActivityResult matches on them to decide
     * whether to notify the host.
     */
    private static final int REQ_LOGIN = 333;
    private static final int REQ_BUY_VIP = 444;
    private InteractionListener mInteractionListener;
    private UserPresenter mPresenter;
    private FragmentMineBinding mBinding;
    private Tab mTab;
    private BannerForm mBannerForm;
    /**
     * View that takes focus when the host moves focus into this page; null means nothing here can
     * take focus. Only displayUserInfo sets it.
     */
    private View mDefaultFocusView;
    /**
     * Vertical pixel distance the scroll view moves by when the banner gains focus.
     */
    private static final int SMOOTH_SCROLL_BY_Y = 1000;

    /**
     * The tab is stored in the arguments bundle under the Tab class name, so it survives fragment
     * recreation; onCreate reads it back with the same key.
     */
    public static MineFragment newInstance(Tab tab) {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Tab.class.getName(), tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments mTab stays null, and that null is then passed to the host in focus
        // callbacks.
        if (null == bundle) {
            return;
        }
        mTab = (Tab) bundle.getSerializable(Tab.class.getName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement InteractionListener, or this cast throws
        // ClassCastException on attach.
        mInteractionListener = (InteractionListener) context;
    }

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        pageViewGeneral();
        // Returning true claims an upward move, and it is true only when no focusable view of this
        // page sits above the current one; nextFocusView then supplies the host's view to move to.
        mBinding.fcl.setInterveneFindFocusViewListener(new FocusableConstraintLayout.InterveneFindFocusViewListener() {
            @Override
            public boolean interveneFindFocusView(View currFocusView, int direction) {
                switch (direction) {
                    case View.FOCUS_UP:
                        if (currFocusView == mBinding.vipStateView.getFocusableChildView()) {
                            return true;
                        }
                        if (currFocusView == mBinding.clMineUser) {
                            return true;
                        }
                        // The notice row is topmost only when the user block is unfocusable
                        // (logged in) and the VIP view offers no button. For example, a logged-in
                        // user without a VIP button makes Up from the notice row leave the page.
                        if (currFocusView == mBinding.clNotice) {
                            return !mBinding.clMineUser.isFocusable() && mBinding.vipStateView.getFocusableChildView() == null;
                        }
                        // The banner is topmost when the notice row is not visible and neither
                        // element above it can take focus.
                        if (currFocusView == mBinding.ivBanner) {
                            return mBinding.clNotice.getVisibility() != View.VISIBLE
                                    && !mBinding.clMineUser.isFocusable()
                                    && mBinding.vipStateView.getFocusableChildView() == null;
                        }
                }
                // Other directions, and views not listed above, fall back to normal focus search.
                return false;
            }

            @Override
            public View nextFocusView() {
                return mInteractionListener.getNextFocusViewUp(MineFragment.this);
            }
        });
        // Created after onCreateView has set mBinding; the presenter reports back through this
        // fragment's LoginView methods.
        mPresenter = new UserPresenter(this);

        mBinding.clMineUser.setOnFocusChangeListener(this);
        mBinding.vipStateView.setOnFocusChangeListener(this);
        mBinding.clNotice.setOnFocusChangeListener(this);
        mBinding.ivBanner.setOnFocusChangeListener(this);

        mBinding.clMineUser.setOnClickListener(this::avatarClick);
        mBinding.vipStateView.setOnClickListener(this::vipStateClick);
        mBinding.clNotice.setOnClickListener(this::noticeClick);
        mBinding.ivBanner.setOnClickListener(this::bannerClick);

        // Draws from the locally held user first, then asks for fresh profile and banner data.
        displayUserInfo();
        mPresenter.getmeinfo();
        mPresenter.getTvVipAds();
        Config.getTvAbt();
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // Repeats the creation-time refresh every time the page is shown, so a login or purchase
        // made elsewhere shows up here.
        pageViewGeneral();
        displayUserInfo();
        mPresenter.getmeinfo();
        mPresenter.getTvVipAds();
        Config.getTvAbt();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; every later method reads mBinding, so it must be set here.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        mBinding = FragmentMineBinding.bind(view);
        return view;
    }

    /**
     * Switches the header between logged-in and logged-out layouts and picks mDefaultFocusView.
     * When logged in it is the VIP button, else the notice row or banner, else null. When logged
     * out it is the user block.
     */
    private void displayUserInfo() {
        if (UserUtil.getInstance().isLogin()) {
            User user = UserUtil.getInstance().getUser();
            mBinding.clLoginTips.setVisibility(View.GONE);
            mBinding.vipStateView.displayUi(user);
            mBinding.clLogin.setVisibility(View.VISIBLE);
            mBinding.clUnLogin.setVisibility(View.GONE);
            // When logged in, the user block only displays data, so it is made unfocusable; the
            // focus-up rules test this flag to tell the two states apart.
            mBinding.clMineUser.setFocusable(false);
            mBinding.clMineUser.setFocusableInTouchMode(false);

            displayUser(user);
            VipStateButtonView vipButton = mBinding.vipStateView.getFocusableChildView();
            if (null != vipButton) {
                mDefaultFocusView = vipButton;
            } else {
                // With no VIP button, focus starts at the first visible item below. This depends
                // on the visibility set by acceptVipBanner, which is why that method calls
                // displayUserInfo again.
                mDefaultFocusView = getRelativeNextFocusDownView();
            }
        } else {
            // The login hint is shown only when UserUtil reports forced login.
            mBinding.clLoginTips.setVisibility(UserUtil.getInstance().isForceLogin() ? View.VISIBLE : View.GONE);
            mBinding.vipStateView.displayUi(null);
            mBinding.clLogin.setVisibility(View.GONE);
            mBinding.clUnLogin.setVisibility(View.VISIBLE);
            mBinding.clMineUser.setFocusable(true);
            mBinding.clMineUser.setFocusableInTouchMode(true);

            ImageRequest request = ImageLoader.with(this);
            request.loadRes(R.drawable.icon_user_default);
            request.options.circle = true;
            request.into(mBinding.ivDefaultAvatar);
            mDefaultFocusView = mBinding.clMineUser;
        }
    }

    /**
     * Returns the notice row, else the banner, else null; a banner left INVISIBLE counts as not
     * visible here.
     */
    private View getRelativeNextFocusDownView() {
        if (mBinding.clNotice.getVisibility() == View.VISIBLE) {
            return mBinding.clNotice;
        }
        if (mBinding.ivBanner.getVisibility() == View.VISIBLE) {
            return mBinding.ivBanner;
        }
        return null;
    }

    private void displayUser(User user) {
        ImageRequest request = ImageLoader.with(this);
        request.load(user.getLogo().small);
        request.options.borderWidth = getResources().getDimension(R.dimen.dp_2);
        request.options.borderColor = getResources().getColor(R.color.white);
        request.options.placeholder = R.drawable.icon_user_default;
        request.options.circle = true;
        request.into(mBinding.ivAvatar);
        mBinding.tvNickname.setText(user.nickName);
        if (user.getVipIcon() > 0) {
            Drawable vipIcon = getResources().getDrawable(user.getVipIcon());
            vipIcon.setBounds(0, 0, vipIcon.getMinimumWidth(), vipIcon.getMinimumHeight());//设置图片的位置，要不图片显示出来不会空间大小
            ViewGroup.LayoutParams iconParams = mBinding.ivVip.getLayoutParams();
            int height = (int) getResources().getDimension(R.dimen.dp_24);
            iconParams.height = height;
            // Scales the badge to a dp_24 height while keeping its aspect ratio. For example, a
            // 96×48 drawable with dp_24 at 48px gets width 48*96/48 = 96px.
            iconParams.width = height * vipIcon.getIntrinsicWidth() / vipIcon.getIntrinsicHeight();
            mBinding.ivVip.setLayoutParams(iconParams);
            mBinding.ivVip.setImageDrawable(vipIcon);
        }
        // A zero icon resource id means the user has no badge.
        mBinding.ivVip.setVisibility(user.getVipIcon() == 0 ? View.GONE : View.VISIBLE);
        mBinding.tvVip.setText(mBinding.vipStateView.getVipName());
        mBinding.tvVip.setVisibility(TextUtils.isEmpty(user.getVipName()) ? View.GONE : View.VISIBLE);

        mBinding.tvUid.setText(String.format("UID:%s", user.uid));
        mBinding.tvPracticeDay.setText(String.valueOf(user.practice_days));
        mBinding.tvPracticeTime.setText(String.valueOf(user.play_time));
        mBinding.tvKcal.setText(String.valueOf(user.calories));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A focused child tells the host that this tab has focus and is enlarged. Focusing the
        // banner scrolls down by SMOOTH_SCROLL_BY_Y; leaving it stops any fling and scrolls back
        // to the top.
        if (hasFocus) {
            mInteractionListener.onFragmentFocusChange(this, mTab, true);
            UiUtils.enlarge(view);
            if (mBinding.ivBanner == view) {
                mBinding.scrollView.smoothScrollBy(0, SMOOTH_SCROLL_BY_Y);
            }
        } else {
            UiUtils.narrow(view);
            if (mBinding.ivBanner == view) {
                mBinding.scrollView.fling(0);
                mBinding.scrollView.smoothScrollTo(0, 0);
            }
        }
    }

    /**
     * Static forwarders let code outside the class run the same private click handlers.
     */
    public static void onAvatarClick(MineFragment fragment, View view) {
        fragment.avatarClick(view);
    }

    public static void onVipStateClick(MineFragment fragment, View view) {
        fragment.vipStateClick(view);
    }

    public static void onNoticeClick(MineFragment fragment, View view) {
        fragment.noticeClick(view);
    }

    public static void onBannerClick(MineFragment fragment, View view) {
        fragment.bannerClick(view);
    }

    private void noticeClick(View view) {
        // Does nothing until acceptVipBanner has stored a banner form.
        if (null != mBannerForm) {
            gotoBanner(mBannerForm.getNoticeTips());
        }
    }

    private void bannerClick(View view) {
        // Only the first remind entry is used, the same one whose image acceptVipBanner shows.
        if (null == mBannerForm || mBannerForm.getRemindArray().isEmpty()) {
            return;
        }
        BannerForm.Banner item = mBannerForm.getRemindArray().get(0);
        gotoBanner(item);
        OperationAnalytics.clickOperationRecommend(PageID.MINE, item.id, "");
    }

    private void pageViewGeneral() {
        SensorsAnalytics.pageviewGeneral(PageID.MINE, null);
    }

    @Override
    public void acceptVipBanner(BannerForm bannerForm) {
        mBannerForm = bannerForm;
        if (!mBannerForm.getRemindArray().isEmpty()) {
            OperationAnalytics.viewOperationRecommend(
                    PageID.MINE, mBannerForm.getRemindArray().get(0).id, "");
            ImageRequest request = ImageLoader.with(this);
            request.load(mBannerForm.getRemindArray().get(0).image);
            request.options.radius = getResources().getDimensionPixelOffset(R.dimen.view_radius);
            request.into(mBinding.ivBanner.getImageView());

            mBinding.ivBanner.setVisibility(View.VISIBLE);
            mBinding.ivBanner.setFocusable(true);
            mBinding.ivBanner.setFocusableInTouchMode(true);
        } else {
            // INVISIBLE keeps the banner's layout space, and turning off focusability keeps D-pad
            // focus off it.
            mBinding.ivBanner.setVisibility(View.INVISIBLE);
            mBinding.ivBanner.setFocusable(false);
            mBinding.ivBanner.setFocusableInTouchMode(false);
        }
        // getNoticeTips() is read without a null check, so the form must carry a notice object.
        if (!TextUtils.isEmpty(mBannerForm.getNoticeTips().link_title) && UserUtil.getInstance().isFreeVip()) {
            mBinding.clNotice.setVisibility(View.VISIBLE);
            mBinding.clNotice.setFocusable(true);
            mBinding.clNotice.setFocusableInTouchMode(true);
            mBinding.tvNotice.setText(mBannerForm.getNoticeTips().link_title);
            mBinding.tvNotice.setMarqueeEnable(true);
        } else {
            mBinding.clNotice.setVisibility(View.GONE);
            mBinding.clNotice.setFocusable(false);
            mBinding.clNotice.setFocusableInTouchMode(false);
        }
        displayUserInfo();
    }

    private void vipStateClick(View view) {
        SensorsAnalytics.clickGeneral(ClickID.MINE_TAB_VIP);
        // A missing user opens login. Otherwise a routing with REQ_BUY_VIP as its request code
        // opens the subscription page.
        if (null == UserUtil.getInstance().getUser()) {
            startActivityForResult(LoginActivity.createIntent(getContext()), REQ_LOGIN);
        } else {
            // 跳转到订阅界面
            Routing routing = new Routing();
            routing.routingType = 13;
            routing.sourceType = Source.MINE;
            routing.requestCode = REQ_BUY_VIP;
            // getContext() must be a FragmentActivity, or this cast throws.
            UiUtils.router((FragmentActivity) getContext(), routing);
        }
    }

    private void gotoBanner(BannerForm.Banner item) {
        if (null == item) {
            return;
        }
        // The routing carries the MINE_RECOMMEND source and the banner id as a string.
        Routing routing = item.getRouting(Source.MINE_RECOMMEND, String.valueOf(item.id));
        UiUtils.router(((FragmentActivity) getContext()), routing);
    }

    private void avatarClick(View view) {
        // Logged-in users already see their profile, so a click on the block is ignored.
        if (UserUtil.getInstance().isLogin()) {
            return;
        }
        startActivityForResult(LoginActivity.createIntent(getContext()), REQ_LOGIN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_LOGIN) {
            if (UserUtil.getInstance().isLogin()) {
                mInteractionListener.onFragmentFocusChange(this, mTab, false);
            }
        } else if (requestCode == REQ_BUY_VIP) {
            if (UserUtil.getInstance().isFreeVip()) {
                mInteractionListener.onFragmentFocusChange(this, mTab, false);
            }
        }
    }

    @Override
    public void requestFocus() {
        // Moves focus to the default view; does nothing beyond the base call when there is none.
        super.requestFocus();
        if (null == mDefaultFocusView) {
            return;
        }
        mDefaultFocusView.requestFocus();
    }

    @Override
    public boolean isFocusable() {
        // Focusable exactly when displayUserInfo found a default focus view.
        return mDefaultFocusView == null ? false : true;
    }

    @Override
    public void acceptLogin(User user) {
        // Redraws from UserUtil's user rather than the passed one.
        displayUserInfo();
    }
}
