/*
 * Shows the current user's profile summary, a rotating banner and a horizontal list of the user's
 * programs and sessions, all driven by D-pad keys. A MinePracticePresenter created on the first
 * lazy init fetches the data and pushes it back through setBanners and setPracticeList, while the
 * user stats come from UserManager. onKeyDown moves a logical focus, held in focusedView, among
 * the user panel, the banner and the list. The list's own selection lives in
 * InnerAdapter.selectedPosition. Left and right presses inside the list go through a 200 ms
 * buffer, so only the first position of each burst is selected. View fields are null before
 * binding and after onDestroyView, so lifecycle callbacks check them first.
 */
package com.rendalor.tv.ui.practice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rendalor.image.ImageLoader;
import com.rendalor.tv.R;
import com.rendalor.tv.util.IntentNavigator;
import com.rendalor.tv.util.UserManager;
import com.rendalor.tv.basic.BaseAdapter;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.Program;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.model.User;
import com.rendalor.tv.sensors.EventTracker;
import com.rendalor.tv.ui.FragmentHost;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.widget.BannerPageTransformer;
import com.rendalor.tv.widget.SmoothLinearLayoutManager;
import com.obvazo.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MinePracticeFragment extends BaseFragment implements MinePracticeContract.MinePracticeView {

    // 轮播条
    @BindView(R.id.banner)
    BannerView<BannerForm.Banner> mBanner;
    /**
     * 头像
     */
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    /**
     * 昵称
     */
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_member)
    TextView mTvMember;
    /**
     * 练习天数
     */
    @BindView(R.id.tv_practice_day)
    TextView mTvPracticeDay;
    /**
     * 累计练习
     */
    @BindView(R.id.tv_practice_minute)
    TextView mTvPracticeMinute;
    /**
     * 累计消耗
     */
    @BindView(R.id.tv_practice_KLal)
    TextView mTvPracticeKLal;
    /**
     * Created in onLazyInit, so it stays null until then; setUserVisibleHint checks for that
     * before using it.
     */
    public InnerAdapter innerAdapter;

    /**
     * 我的练习 列表
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * 用户信息面板
     */
    @BindView(R.id.fl_user_info)
    ConstraintLayout mFlUserInfo;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.iv_info_bg)
    ImageView mIvInfoBg;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound
     * view fields.
     */
    Unbinder unbinder;
    private MinePracticePresenter presenter;
    /**
     * The logical focus for key handling. It is null, mFlUserInfo, mBanner or mRecyclerView, and
     * onKeyDown compares it by identity.
     */
    private View focusedView;

    /**
     * Receives target list positions from left and right presses; the subscription made in
     * onLazyInit batches them.
     */
    private Subject<Integer> indexSubject = PublishSubject.create();
    private Disposable indexDisposable;
    private FragmentHost mainCallback;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentHost, or this cast throws ClassCastException when the
        // fragment is attached.
        mainCallback = ((FragmentHost) context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_practice, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public static MinePracticeFragment newInstance() {
        MinePracticeFragment fragment = new MinePracticeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public final void onLazyInit(boolean isInject) {
        super.onLazyInit(isInject);
        // Nothing is set up unless isInject is true, so presenter and innerAdapter stay null and
        // the null guards elsewhere return early.
        if (!isInject) {
            return;
        }
        presenter = new MinePracticePresenter(this);

        mBanner.intervalTime = 1;

        // An extra ImageView showing the border drawable is added inside the banner as an
        // additional child.
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.border_round_bg);
        mBanner.addView(imageView);

        mBanner.pageTransformer = new BannerPageTransformer(true);

        mBanner.autoPlay = true;
        mBanner.autoForeground = false;

        innerAdapter = new InnerAdapter();

        mRecyclerView.setLayoutManager(new SmoothLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.HORIZONTAL));
        mRecyclerView.setAdapter(innerAdapter);
        // The list itself never takes real focus. The selected look comes from the adapter setting
        // setSelected on the chosen row, and the list's descendant focusability lets rows take
        // focus before the RecyclerView.
        mRecyclerView.setFocusable(false);
        // The adapter also serves as the child drawing order callback, so it decides which rows
        // are drawn on top.
        mRecyclerView.setChildDrawingOrderCallback(innerAdapter);
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Turning off change animations makes the notifyItemChanged calls in setSelectedPosition
        // redraw rows in place instead of cross-fading on every move.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        presenter.loadBanners();
        presenter.loadPractices();

        updateUserInfo();

        // 缓冲左右键产生的位置，取每批第一个进行选中
        if (indexDisposable != null) {
            // Disposing the earlier subscription keeps a repeated lazy init from processing each
            // burst twice.
            indexDisposable.dispose();
        }
        // Each press computes its target from selectedPosition, which only changes when a batch is
        // delivered. For example, three quick right presses at position 2 all emit 3, and the
        // batch [3, 3, 3] selects 3 once. Windows with no presses produce empty lists, which the
        // filter drops. Selection runs on the main thread because it touches the adapter and the
        // RecyclerView.
        indexDisposable = indexSubject.buffer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(positions -> !positions.isEmpty())
                .subscribe(positions -> innerAdapter.setSelectedPosition(positions.get(0), true)
                        , Throwable::printStackTrace);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists or before lazy init has run; in either case
        // there is nothing to update.
        if (getView() == null || presenter == null || mBanner == null || innerAdapter == null) {
            return;
        }
        if (isVisibleToUser) {
            mBanner.startAutoForeground();
            // The code checks items rather than getItemCount, because the count always includes
            // the trailing add tile and so is never zero.
            if (innerAdapter.items.isEmpty()) {
                presenter.loadPractices();
            }
            if (mBanner.getCount() == 0) {
                presenter.loadBanners();
            }
            EventTracker.track(300000, null);
            updateUserInfo();
        } else {
            mBanner.pauseAutoForeground();
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // After onDestroyView the bound views are null, and this check stops updates from reaching
        // views that are gone.
        if (mTvLevel == null) {
            return;
        }
        User user = UserManager.getInstance().currentUser;
        if (null == user) {
            mTvLevel.setVisibility(View.GONE);
            mTvLevel.setVisibility(View.GONE);
            mTvMember.setVisibility(View.GONE);
            ((ConstraintLayout.LayoutParams) mTvNickname.getLayoutParams()).bottomToBottom = R.id.iv_avatar;
            mTvNickname.setText(R.string.click_login);
            mTvPracticeDay.setText("");
            mTvPracticeMinute.setText("");
            mTvPracticeKLal.setText("");
            loadAvatar((User) null);
        } else {

            mTvLevel.setVisibility(View.VISIBLE);
            mTvLevel.setVisibility(View.VISIBLE);
            mTvMember.setVisibility(View.VISIBLE);
            ((ConstraintLayout.LayoutParams) mTvNickname.getLayoutParams()).bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            mTvNickname.setText(user.nickName);
            mTvMember.setText(User.getMemberName(user.getUserType()));
            // For example, a user_level of 5 is shown as "Lv5".
            mTvLevel.setText(String.format(Locale.CHINA, "Lv%d", user.getUser_level_info().user_level));
            setPracticeStat(mTvPracticeDay,
                    String.valueOf(user.practice_days),
                    getResources().getString(R.string.practice_day));
            setPracticeStat(mTvPracticeMinute,
                    String.valueOf(user.play_time),
                    getResources().getString(R.string.practice_minute));
            setPracticeStat(mTvPracticeKLal,
                    String.valueOf(user.calories),
                    getResources().getString(R.string.practice_KLal));
            loadAvatar(user);
        }
    }

    /**
     * Puts the value on the first line and the label at half size on the second. For example, val
     * "12" produces "12\n" with length 3, so the half-size span covers the label from index 3 to
     * the end.
     */
    private static void setPracticeStat(TextView view, String val, String sub) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(String.valueOf(val)).append("\n");
        int start = builder.length();
        builder.append(sub);
        builder.setSpan(new RelativeSizeSpan(0.5f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    private void loadAvatar(User user) {
        String url = null;
        @DrawableRes int resId = 0;
        // With no user or no small logo, url stays null and only the default icon resource is
        // passed as placeholder. Otherwise resId stays 0 and the small logo url is loaded.
        if (user == null || null == user.getLogo() || TextUtils.isEmpty(user.getLogo().small)) {
            resId = R.drawable.user_default_icon;
        } else {
            url = user.getLogo().small;
        }
        // The same image fills both the circular avatar and the rounded background panel behind
        // the user info.
        ImageLoader.with(this)
                .placeholder(resId).load(url)
                .circleCrop()
                .into(mIvAvatar);
        ImageLoader.with(this).placeholder(resId).load(url)
                .roundedCorners(getResources().getDimensionPixelOffset(R.dimen.dp_12))
                .centerCrop().into(mIvInfoBg);
    }

    /**
     * Marks a view as the logical focus: it becomes focusable, selected and highlighted, then is
     * brought to the front of its parent. The parent is asked to lay out again so the new child
     * order takes effect.
     */
    private void focusView(View focusedView) {
        this.focusedView = focusedView;
        this.focusedView.setFocusable(true);
        this.focusedView.setSelected(true);
        IntentNavigator.highlightView(this.focusedView);
        this.focusedView.bringToFront();
        this.focusedView.getParent().requestLayout();
    }

    /**
     * Requires focusedView to be non-null; every caller in onKeyDown reaches it only after
     * matching focusedView against a view. It does not reset focusedView itself.
     */
    private void clearFocus() {
        this.focusedView.setFocusable(false);
        this.focusedView.setSelected(false);
        IntentNavigator.clearHighlight(this.focusedView);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every D-pad direction, Enter and Center are consumed and return true, even when the
        // focus does not move. Other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                // Inside the list, moving left from position 0 gives -1 and is ignored. From the
                // banner, left moves to the user panel.
                int newPosition = innerAdapter.selectedPosition - 1;

                if (focusedView == mRecyclerView && newPosition >= 0) {
                    indexSubject.onNext(newPosition);
                } else if (focusedView == mBanner) {
                    clearFocus();
                    focusView(mFlUserInfo);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                int newPosition = innerAdapter.selectedPosition + 1;
                // With 3 items, getItemCount is 4, so from position 3 (the add tile) the target 4
                // is rejected. From the user panel, right moves to the banner.
                if (focusedView == mRecyclerView && newPosition < innerAdapter.getItemCount()) {
                    indexSubject.onNext(newPosition);
                } else if (focusedView == mFlUserInfo) {
                    clearFocus();
                    focusView(mBanner);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_UP: {
                // Up from the list moves to the user panel and keeps selectedPosition, but rebinds
                // the row as unfocused so its selected look goes away.
                if (focusedView == mRecyclerView) {
                    focusView(mFlUserInfo);
                    innerAdapter.setSelectedPosition(innerAdapter.selectedPosition, false);
                } else if (focusedView == mFlUserInfo || focusedView == mBanner) {
                    clearFocus();
                    focusedView = null;
                    // Up from the user panel or the banner leaves this page and hands focus to the
                    // host's tab bar.
                    mainCallback.focusTabBar(0);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // The first Down entered from outside the page lands on the user panel.
                if (null == focusedView) {
                    focusView(mFlUserInfo);
                } else {
                    if (focusedView == mFlUserInfo || focusedView == mBanner) {
                        clearFocus();
                        // Moving down into the list reselects the last selectedPosition, starting
                        // at 0, and marks it focused.
                        focusedView = mRecyclerView;
                        focusedView.setFocusable(true);
                        innerAdapter.setSelectedPosition(innerAdapter.selectedPosition, true);
                    }
                }
                return true;
            }
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                if (focusedView == mFlUserInfo) {
                    // Enter on the user panel only acts when no one is logged in, and then it
                    // opens the login screen.
                    if (!UserManager.getInstance().isLogin()) {
                        startActivity(LoginActivity.createIntent(getContext()));
                    }
                } else if (focusedView == mBanner) {
                    if (!mBanner.getList().isEmpty()) {
                        BannerForm.Banner banner = mBanner.getCurrentT();
                        // A non-empty list can still give no current banner; the key is then
                        // consumed without opening anything.
                        if (null == banner) {

                            return true;
                        }
                        IntentNavigator.openLink(getActivity(), banner.getLink_content());
                    }
                } else if (focusedView == mRecyclerView) {
                    // A selectedPosition equal to items.size() is the add tile, which exists only
                    // as the extra count in getItemCount.
                    if (innerAdapter.selectedPosition == innerAdapter.items.size()) {
                        focusedView = null;
                        mainCallback.onAddPracticeClick();
                        return true;
                    }
                    if (innerAdapter.selectedPosition < 0 || innerAdapter.selectedPosition >= innerAdapter.items.size()) {
                        return true;
                    }
                    Object addOrSession = innerAdapter.items.get(innerAdapter.selectedPosition);
                    if (addOrSession instanceof Program) {
                        // Programs and sessions are opened through IntentNavigator with different
                        // routing codes. Any other item type does nothing.
                        Routing routing = new Routing(addOrSession, 3);
                        IntentNavigator.openRouting(getActivity(), routing);
                    } else if (addOrSession instanceof Session) {
                        Routing routing = new Routing(addOrSession, 2);
                        IntentNavigator.openRouting(getActivity(), routing);
                    }
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setBanners(List<BannerForm.Banner> banners) {
        // An empty result keeps whatever banners were shown before.
        if (banners.isEmpty()) {
            return;
        }
        mBanner.setList(banners);
    }

    @Override
    public final void setPracticeList(List<Object> practiceList) {
        innerAdapter.setItems(practiceList);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Before lazy init, presenter is null and nothing has been set up. After it, practices are
        // reloaded on every resume, not only when the list is empty.
        if (presenter == null || mBanner == null) {
            return;
        }
        presenter.loadPractices();
        updateUserInfo();
        mBanner.startAutoForeground();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            mBanner.pauseAutoForeground();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields, which the null guards in updateUserInfo, onPause,
        // onResume and setUserVisibleHint rely on. The subscription is disposed and nulled so a
        // later lazy init starts a fresh one.
        unbinder.unbind();
        if (indexDisposable != null) {
            indexDisposable.dispose();
            indexDisposable = null;
        }
    }

    /**
     * Holds Program and Session objects in items and shows one extra add tile after them.
     * Positions 0 to items.size() - 1 map to items, and position items.size() is the add tile.
     */
    public class InnerAdapter extends BaseAdapter<Object> {
        /**
         * Starts at 0 and may equal items.size() when the add tile is selected. onKeyDown reads it
         * directly.
         */
        int selectedPosition;

        /**
         * Set on each setSelectedPosition call; a row looks selected only when it is at
         * selectedPosition and this flag is true.
         */
        private boolean focused;

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
            // The view types come from getItemViewType: 112 is the add tile and 113 a Program.
            // Every other type gets the session row.
            if (viewType == 112) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_practice_add, parent, false);
                return new AddHolder(view);
            } else if (viewType == 113) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_practice_program, parent, false);
                return new ProgramHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_practice, parent, false);
                return new ViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.itemView.setSelected(selectedPosition == position && focused);
                // Any item that is not a Program and is not at the add position reaches this
                // branch and is cast to Session.
                Session data = (Session) items.get(position);
                viewHolder.mTvName.setText(data.title);
                viewHolder.mIvVip.setImageResource(IntentNavigator.getMemberIcon(data.member_level));
                viewHolder.mTvMinute.setText(data.getIntensityDay());
                viewHolder.mTvCount.setText(String.format(Locale.CHINA, "已完成%d%s", data.practice_times, "次"));

                // The background row image gets only a placeholder resource taken from the
                // session, while the small image loads logo_cover.
                ImageLoader.with(MinePracticeFragment.this.mContext).placeholder(data.getBackgroundRes()).into(viewHolder.mImageView);

                ImageLoader.with(MinePracticeFragment.this.mContext).load(data.logo_cover).into(viewHolder.mIvSmall);
            } else if (holder instanceof ProgramHolder) {
                ProgramHolder programHolder = (ProgramHolder) holder;

                programHolder.itemView.setSelected(selectedPosition == position && focused);

                Program data = (Program) items.get(position);
                // For Kol programs the title is hidden and the member icon is cleared by setting
                // resource 0. Otherwise both are shown.
                if (data.isKol()) {
                    programHolder.mTvName.setVisibility(View.GONE);
                    programHolder.mIvVip.setImageResource(0);
                } else {
                    programHolder.mTvName.setVisibility(View.VISIBLE);
                    programHolder.mIvVip.setImageResource(IntentNavigator.getMemberIcon(data.member_level));

                }
                programHolder.mTvName.setText(data.title);

                programHolder.mProgressBar.setVisibility(View.VISIBLE);
                // For example, session_index 3 and session_count 10 fill the bar to 3 of 10 and
                // show "3/10" followed by a unit suffix.
                programHolder.mProgressBar.setMax(data.session_count);
                programHolder.mProgressBar.setProgress(data.session_index);
                programHolder.mTvProgress.setText(String.format(Locale.CHINA, "%d/%d节",
                        data.session_index, data.session_count));

                ImageLoader.with(MinePracticeFragment.this.mContext).load(data.logo_cover).into(programHolder.mImageView);
            } else {
                AddHolder addHolder = (AddHolder) holder;
                addHolder.itemView.setSelected(selectedPosition == position && focused);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // This check must come before items.get, because the add tile position lies one past
            // the end of items.
            if (position == items.size()) {
                return 112;
            }
            Object data = items.get(position);
            if (data instanceof Program) {
                return 113;
            }
            // Any item that is not a Program keeps BaseAdapter's view type and is bound as a
            // session row.
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // The +1 is the add tile. An empty items list still gives a count of 1.
            return super.getItemCount() + 1;
        }

        /**
         * Stores the new position and focus flag, then rebinds the previous and the new rows so
         * the old one loses its selected state and the new one gains it. After that it scrolls the
         * list to the new position. Calling it with the same position, as the Up and Down keys do,
         * just rebinds that row with the new focus flag.
         */
        public final void setSelectedPosition(int selectedPosition, boolean focused) {
            this.focused = focused;
            int preSelectedPosition = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            notifyItemChanged(preSelectedPosition);
            notifyItemChanged(this.selectedPosition);
            mRecyclerView.smoothScrollToPosition(this.selectedPosition);
        }

        public class ProgramHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imageView)
            ImageView mImageView;
            @BindView(R.id.iv_vip)
            ImageView mIvVip;
            @BindView(R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.tv_progress)
            TextView mTvProgress;
            @BindView(R.id.progressBar)
            ProgressBar mProgressBar;

            public ProgramHolder(View itemView) {
                super(itemView);
                // Fills the five view fields through the program-row binding class; the row layout
                // must contain every one of those ids.
                ButterKnife.bind(this, itemView);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.imageView)
            ImageView mImageView;
            @BindView(R.id.iv_small)
            ImageView mIvSmall;
            @BindView(R.id.tv_count)
            TextView mTvCount;
            @BindView(R.id.tv_minute)
            TextView mTvMinute;
            @BindView(R.id.iv_vip)
            ImageView mIvVip;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the six view fields through the session-row binding class.
                ButterKnife.bind(this, itemView);
            }
        }

        public class AddHolder extends RecyclerView.ViewHolder {

            public AddHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
