/*
 * Shows a titled category row of up to eight AtomView tiles. The constructor collects the tiles,
 * attaches focus shadows inside the shadow container through ShadowUtil with a
 * DetailCallbackAdapter and registers itself as each tile's focus listener. bindPosition sets the
 * title and fills the tiles from the category list; when more items exist than tiles and showMore
 * is on, the last tile becomes a "more" tile. Tile clicks go through onItemClick, which picks a
 * Routing from the data's class, logs analytics with the page info set by pageInfo when clickId is
 * positive, and routes. Focus scaling pairs tiles with shadows supplied through setShadowViews.
 */
package com.rendalor.tv.ui.practice.holder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.ProgramDetail;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.SessionDetail;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.ui.practice.all.ItemClickListener;
import com.rendalor.tv.ui.practice.detail.DetailCallbackAdapter;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.util.ShadowUtil;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.widget.AtomView;
import com.rendalor.tv.widget.ShadowView;

import java.util.ArrayList;
import java.util.List;

public class PracticeViewHolder extends BasicAdapter.BasicViewHolder<Object> implements View.OnFocusChangeListener {
    private ConstraintLayout mCvPracticeShadowContainer;
    private TextView mTvPracticeTitle;
    private ShadowView[] mShadowViews;
    private AtomView[] mAtomViews;

    private final boolean mShowMore;
    private String mPageInfo;
    /**
     * Only a positive value sends click analytics; navigation happens either way.
     */
    private final int mClickId;

    public PracticeViewHolder(View itemView, int clickId, boolean showMore) {
        super(itemView);
        // Must run before ShadowUtil.attachedShadowView below, which uses the shadow container it
        // looks up.
        bindView(itemView);

        this.mClickId = clickId;
        this.mShowMore = showMore;

        // The title view may be absent from the layout; bindPosition checks it for null.
        mTvPracticeTitle = itemView.findViewById(R.id.tv_practice_title);

        List<AtomView> atomViewList = new ArrayList<>();
        findAtomViewById(atomViewList, R.id.av_0);
        findAtomViewById(atomViewList, R.id.av_1);
        findAtomViewById(atomViewList, R.id.av_2);
        findAtomViewById(atomViewList, R.id.av_3);
        findAtomViewById(atomViewList, R.id.av_4);
        findAtomViewById(atomViewList, R.id.av_5);
        findAtomViewById(atomViewList, R.id.av_6);
        findAtomViewById(atomViewList, R.id.av_7);
        // Tiles keep the order av_0 to av_7 minus any id not found, so tile i shows list item i
        // and pairs with shadow i.
        mAtomViews = atomViewList.toArray(new AtomView[atomViewList.size()]);
        //焦点阴影
        ShadowUtil.attachedShadowView(mCvPracticeShadowContainer, new DetailCallbackAdapter(this), mAtomViews);
        //焦点监听
        for (AtomView atomView : mAtomViews) {
            atomView.setOnFocusChangeListener(this);
        }
    }

    private void displayAtomViewUi(Category category, String title) {
        // With a null category, the tiles keep the visibility and click listeners from
        // their previous bind.
        if (category == null || mAtomViews == null) {
            return;
        }
        for (int i = 0; i < mAtomViews.length; i++) {
            if (i < category.getCategoryList().size()) {
                mAtomViews[i].setVisibility(View.VISIBLE);
            } else {
                mAtomViews[i].setVisibility(View.INVISIBLE);
            }
        }
        //如果有更多
        boolean isShowMore = category.getCategoryList().size() > mAtomViews.length;
        for (int i = 0; i < category.getCategoryList().size(); i++) {
            Object object = category.getCategoryList().get(i);
            // Items beyond the tile count are not shown, and the return ends the whole method.
            if (i >= mAtomViews.length) {
                return;
            }
            //如果展示更多
            if (mShowMore && isShowMore && i == mAtomViews.length - 1) {
                mAtomViews[i].displayMoreUi();
                mAtomViews[i].setOnClickListener(new ItemClickListener(this, category, title, 1));
            } else {
                mAtomViews[i].displayUi(object, category.minePractice);
                mAtomViews[i].setOnClickListener(view -> {
                    // Each lambda captures its own item, so each tile routes to the item it shows.
                    onItemClick((FragmentActivity) getContext(), object, title);
                });
            }
        }
    }

    private void findAtomViewById(List<AtomView> atomViews, int resId) {
        if (atomViews == null) {
            return;
        }
        AtomView atomView = itemView.findViewById(resId);
        if (atomView != null) {
            atomViews.add(atomView);
        }
    }

    private ShadowView getShadowView(View currentView) {
        if (mShadowViews == null || mShadowViews.length != mAtomViews.length) {
            return null;
        }
        for (int i = 0; i < mAtomViews.length; i++) {
            if (mAtomViews[i] == currentView) {
                return mShadowViews[i];
            }
        }
        return null;
    }

    /**
     * Returns this so it can be chained after the constructor; the value is sent with each click's
     * analytics.
     */
    public PracticeViewHolder pageInfo(String pageInfo) {
        this.mPageInfo = pageInfo;
        return this;
    }

    /**
     * Callers pass the category title. It is sent to analytics together with
     * mPageInfo.
     */
    private void onItemClick(FragmentActivity activity, Object data, String title) {
        if (activity == null) {
            return;
        }
        // Stays "-1" for Category data, which has no id here; CommonUtil.stringToInt converts it
        // for analytics.
        String clickSourceId = "-1";
        Routing routing = null;
        if (data instanceof Category) {
            routing = new Routing(19);
        } else if (data instanceof ProgramDetail) {
            clickSourceId = ((ProgramDetail) data).programId;
            routing = new Routing(3);
        } else if (data instanceof SessionDetail) {
            clickSourceId = ((SessionDetail) data).sessionId;
            routing = new Routing(2);
        }
        // Data of any other class is ignored: nothing is logged and no navigation happens.
        if (routing == null) {
            return;
        }
        // The clicked object travels with the routing to the target screen.
        routing.object = data;

        if (mClickId > 0) {
            SensorsAnalytics.clickGeneral(mClickId, CommonUtil.stringToInt(clickSourceId), title,
                    routing.routingType, mPageInfo);
        }
        UiUtils.router(activity, routing);
    }

    @Override
    public void bindPosition(Object object, int position) {
        // The cast requires the bound item to be a Category.
        Category category = ((Category) object);
        if (mTvPracticeTitle != null) {
            mTvPracticeTitle.setText(category.category_title);
        }
        displayAtomViewUi(category, category.category_title);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The shadow may be null when shadows are not set yet or their count differs from the
        // tiles.
        ShadowView shadowView = getShadowView(v);
        if (hasFocus) {
            UiUtils.enlarge(v, shadowView);
        } else {
            UiUtils.narrow(v, shadowView);
        }
    }

    /**
     * The array must hold one shadow per tile in tile order, or getShadowView returns null.
     */
    public static void setShadowViews(PracticeViewHolder holder, ShadowView[] shadowViews) {
        holder.mShadowViews = shadowViews;
    }

    /**
     * Routes a Category click through onItemClick, so it gets the Category routing and the "-1"
     * source id.
     */
    public static void handleCategoryClick(PracticeViewHolder holder, Category data, String title, View view) {
        holder.onItemClick((FragmentActivity) holder.getContext(), data, title);
    }

    private void bindView(View rootView) {
        mCvPracticeShadowContainer = rootView.findViewById(R.id.cv_practice_shadow_container);
    }
}
