/*
 * Builds the practice tab's single mixed list and manages D-pad focus between that list, a
 * placeholder/retry view and the host. Lifecycle order matters: onAttach casts the host to
 * InteractionListener, onCreate reads the Tab argument, onCreateView binds views with the list
 * unfocusable, and onFragmentCreate creates both presenters, the adapter and the listeners before
 * requesting data. The presenter then calls acceptData, which orders the rows, refreshes the
 * adapter and makes the list focusable. onFragmentShow reloads data unless the placeholder is
 * already loading, and the static helpers take the fragment explicitly so outside listener objects
 * can reach its private state.
 */
package com.rendalor.tv.ui.practice.all;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.plugin.droidassist.LogTransform;
import com.rendalor.tv.Config;
import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.Intensity;
import com.rendalor.tv.model.ObsessionDay;
import com.rendalor.tv.model.QrCode;
import com.rendalor.tv.model.Tab;
import com.rendalor.tv.model.User;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.ui.InteractionListener;
import com.rendalor.tv.ui.dialog.MultiTargetClickListener;
import com.rendalor.tv.ui.dialog.ObSessionTipsDialog;
import com.rendalor.tv.ui.onboarding.step.ViewActionTask;
import com.rendalor.tv.ui.practice.PracticeContract;
import com.rendalor.tv.ui.practice.holder.PracticeGotoTopHolder;
import com.rendalor.tv.ui.practice.media.SessionPlayerActivity;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.ui.user.LoginViewCallbacks;
import com.rendalor.tv.ui.user.UserContract;
import com.rendalor.tv.ui.user.UserPresenter;
import com.rendalor.tv.util.PersistencePreferencesUtil;
import com.rendalor.tv.util.UserUtil;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.PlaceHolderView;
import com.rendalor.tv.widget.SmoothLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AllPracticeFragment extends BaseFragment implements PracticeContract.AllPracticeView, UserContract.LoginView {

    /**
     * Request code for the login screen; onActivityResult acts on it only if the user is logged in
     * by then.
     */
    private static final int REQ_LOGIN = 222;

    /**
     * Stays non-focusable until acceptData runs, so isFocusable and requestFocus fall back to the
     * placeholder's retry view before data arrives.
     */
    private FocusableRecyclerView mRecyclerView;

    private AllPracticeAdapter mAdapter;

    private AllPracticePresenter mPresenter;

    /**
     * The host activity, cast in onAttach; a host that does not implement InteractionListener
     * makes that cast throw ClassCastException.
     */
    private InteractionListener mInteractionListener;


    /**
     * Read from the arguments in onCreate and passed back to the host with each focus change; it
     * stays null if no arguments were set.
     */
    private Tab mTab;
    private UserPresenter mUserPresenter;

    private void bindView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_all_practice);
        mPlaceHolderView = view.findViewById(R.id.placeHolderView);
    }

    /**
     * Handed to initSessionList to format session dates as month.day.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM.dd", Locale.CHINA);

    @Override
    public void acceptData(PracticeContract.AllPracticeData data) {

        // The list becomes focusable only once data has arrived, which changes what isFocusable
        // and requestFocus do.
        mRecyclerView.setFocusable(true);
        mRecyclerView.setFocusableInTouchMode(true);
        // 按顺序添加数据
        List<Object> adapterList = new ArrayList<>();
        // Adapter position of the last top row added; e.g. banner, goal and obsession present
        // gives -1+1+1+1 = 2, the obsession row's position.
        int lastTopIndex = -1;
        if (data.bannerForm != null) {
            data.bannerForm.isBanner = true;
            adapterList.add(data.bannerForm);
            lastTopIndex++;
        }

        if (data.giftActive != null) {
            // The gift dialog is requested whenever giftActive is non-null, even when its row is
            // left out because resourceAvailable is false.
            mInteractionListener.showGiftActiveDialog(data.giftActive);
            if (data.giftActive.resourceAvailable()) {
                adapterList.add(data.giftActive);
                lastTopIndex++;
            }
        }

        // The user-guide row needs both a logged-in user and available guide data.
        if (UserUtil.getInstance().isLogin() && data.userGuideAvailable()) {
            adapterList.add(data.userGuide);
            lastTopIndex++;
        }

        if (data.goalAvailable()) {
            adapterList.add(data.goalForm);
            lastTopIndex++;
        }

        boolean obSession = false;
        if (data.obsessionAvailable()) {
            // Session list is built from the shared formatter before the row is added.
            data.obsessionDetail.initSessionList(mDateFormat);
            adapterList.add(data.obsessionDetail);
            obSession = true;
            lastTopIndex++;
            // The preference key is written right after show, so the tips dialog appears at most
            // once. The index is copied into a local because the lambda needs an effectively final
            // value; D-pad down then scrolls to the obsession row.
            if (!PersistencePreferencesUtil.contains("ob_session_tips")) {
                int index = lastTopIndex;
                ObSessionTipsDialog dialog = new ObSessionTipsDialog();
                dialog.setOnKeyCodeDpadDown(() -> {
                    mRecyclerView.scrollToPosition(index);
                    return null;
                });
                dialog.show(getChildFragmentManager(), ObSessionTipsDialog.class.getName());
                PersistencePreferencesUtil.putBoolean("ob_session_tips", true);
            }
        }

        // Logged in: a recent-practice category is added only if non-empty. Logged out: a login
        // row takes its place.
        if (UserUtil.getInstance().isLogin()) {
            if (!data.getMinePracticeList().isEmpty()) {
                Category mineCategory = new Category();
                mineCategory.minePractice = true;
                mineCategory.category_title = getResources().getString(R.string.new_practice);
                mineCategory.category_list = data.getMinePracticeList();
                adapterList.add(mineCategory);
            }
        } else {
            PracticeContract.MineLogin mineLogin = new PracticeContract.MineLogin();
            adapterList.add(mineLogin);
        }

        if (!data.getIndexList().isEmpty()) {
            List<Object> practiceList = new ArrayList<>(data.getIndexList());
            // 穿插广告：第三位和末尾
            if (data.intersperseAdvert != null && BannerForm.bannerAvailable(data.intersperseAdvert.tvPracticeThirdBanner)) {
                if (practiceList.size() >= 3) {
                    practiceList.add(3, data.intersperseAdvert.getTvPracticeThirdBanner());
                }
            }
            if (data.intersperseAdvert != null && BannerForm.bannerAvailable(data.intersperseAdvert.tvPracticeBottomBanner)) {
                // Checked after the first insertion, so 4 index entries plus the third banner make
                // 5 and qualify for the bottom banner.
                if (practiceList.size() >= 5) {
                    practiceList.add(practiceList.size(), data.intersperseAdvert.getTvPracticeBottomBanner());
                }
            }
            adapterList.addAll(practiceList);
            // The go-to-top row exists only when the index list is non-empty.
            adapterList.add(new PracticeContract.GotoTop());
        }
        mAdapter.refresh(adapterList);
        // Delay is 1000 ms whenever an obsession row was added, whether or not the tips dialog was
        // shown this time.
        mRecyclerView.postDelayed(new ViewActionTask(this, 1), obSession ? 1000L : 0);
    }

    /**
     * A non-empty message means the retry failed: dismiss the loading dialog shown by the
     * placeholder-day click and show it. An empty message refetches the list data.
     */
    @Override
    public void intelligenceRetry(String message) {
        if (!TextUtils.isEmpty(message)) {
            dismissLoadingDialog();
            showToast(message);
        } else {
            mPresenter.getData(false);
        }
    }

    /**
     * The host is told focus left the list first; with smooth false only that notification
     * happens, and nothing happens if no host is attached.
     */
    private void smoothScrollToTop(boolean smooth) {
        if (mInteractionListener == null) return;
        mInteractionListener.onFragmentFocusChange(this, mTab, false);
        if (smooth) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code is ignored; only the login request code plus the current login state decide.
        if (requestCode == REQ_LOGIN && UserUtil.getInstance().isLogin()) {
            smoothScrollToTop(true);
        }
    }

    /**
     * Key matches the one read back in onCreate.
     */
    public static AllPracticeFragment newInstance(Tab tab) {
        AllPracticeFragment fragment = new AllPracticeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Tab.class.getName(), tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mInteractionListener = (InteractionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) return;
        mTab = (Tab) arguments.getSerializable(Tab.class.getName());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_practice, container, false);
        bindView(view);
        // Unfocusable until acceptData so focus goes to the retry view or stays with the host.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
        // Up from the retry button goes to the view the host supplies for this fragment.
        mPlaceHolderView.setRetryNextFocusUpView(mInteractionListener.getNextFocusViewUp(this));
        return view;
    }

    @Override
    public boolean isFocusable() {
        // Focusable once data is shown or the error/retry view is visible.
        return mRecyclerView.isFocusable() || mPlaceHolderView.isShowError();
    }

    @Override
    public void requestFocus() {
        super.requestFocus();
        // Focus goes to the list when it holds data, otherwise to the retry button.
        if (mRecyclerView.isFocusable()) {
            mRecyclerView.requestFocus();
        } else {
            mPlaceHolderView.requestRetryFocus();
        }
    }

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        pageViewGeneral();
        LogTransform.d("com.rendalor.tv.ui.practice.all.AllPracticeFragment.onFragmentCreate()", "AllPracticeFragment",
                "onFragmentCreate()");
        mPresenter = new AllPracticePresenter(this);
        mUserPresenter = new UserPresenter(this);
        // Only FOCUS_UP is intercepted; it is redirected to the host's view, other directions keep
        // normal search.
        mPlaceHolderView.setInterveneFindFocusViewListener(new FocusableConstraintLayout.InterveneFindFocusViewListener() {
            @Override
            public boolean interveneFindFocusView(View currentFocused, int direction) {
                return direction == View.FOCUS_UP;
            }

            @Nullable
            @Override
            public View nextFocusView() {
                return mInteractionListener.getNextFocusViewUp(AllPracticeFragment.this);
            }
        });
        mPlaceHolderView.setOnRetryClickListener(new MultiTargetClickListener(this, 3));

        // Clicks are routed by holder type; go-to-top scrolls smoothly and the login row opens the
        // login screen for a result.
        mAdapter = new AllPracticeAdapter(mRecyclerView, (holder, item, position) -> {
            if (holder instanceof PracticeGotoTopHolder) {
                smoothScrollToTop(true);
            } else if (holder instanceof MineLoginHolder) {
                startActivityForResult(LoginActivity.createIntent(getContext()), REQ_LOGIN);
            } else if (holder instanceof ProgramSchemeHolder) {
                // A logged-out user is sent to log in before the item is read.
                if (!UserUtil.getInstance().isLogin()) {
                    startActivityForResult(LoginActivity.createIntent(getContext()), REQ_LOGIN);
                    return;
                }
                // For this holder, item is an ObsessionDay. It is read only after the login
                // check.
                ObsessionDay obsessionDay = (ObsessionDay) item;

                // A placeholder day asks the presenter to retry; the loading dialog it shows is
                // dismissed in intelligenceRetry, setLoadingIndicator(false) or finishLoading.
                if (obsessionDay.isPlaceholder()) {
                    showLoadingDialog();
                    mPresenter.intelligenceRetry();
                } else if (obsessionDay.isUnLock()) {
                    // Plays the session at its first intensity, so an unlocked day needs a
                    // non-empty intensity list or get(0) throws.
                    startActivity(SessionPlayerActivity.createIntent(
                            getContext(),
                            obsessionDay.getSession(),
                            obsessionDay.getSession().getIntensity().get(0),
                            false));
                } else {
                    showToast("请按照计划训练明天再来吧～");
                }
            }
        });

        mRecyclerView.setLayoutManager(new SmoothLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // Paired with the false notification in smoothScrollToTop, telling the host when the list
        // takes focus.
        mRecyclerView.setOnFocusGainListener(new FocusableRecyclerView.OnFocusGainListener() {
            @Override
            public void onFocusGain(View oldView, View newView) {
                if (mInteractionListener == null) return;
                mInteractionListener.onFragmentFocusChange(AllPracticeFragment.this, mTab, true);
            }
        });

        mRecyclerView.setOnNextFocusViewListener(new PracticeDelegateListener(this));
        // Initial load, then user info and the ABT config are fetched.
        mPresenter.getData(true);
        mUserPresenter.getmeinfo();
        Config.getTvAbt();
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        pageViewGeneral();
        PracticeContract.MineLogin mineLogin = null;
        // Finds the first login row; if the user logged in since it was built, it is removed
        // without waiting for a reload.
        for (Object o : mAdapter.getTList()) {
            if (o instanceof PracticeContract.MineLogin) {
                mineLogin = (PracticeContract.MineLogin) o;
                break;
            }
        }
        if (mineLogin != null && UserUtil.getInstance().isLogin()) {
            mAdapter.getTList().remove(mineLogin);
            mAdapter.notifyDataSetChanged();
        }
        // Skips reloading while the placeholder shows loading, so a show during the first load
        // does not start a second request.
        if (!mPlaceHolderView.isShowLoading()) {
            mUserPresenter.getmeinfo();
            mPresenter.getData(false);
            Config.getTvAbt();
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            // The placeholder spinner only covers an empty list; a refresh over existing rows
            // shows nothing.
            if (mAdapter.getItemCount() > 0) return;
            mPlaceHolderView.showLoading();
        } else {
            dismissLoadingDialog();
            mPlaceHolderView.hide();
        }
    }

    @Override
    public void showError(String error) {
        dismissLoadingDialog();
        // After dismissing the dialog, an error is shown only when no rows exist; otherwise
        // current content stays.
        if (mAdapter.getItemCount() > 0) return;
        mPlaceHolderView.showError(error);
    }

    /**
     * Placeholder for loading, error and retry; bound in bindView.
     */
    private PlaceHolderView mPlaceHolderView;


    /**
     * Page views are reported on create and on every show.
     */
    private void pageViewGeneral() {
        SensorsAnalytics.pageviewGeneral(PageID.ALL_PRACTICE, null);
    }


    public static void onRetryClick(AllPracticeFragment fragment, View v) {
        // Notifies the host without scrolling, then reloads.
        fragment.smoothScrollToTop(false);
        fragment.mPresenter.getData(false);
    }

    @Nullable
    public static View findNextFocusUp(AllPracticeFragment fragment, View parentView, int direction) {
        // Only FOCUS_UP resolves to a view; every other direction, or a detached host, returns
        // null.
        if (fragment.mInteractionListener == null) {
            return null;
        } else switch (direction) {
            case View.FOCUS_UP:
                return fragment.mInteractionListener.getNextFocusViewUp(fragment);
            default:
                break;
        }
        return null;
    }

    // 数据刷新到列表后隐藏加载状态
    public static void finishLoading(AllPracticeFragment fragment) {
        // Returns early when views are not yet bound, so setLoadingIndicator never touches unbound
        // views.
        if (fragment.mRecyclerView == null) {
            return;
        }
        fragment.setLoadingIndicator(false);
        fragment.dismissLoadingDialog();
    }

    @Override
    public void acceptLogin(User user) {
        LoginViewCallbacks.acceptLogin(this, user);
    }

    @Override
    public void phoneLoginError(String errorMessage) {
        LoginViewCallbacks.showToast(this, errorMessage);
    }

    @Override
    public void acceptPrivacyPolicyLogin(User user) {
        LoginViewCallbacks.acceptPrivacyPolicyLogin(this, user);
    }

    @Override
    public void acceptLoginQrCode(QrCode qrCode) {
        LoginViewCallbacks.acceptLoginQrCode(this, qrCode);
    }

    @Override
    public void acceptVerCode(String phone, String verCode) {
        LoginViewCallbacks.acceptVerCode(this, phone, verCode);
    }

    @Override
    public void shutDown() {
        LoginViewCallbacks.shutDown(this);
    }

    @Override
    public void acceptVipBanner(BannerForm bannerForm) {
        LoginViewCallbacks.acceptVipBanner(this, bannerForm);
    }
}
