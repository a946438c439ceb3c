/*
 * Runs the TV home screen: a horizontal tab strip over a ViewPager2 of tab pages, plus a top area
 * with VIP, user and settings entries. onCreate binds the views and builds both adapters. It then
 * starts configs, the Home key receiver and the update check, and asks HomePresenter for tabs.
 * Tabs arrive in acceptTab, which fills both adapters with the same list, so a tab's position
 * equals its page's position. Focus moves between the tab strip, the current page fragment and the
 * top buttons through the focus callbacks here. At startup at most one dialog appears: the stored
 * home banner first, otherwise the unsynced practice prompt.
 */
package com.rendalor.tv.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.rendalor.plugin.droidassist.LogTransform;
import com.rendalor.tv.Config;
import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.databinding.ActivityHomeBinding;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.GiftActive;
import com.rendalor.tv.model.KeyValue;
import com.rendalor.tv.model.PracticeUpload;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.Tab;
import com.rendalor.tv.model.User;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.provider.UpdateProvider;
import com.rendalor.tv.sensors.ClickID;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.ui.dialog.AlertDialog;
import com.rendalor.tv.ui.dialog.ExitDialog;
import com.rendalor.tv.ui.dialog.GiftActiveDialog;
import com.rendalor.tv.ui.dialog.ImageDialog;
import com.rendalor.tv.ui.dialog.RetainDialog;
import com.rendalor.tv.ui.setting.SettingActivity;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.util.MusicUtil;
import com.rendalor.tv.util.SpUtil;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.util.UploadUtil;
import com.rendalor.tv.util.UserUtil;
import com.rendalor.tv.widget.SmoothLinearLayoutManager;

import imageloader.ImageLoader;
import imageloader.ImageOptions;
import imageloader.ImageRequest;
import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Field;
import java.util.List;


import org.jetbrains.annotations.NotNull;

import text.KeyPrefixFactory;

/**
 * Acts as HomePresenter's view and receives the focus callbacks from the tab strip and the page
 * fragments.
 */
public class HomeActivity extends BaseActivity implements View.OnFocusChangeListener, IHomeView, InteractionListener, OnTabFocusedListener {
    private ActivityHomeBinding mBinding;
    private TabAdapter mTabAdapter;
    private TabPagerAdapter mTabPagerAdapter;
    private HomePresenter mPresenter;
    /**
     * True while a startup dialog from onCreate is showing; each dialog's dismiss listener sets it
     * back to false.
     */
    private boolean mShowDialog;
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private KeyHomeReceiver mKeyHomeReceiver;


    private void initData() {
        //初始化卡路里配置表
        Config.calorieConfig();
        Config.clientConfig();
        //初始化奖励规则
        UserUtil.getInstance().taskConfig();
        //音乐工具初始化
        MusicUtil.getInstance().init();
        //监听 Home 键
        mKeyHomeReceiver = new KeyHomeReceiver();
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, including on a Home
        // key press, which is how Home presses reach the receiver.
        IntentFilter keyHomeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mKeyHomeReceiver, keyHomeFilter);
        UpdateProvider.provider().checkUpdate(this, PublishSubject.create());
    }

    private void addListener() {
        // All three top entries share onFocusChange for the enlarge and narrow effect.
        mBinding.clVip.setOnFocusChangeListener(this);
        mBinding.clUser.setOnFocusChangeListener(this);
        mBinding.ivSetting.setOnFocusChangeListener(this);

        mBinding.clVip.setOnClickListener(view -> onVipClick(this, view));

        mBinding.clUser.setOnClickListener(view -> onUserClick(this, view));

        mBinding.ivSetting.setOnClickListener(view -> onSettingsClick(this, view));
        // The next focus from the tab strip is searched only inside clTop; moving down is handled
        // separately in onKeyDown.
        mBinding.rvTab.setOnNextFocusViewListener((v, direction) -> FocusFinder.getInstance().findNextFocus(mBinding.clTop, v, direction));

        // 监听tab切换
        mBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Tabs are requested again on every page change, without the first-load flag that
                // onCreate uses.
                mPresenter.tabList(false);
            }
        });
    }

    private void invokeViewPager2() {
        // The reflection tweak is applied only on Android 9 (API 28) and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Reads ViewPager2's private mRecyclerView field; if it is absent, the exception is
            // caught and the default focus handling stays.
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(mBinding.viewPager);
            // With FOCUS_AFTER_DESCENDANTS, the inner RecyclerView takes focus only when no page
            // view can, so focus entering the pager lands on page content.
            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((mBinding = ActivityHomeBinding.inflate(getLayoutInflater())).getRoot());
        // The licence image is shown only when Config's channel check passes.
        mBinding.ivLicence.setVisibility(Config.isXiaoMiChannel() ? View.VISIBLE : View.GONE);
        mBinding.tvAudioVisualNumber.setText(Config.audioVisualNumber(this));
        // Runs after binding, so mBinding.viewPager already exists.
        invokeViewPager2();
        mBinding.ivVip.setImageDrawableColor(getResources().getColor(R.color.color_FCDEB4));
        mTabAdapter = new TabAdapter(this);
        mBinding.rvTab.setLayoutManager(new SmoothLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBinding.rvTab.setAdapter(mTabAdapter);
        mTabPagerAdapter = new TabPagerAdapter(this);
        mBinding.viewPager.setAdapter(mTabPagerAdapter);
        initData();
        addListener();
        mPresenter = new HomePresenter(this);
        // true marks the first tab request; onResume and page changes pass false.
        mPresenter.tabList(true);
        mShowDialog = showHomeDialog();

        // The practice upload prompt is tried only when no banner dialog was shown, so at most one
        // startup dialog appears.
        if (!mShowDialog) {
            mShowDialog = showPracticeUploadDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so login or VIP changes made on other screens
        // show in the top area and tabs are fetched again.
        displayTopUi();
        mPresenter.tabList(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mKeyHomeReceiver != null) {
            unregisterReceiver(mKeyHomeReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // tab栏按下键时，焦点交给当前页面
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && mBinding.rvTab.hasFocus()) {
            BaseFragment currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment.isFocusable()) {
                currentFragment.requestFocus();
            }
            // Down from the tab strip is always consumed, even when no page is focusable, so
            // default focus search never moves focus from there.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void acceptTab(@NotNull List<Tab> list) {
        // An identical list leaves the adapters, page and focus untouched, which matters because
        // tabs are requested again on every resume and page change.
        if (mTabAdapter.getTList().equals(list)) return;
        // A list that was empty before the refresh marks the first load.
        boolean empty = mTabAdapter.getTList().isEmpty();
        mTabAdapter.refresh(list);
        mTabPagerAdapter.refresh(list);
        // As many offscreen pages as tabs keeps every tab's page created; five tabs, for example,
        // keep all five fragments.
        mBinding.viewPager.setOffscreenPageLimit(list.size());
        if (empty) {
            // On first load the second tab (index 1) is opened and focused, so tabs [A, B, C]
            // start on B.
            mBinding.viewPager.setCurrentItem(1, false);
            mBinding.rvTab.setRequestFocusPosition(1);
            // Posted so that focus is requested after the strip lays out its new items; the top
            // buttons become visible at the same time, with the VIP entry hidden for VIP users.
            mBinding.rvTab.post(() -> {
                mBinding.rvTab.requestFocus();
                mBinding.clVip.setVisibility(UserUtil.getInstance().getUser() != null
                        && UserUtil.getInstance().getUser().isVip() ? View.GONE : View.VISIBLE);
                mBinding.clUser.setVisibility(View.VISIBLE);
                mBinding.ivSetting.setVisibility(View.VISIBLE);
            });
        }
        displayTopUi();
    }

    @Override
    public void onTabFocused(@NotNull Tab tab, int position) {
        LogTransform.d("com.rendalor.tv.ui.HomeActivity.onTabFocused(com.rendalor.tv.model.Tab,int)", "OnFocusChangeListener", "onTabFocused()--position:" + position);
        // Keeps the tab highlight, the strip's remembered focus position and the visible page on
        // the same index; the page switches without animation.
        mTabAdapter.selectedTab(tab);
        mBinding.rvTab.setRequestFocusPosition(position);
        mBinding.viewPager.setCurrentItem(position, false);
    }

    /**
     * 获取Tab切换的View
     **/
    @Override
    public View getNextFocusViewUp(Fragment fragment) {
        // Pressing up out of any page moves focus to the tab strip.
        return mBinding.rvTab;
    }

    @Override
    public void onFragmentFocusChange(Fragment fragment, Tab tab, boolean hasFocus) {
        BaseFragment currentFragment = getCurrentFragment();
        // indexOf gives -1 when the tab is not in the current list.
        int tabPosition = mTabAdapter.getTList().indexOf(tab);
        LogTransform.d("com.rendalor.tv.ui.HomeActivity.onFragmentFocusChange(androidx.fragment.app.Fragment,com.rendalor.tv.model.Tab,boolean)", "OnFocusChangeListener", "onFragmentFocusChange()--hasFocus:" + hasFocus + "--tabPosition:" + tabPosition + "--currentFragment:" + currentFragment.getClass().getName() + "--fragment:" + fragment.getClass().getName());
        try {
            if (hasFocus) {
                // Fragments are compared by class name: focus entering a page of a different class
                // than the current one is sent back to the strip at that tab's position, and two
                // pages of the same class count as the current one.
                if (!fragment.getClass().getName().equals(currentFragment.getClass().getName())) {
                    mBinding.rvTab.setRequestFocusPosition(tabPosition);
                    mBinding.rvTab.requestFocus();
                }
            } else {
                // When a page loses focus, focus returns to the tab strip.
                mBinding.rvTab.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) UiUtils.enlarge(view);
        else UiUtils.narrow(view);

        if (view == mBinding.clVip) {
            // The VIP label and mark swap between their dark and light variants as focus changes.
            mBinding.tvVip.setTextColor(getResources().getColor(hasFocus ? R.color.color_784720 : R.color.color_FCDEB4));
            mBinding.ivVip.setImageResource(hasFocus ? R.drawable.icon_vip_mark : R.drawable.icon_vip_mark_light);
        }
    }

    @Override
    public void onBackPressed() {
        // Under forced login, back opens the retain dialog in exit mode instead of the plain exit
        // dialog.
        if (UserUtil.getInstance().isForceLogin()) {
            RetainDialog.Companion.newInstance(RetainDialog.EXIT_APP)
                    .show(getSupportFragmentManager(), RetainDialog.class.getName());
        }else {
            new ExitDialog(mContext).show();
        }

    }

    private void displayTopUi() {
        // Nothing is drawn before the first tabs arrive, so the top area keeps its layout state
        // until acceptTab runs.
        if (mTabAdapter.getTList().isEmpty()) return;

        if (UserUtil.getInstance().isLogin()) {
            User user = UserUtil.getInstance().getUser();
            // A logged-in user's entry cannot take focus, matching onUserClick, which does nothing
            // once the user is logged in.
            mBinding.clUser.setFocusable(false);
            mBinding.clUser.setFocusableInTouchMode(false);
            mBinding.clVip.setVisibility(user.isVip() ? View.GONE : View.VISIBLE);
            mBinding.tvNickname.setText(user.nickName);
            mBinding.ivAvatar.setVisibility(View.VISIBLE);
            // The avatar is loaded as a circle with a white 2dp border, with the default user icon
            // as placeholder.
            ImageRequest imageRequest = ImageLoader.with(this);
            imageRequest.load(user.getLogo().small);
            imageRequest.options.borderWidth = getResources().getDimension(R.dimen.dp_2);
            ImageOptions options = imageRequest.options;
            options.borderColor = getResources().getColor(R.color.white);
            options.placeholder = R.drawable.icon_user_default;
            options.circle = true;
            imageRequest.into(mBinding.ivAvatar);
        } else {
            // When logged out, the user entry is focusable and shows the login text, so a click
            // can open LoginActivity.
            mBinding.clUser.setFocusable(true);
            mBinding.clUser.setFocusableInTouchMode(true);
            mBinding.clVip.setVisibility(View.VISIBLE);
            mBinding.tvNickname.setText(R.string.login);
            mBinding.ivAvatar.setVisibility(View.GONE);
        }
    }

    private BaseFragment getCurrentFragment() {
        // The tag is built as "f" plus the current item, FragmentStateAdapter's tag format, so
        // item 2 gives "f2"; it matches only while item ids equal positions.
        String tag = KeyPrefixFactory.create("f").append(mBinding.viewPager.getCurrentItem()).toString();
        return (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    private boolean showHomeDialog() {
        // The banner comes from a stored key-value row; a missing or unavailable row shows
        // nothing.
        KeyValue value = RendalorDatabase.getInstance().keyValueDao().getSingleValue("key_home_dialog");
        if (value == null || !value.available()) return false;
        BannerForm form = value.getValue(BannerForm.class);
        if (form == null || !BannerForm.bannerAvailable(form.tvPracticeWindowIndex)) return false;
        BannerForm.Banner banner = form.tvPracticeWindowIndex;
        // A preference keyed by ImageDialog's class name plus the banner id records that the
        // banner was shown, so each banner id appears only once; banner id 15 uses the key
        // "com.rendalor.tv.ui.dialog.ImageDialog15".
        if (SpUtil.getBooleanPreferences(ImageDialog.class.getName() + banner.id)) return false;
        Dialog dialog = new ImageDialog(getContext(), banner);
        dialog.setOnDismissListener(dialog1 -> mShowDialog = false);
        dialog.show();
        // The flag is set as soon as the dialog is shown, not on dismissal.
        SpUtil.putBooleanPreferences(ImageDialog.class.getName() + banner.id, true);
        return true;
    }

    private boolean showPracticeUploadDialog() {
        List<PracticeUpload> list = UploadUtil.getUnUploadList();
        // A null or empty list shows no prompt and returns false.
        if (list == null || list.isEmpty()) return false;
        // The title embeds the number of unsynced records, and the right button dismisses the
        // dialog and uploads them.
        Dialog dialog = new AlertDialog(mContext)
                .setTitle(KeyPrefixFactory.create("您还有").append(list.size()).append("条练习数据没有同步到服务器。现在进行同步吗？").toString())
                .setLeft("取消", false, null)
                .setRight("同步数据", true, rightDialog -> dismissAndUploadPractices(list, rightDialog));
        dialog.setOnDismissListener(dialogInterface -> mShowDialog = false);
        dialog.show();
        return true;
    }

    @Override
    public void showGiftActiveDialog(GiftActive giftActive) {
        // Shown only for a non-null gift active whose dialogAvailable check passes.
        if (giftActive != null && giftActive.dialogAvailable()) {
            GiftActiveDialog.newInstance(giftActive).show(getSupportFragmentManager(), GiftActiveDialog.class.getName());
        }
    }

    public static void onVipClick(BaseActivity activity, View view) {
        // Logged-out users are sent to login; the click event and the routing happen only for
        // logged-in users.
        if (!UserUtil.getInstance().isLogin()) {
            activity.startActivity(LoginActivity.createIntent(activity.getContext()));
        } else {
            SensorsAnalytics.clickGeneral(ClickID.MAIN_VIP);
            Routing routing = new Routing();
            // Routes with type 13 and tags the route with Source.MAIN as its source.
            routing.routingType = 13;
            routing.sourceType = Source.MAIN;
            // The cast needs activity.getContext() to be a FragmentActivity.
            UiUtils.router((FragmentActivity) activity.getContext(), routing);
        }
    }

    public static void onUserClick(BaseActivity activity, View view) {
        // Logged-in users get no action here.
        if (!UserUtil.getInstance().isLogin()) {
            activity.startActivity(LoginActivity.createIntent(activity.getContext()));
        }
    }

    public static void onSettingsClick(BaseActivity activity, View view) {
        activity.startActivity(SettingActivity.createIntent(activity.getContext()));
    }

    public static void dismissAndUploadPractices(List<PracticeUpload> list, Dialog dialog) {
        // Dismissing first fires the dismiss listener, which clears mShowDialog before the uploads
        // start.
        dialog.dismiss();
        for (PracticeUpload upload : list) {
            // Each record is uploaded in turn with a null second argument.
            UploadUtil.userActionLog(upload, null);
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }
}
