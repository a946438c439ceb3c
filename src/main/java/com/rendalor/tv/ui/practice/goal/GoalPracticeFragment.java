/*
 * A TV screen fragment that lists practice categories for a goal label and pages in more as focus
 * moves down the list. It reads its label, tag and optional preloaded categories from arguments,
 * then either shows the preloaded list or asks GoalPresenter for page 1. Results come back through
 * the GoalContract.View callbacks acceptData, setLoadingIndicator and showError. The focus
 * listener, the presenter callbacks and the tag-change entry point share mLoading, mPageNum and
 * mTagString, so a paging request is sent only when none is in flight. Upward focus moves are
 * handed to the host InteractionListener, which must be the attached Context.
 */
package com.rendalor.tv.ui.practice.goal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.FilterForm;
import com.rendalor.tv.model.PracticeResource;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.ui.InteractionListener;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.PlaceHolderView;
import com.rendalor.tv.widget.SmoothLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class GoalPracticeFragment extends BaseFragment implements GoalContract.View {

    private static final String TAG_STRING = "tag_string";
    private static final String LABEL_ID = "label_id";

    private static final String PAGE_INFO = "page_info";
    private static final String CATEGORY_LIST = "category_list";
    /**
     * Set from the host Context in onAttach; the focus and retry callbacks return early while it
     * is null.
     */
    private InteractionListener mInteractionListener;
    private GoalPresenter mGoalPresenter;

    private FocusableRecyclerView mRecyclerView;
    private PlaceHolderView mPlaceHolderView;
    private GoalPracticeAdapter mAdapter;

    private FilterForm.Tag mTag;
    private String mLabelId;
    /**
     * Current tag filter sent with every resource request, and also the value compared in the
     * public resourceList to skip reloading the same tag.
     */
    private String mTagString;
    private String mTagAnalyticsString;
    private String mPageInfo;
    private List<Category> mCategoryList;
    /**
     * Last page number accepted; focus-driven paging requests mPageNum + 1, so after page 2
     * arrives the next request is for page 3.
     */
    private int mPageNum = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement InteractionListener; any other Context throws
        // ClassCastException here.
        mInteractionListener = (InteractionListener) context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) return;
        // Keys must match those written by newInstance; the tag is stored under the simple class
        // name of FilterForm.Tag.
        mTag = (FilterForm.Tag) arguments.getSerializable(FilterForm.Tag.class.getSimpleName());
        mLabelId = arguments.getString(LABEL_ID);
        mTagString = arguments.getString(TAG_STRING);
        mPageInfo = arguments.getString(PAGE_INFO);
        mCategoryList = (List<Category>) arguments.getSerializable(CATEGORY_LIST);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goal_practice, container, false);
        // The fields bound here are used by onFragmentCreate, so onCreateView must run first.
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mPlaceHolderView = view.findViewById(R.id.placeHolderView);
    }

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();

        mAdapter = new GoalPracticeAdapter();
        mRecyclerView.setLayoutManager(new SmoothLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);


        mPlaceHolderView.setOnRetryClickListener(this::handleRetryClick);

        mRecyclerView.setOnFocusGainListener(new FocusableRecyclerView.OnFocusGainListener() {
            @Override
            public void onFocusGain(View view, View child) {
                if (mInteractionListener == null) return;
                mInteractionListener.onFragmentFocusChange(GoalPracticeFragment.this, null, true);
            }

            @Override
            public void onFocusGainPosition(View child, int position) {
                // Skips paging while a request is in flight; acceptData and showError clear
                // mLoading.
                if (mLoading) return;
                // 焦点落在偶数位置时加载下一页
                if (position % 2 == 0) {
                    GoalPracticeFragment.this.resourceList(mTagString, mPageNum + 1);
                }
            }

            @Override
            public void onFocusLose(View view, View child) {
                if (mInteractionListener == null) return;
                // 失去焦点时将列表滚回顶部
                try {
                    // findViewByPosition returns null once row 0 is off screen; the list then
                    // scrolls to position 0 instead. The catch also covers a failed cast of the
                    // layout manager.
                    View top = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findViewByPosition(0);
                    if (top != null) {
                        // getTop is negative once the list has scrolled, e.g. -120 scrolls back up
                        // 120 pixels so row 0 sits at the top edge.
                        mRecyclerView.smoothScrollBy(0, top.getTop());
                    } else {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reported after the scroll has been started, whether or not the scroll threw.
                mInteractionListener.onFragmentFocusChange(GoalPracticeFragment.this, null, false);
            }
        });
        // Only FOCUS_UP gets a target from the host; every other direction returns null.
        mRecyclerView.setOnNextFocusViewListener(this::resolveNextFocusUp);

        mGoalPresenter = new GoalPresenter(this);

        // A non-empty preloaded list is shown as is, with no network request; otherwise page 1 of
        // the current tag is fetched.
        if (mCategoryList != null && !mCategoryList.isEmpty()) {
            setLoadingIndicator(false);
            mAdapter.refresh(new ArrayList<>(mCategoryList));
        } else {
            resourceList(mTagString, 1);
        }
        // Has an effect only if setRemote(true) was called before this point.
        postDelayedRequestFocus();
    }

    /**
     * Static entry point that runs the same retry handling wired to the placeholder's retry
     * button.
     */
    public static void onRetryClick(GoalPracticeFragment fragment, View v) {
        fragment.handleRetryClick(v);
    }

    private void handleRetryClick(View v) {

        // 重试时先把焦点交还给上方视图，再重新加载第一页
        if (mInteractionListener == null) return;
        View view = mInteractionListener.getNextFocusViewUp(this);
        if (view != null) view.requestFocus();

        resourceList(mTagString, 1);

    }

    private View resolveNextFocusUp(View parentNext, int direction) {

        // 仅处理向上移动焦点的情况
        if (mInteractionListener == null) return null;
        switch (direction) {
            case View.FOCUS_UP:
                return mInteractionListener.getNextFocusViewUp(this);
            default:
        }
        return null;
    }

    public boolean hasFocus() {

        // False before onCreateView has bound the list.
        return mRecyclerView != null && mRecyclerView.hasFocus();

    }

    private void focusRecycler() {

        if (mRecyclerView == null) return;
        mRecyclerView.requestFocus();

    }

    /**
     * True from the moment a request is sent until acceptData or showError runs.
     */
    private boolean mLoading;
    /**
     * Set through setRemote; enables the one-time delayed focus request.
     */
    private boolean mRemote;
    private PracticeResource mPracticeResource;

    public static GoalPracticeFragment newInstance(FilterForm.Tag tag, String labelId, String tagString, String pageInfo, List<Category> categoryList) {

        GoalPracticeFragment fragment = new GoalPracticeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FilterForm.Tag.class.getSimpleName(), tag);
        bundle.putString(LABEL_ID, labelId);
        bundle.putString(TAG_STRING, tagString);
        bundle.putString(PAGE_INFO, pageInfo);
        // Copied into an ArrayList so the bundle holds a Serializable list; categoryList must be
        // non-null or the copy throws NullPointerException.
        bundle.putSerializable(CATEGORY_LIST, new ArrayList<>(categoryList));
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * @param tagString          {category_id:tag_id}
     * @param tagAnalyticsString {category_name:tag_name}
     */
    public void resourceList(String tagString, String tagAnalyticsString) {

        // TextUtils.equals treats two nulls as equal, so repeating the current tag, null included,
        // does nothing.
        if (TextUtils.equals(mTagString, tagString)) return;
        mTagString = tagString;
        mTagAnalyticsString = tagAnalyticsString;
        // Clears the list first, so setLoadingIndicator(true) finds zero items and shows the
        // loading placeholder.
        mAdapter.refresh(new ArrayList<>());
        resourceList(tagString, 1);

    }

    private void resourceList(String tagString, int page) {

        if (mGoalPresenter == null) return;
        mLoading = true;
        // mTag.pageType fills the presenter's itemPosition argument; mTag comes from the arguments
        // read in onCreate.
        mGoalPresenter.resourceList(mLabelId, mTag.pageType, tagString, page);

    }

    @Override
    public void acceptData(PracticeResource practiceResource, int pageNum) {

        // 第一页直接替换数据，之后的页合并到已有数据中
        mLoading = false;
        // Stored so the next even-position focus asks for pageNum + 1.
        mPageNum = pageNum;
        // Re-enables focus that showError may have turned off.
        mRecyclerView.setFocusable(true);
        mRecyclerView.setFocusableInTouchMode(true);
        if (pageNum == 1) {
            mPracticeResource = practiceResource;
            List<Category> list = practiceResource.getCategoryList();
            // Reports the filter with the first page's category count and the page info from the
            // arguments.
            SensorsAnalytics.filter(PageID.ALL_PRACTICE, mTagAnalyticsString, list.size(), mPageInfo);
            mAdapter.refresh(new ArrayList<>(list));
        } else {
            // Later pages extend mPracticeResource in place; the adapter is then refreshed from
            // its category list.
            mergePracticeResource(practiceResource);
            List<Category> list = mPracticeResource.getCategoryList();
            mAdapter.refresh(new ArrayList<>(list));
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {

        // 列表已有内容时不再显示加载占位
        if (active) {
            // When rows are already shown, the list stays visible during paging instead of being
            // covered by the loading placeholder.
            if (mAdapter.getItemCount() > 0) {
                return;
            }
            mPlaceHolderView.showLoading();
        } else {
            mPlaceHolderView.hide();
        }
    }

    @Override
    public void showError(String error) {

        mLoading = false;
        // A failed later page keeps the existing rows and shows no error.
        if (mAdapter.getItemCount() > 0) {
            return;
        }
        mPlaceHolderView.showError(error);
        // An empty list is made unfocusable so focus can move to the placeholder; requestFocus
        // sends it to the retry button in this state.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
    }

    private void mergePracticeResource(PracticeResource practiceResource) {

        // With no first page stored, the incoming page becomes the base.
        if (mPracticeResource == null) {
            mPracticeResource = practiceResource;
        } else {
            // Appends the kol, program and session lists; the lists returned by the getters must
            // accept addAll.
            mPracticeResource.getKolList().addAll(practiceResource.getKolList());
            mPracticeResource.getProgramList().addAll(practiceResource.getProgramList());
            mPracticeResource.getSessionList().addAll(practiceResource.getSessionList());
        }

    }

    @Override
    public final void acceptData(GoalContract.GoalPracticeData data, String labelId, String tagString, String tagAnalyticsString) {

        // Goal data from the presenter's goalDetail is forwarded to
        // GoalViewActions.acceptGoalData.
        GoalViewActions.acceptGoalData(this, data, labelId, tagString, tagAnalyticsString);
    }

    public void setPracticeResource(PracticeResource practiceResource) {

        mPracticeResource = practiceResource;
    }

    public void setRemote(boolean remote) {

        mRemote = remote;
    }

    public void postDelayedRequestFocus() {

        // 远程入口只在首次时延迟请求焦点
        if (!mRemote) return;
        if (mRecyclerView == null) return;
        if (mRequestFocus) return;
        // Posts the focus request with a 200 ms delay; mRequestFocus then blocks further calls, so
        // it fires at most once per fragment instance.
        mRecyclerView.postDelayed(this::focusRecycler, 200);
        mRequestFocus = true;
    }

    @Override
    public void requestFocus() {

        // 加载中不抢焦点，出错时焦点落到重试按钮
        if (mPlaceHolderView == null) return;
        if (mPlaceHolderView.isShowLoading()) return;
        if (mPlaceHolderView.isShowError()) {
            mPlaceHolderView.requestRetryFocus();
        } else {
            mRecyclerView.requestFocus();
        }
    }

    /**
     * Set once the delayed focus request has been posted.
     */
    private boolean mRequestFocus;
}
