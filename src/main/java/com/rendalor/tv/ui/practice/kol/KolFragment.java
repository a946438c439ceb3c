/*
 * Shows the KOL practice tab as a vertical list fed by KolPresenter, with a PlaceHolderView for
 * loading and error states. onFragmentCreate builds the presenter, adapter and focus hooks, then
 * calls kolIndex(true) so cached data can appear before the network result. acceptData assembles
 * the mixed row list: an optional top banner, the category strip, the page categories with an
 * optional banner at index 3, then a go-to-top row. The list stays non-focusable until data
 * arrives, and that flag decides whether focus goes to the list or to the retry button. Upward
 * focus is delegated to the InteractionListener supplied by the host.
 */
package com.rendalor.tv.ui.practice.kol;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.Tab;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.ui.InteractionListener;
import com.rendalor.tv.ui.practice.PracticeContract;
import com.rendalor.tv.ui.practice.holder.PracticeGotoTopHolder;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.PlaceHolderView;
import com.rendalor.tv.widget.SmoothLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class KolFragment extends BaseFragment implements PracticeContract.KolView {

    private InteractionListener mInteractionListener;
    private Tab mTab;

    private FocusableRecyclerView mRecyclerView;
    private KolPresenter mPresenter;
    private KolPracticeAdapter mAdapter;
    private PlaceHolderView mPlaceHolderView;

    private void bindView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_kol_practice);
        mPlaceHolderView = view.findViewById(R.id.placeHolderView);
    }

    public static KolFragment newInstance(Tab tab) {
        KolFragment fragment = new KolFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Tab.class.getName(), tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement InteractionListener, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        mInteractionListener = (InteractionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, mTab stays null, and null is what later reaches
        // onFragmentFocusChange.
        if (bundle == null) {
            return;
        }
        mTab = (Tab) bundle.getSerializable(Tab.class.getName());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_kol, container, false);
        bindView(v);
        // The list starts non-focusable, so isFocusable and requestFocus fall back to the
        // placeholder's retry button until acceptData runs.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
        // mInteractionListener was set in onAttach, which runs before onCreateView, so it is
        // available here.
        mPlaceHolderView.setRetryNextFocusUpView(mInteractionListener.getNextFocusViewUp(this));
        return v;
    }

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        pageViewGeneral();
        mPresenter = new KolPresenter(this);
        mPlaceHolderView.setInterveneFindFocusViewListener(new FocusableConstraintLayout.InterveneFindFocusViewListener() {
            @Override
            public boolean interveneFindFocusView(View focusView, int direction) {
                // Only upward moves out of the placeholder are intercepted; they go to the view
                // above the tab, as returned by nextFocusView.
                return direction == View.FOCUS_UP;
            }

            @Override
            public View nextFocusView() {
                return mInteractionListener.getNextFocusViewUp(KolFragment.this);
            }
        });
        // Retry reports a focus change without scrolling, then reloads from the network only.
        mPlaceHolderView.setOnRetryClickListener(this::scrollToTopOnRetry);
        mAdapter = new KolPracticeAdapter(mRecyclerView, this::scrollToTopOnItemClick);
        mRecyclerView.setLayoutManager(new SmoothLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnFocusGainListener(new FocusableRecyclerView.OnFocusGainListener() {
            @Override
            public void onFocusGain(View focus, View oldFocus) {
                if (mInteractionListener == null) {
                    return;
                }
                mInteractionListener.onFragmentFocusChange(KolFragment.this, mTab, true);
            }
        });
        mRecyclerView.setOnNextFocusViewListener(this::findNextFocusUpView);
        // Passing true puts the cached read first, so stored data can fill the list before the
        // network response.
        mPresenter.kolIndex(true);
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        pageViewGeneral();
        // The loading view only appears while the list is empty (see setLoadingIndicator). So the
        // reload is skipped only while a first load is still pending.
        if (mPlaceHolderView.isShowLoading()) {
            return;
        }
        mPresenter.kolIndex(false);
    }

    @Override
    public void requestFocus() {
        super.requestFocus();
        if (mRecyclerView.isFocusable()) {
            mRecyclerView.requestFocus();
        } else {
            mPlaceHolderView.requestRetryFocus();
        }
    }

    @Override
    public boolean isFocusable() {
        // The tab counts as focusable when rows are loaded or when the error view with its retry
        // button is showing.
        return mRecyclerView.isFocusable() || mPlaceHolderView.isShowError();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            // Once rows exist, later loads refresh silently instead of covering the list with the
            // loading view.
            if (mAdapter.getItemCount() > 0) {
                return;
            }
            mPlaceHolderView.showLoading();
        } else {
            mPlaceHolderView.hide();
        }
    }

    @Override
    public void showError(String message) {
        // Errors are hidden when rows are shown. For example, cached rows stay visible when the
        // following network request fails.
        if (mAdapter.getItemCount() > 0) {
            return;
        }
        mPlaceHolderView.showError(message);
    }

    @Override
    public void acceptData(PracticeContract.KolPracticeData data) {
        // Turning focusability on here is what lets requestFocus target the list from now on, even
        // if rawData ends up empty.
        mRecyclerView.setFocusable(true);
        mRecyclerView.setFocusableInTouchMode(true);
        List<Object> rawData = new ArrayList<>();

        // The top banner is added only when both the left and right banners are available.
        if (data.intersperseAdvert != null && BannerForm.bannerAvailable(data.intersperseAdvert.tvKolLeftBanner)
                && BannerForm.bannerAvailable(data.intersperseAdvert.tvKolRightBanner)) {
            rawData.add(data.intersperseAdvert.getTvKolTopBanner());
        }
        if (data.kolPractice != null && !data.kolPractice.getKolCategoryList().isEmpty()) {
            // The whole category list becomes one row, which the adapter renders with
            // KolCategoryHolder.
            rawData.add(data.kolPractice.getKolCategoryList());
        }
        if (data.kolPractice != null && !data.kolPractice.getPageCategoryList().isEmpty()) {
            List<Object> categoryList = new ArrayList<>(data.kolPractice.getPageCategoryList());
            // Index 3 counts within the page categories, not within rawData. With 5 categories the
            // banner becomes the fourth page row; with exactly 3 it is appended after them; with 2
            // it is dropped.
            if (data.intersperseAdvert != null && BannerForm.bannerAvailable(data.intersperseAdvert.tvKolThirdBanner) &&
                    categoryList.size() >= 3) {
                categoryList.add(3, data.intersperseAdvert.getTvKolThirdBanner());
            }
            rawData.addAll(categoryList);
            // The go-to-top row is added only when page categories exist, so a page with only
            // banners or the strip has none.
            rawData.add(new PracticeContract.GotoTop());
        }
        mAdapter.refresh(rawData);
    }

    private void smoothScrollToTop(boolean needScroll) {
        if (mInteractionListener == null) {
            return;
        }
        // Focus loss (false) is reported to the host before any scroll starts.
        mInteractionListener.onFragmentFocusChange(this, mTab, false);
        if (needScroll) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Static bridges that forward to the private handlers of the given fragment.
     */
    public static View findNextFocusUp(KolFragment fragment, View focusView, int direction) {
        return fragment.findNextFocusUpView(focusView, direction);
    }

    public static void handleItemClick(KolFragment fragment, BasicAdapter.BasicViewHolder holder, Object item, int position) {
        fragment.scrollToTopOnItemClick(holder, item, position);
    }

    public static void handleRetryClick(KolFragment fragment, View view) {
        fragment.scrollToTopOnRetry(view);
    }

    private View findNextFocusUpView(View focusView, int direction) {
        if (mInteractionListener == null) {
            return null;
        }
        // Only FOCUS_UP has a target. Every other direction, or a missing listener, returns null.
        switch (direction) {
            case View.FOCUS_UP:
                return mInteractionListener.getNextFocusViewUp(this);
            default:
                return null;
        }
    }

    private void scrollToTopOnItemClick(BasicAdapter.BasicViewHolder holder, Object item, int position) {
        // Clicks on any row other than the go-to-top row are ignored here.
        if (holder instanceof PracticeGotoTopHolder) {
            smoothScrollToTop(true);
        }
    }

    private void scrollToTopOnRetry(View view) {
        smoothScrollToTop(false);
        mPresenter.kolIndex(false);
    }

    private void pageViewGeneral() {
        SensorsAnalytics.pageviewGeneral(PageID.KOL_TAB, null);
    }
}
