/*
 * Shows a filter's name and one text view per tag, keeping each view's selected state in step with
 * its tag's selected flag. setFilter rebuilds the row together with a parallel list of
 * GoalViewHolder objects. A click first changes the tag inside its holder; onClickRefresh then
 * adjusts the other tags for single or multi mode, redraws every holder and forwards the click to
 * the registered listener.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.rendalor.tv.model.FilterForm;
import com.rendalor.tv.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class GoalTargetView extends FocusableConstraintLayout implements View.OnFocusChangeListener {
    TextView mTvGoalTitle;
    LinearLayout mLlGoal;

    private FilterForm.Filter mFilter;

    private OnGoalTargetClickListener mOnClickListener;
    private List<GoalViewHolder> mViewHolderList = new ArrayList<>();

    public GoalTargetView(Context context) {
        this(context, null);
    }

    public GoalTargetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoalTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children may draw outside this view and its padding without being cut off.
        setClipChildren(false);
        setClipToPadding(false);
        // The layout is attached to this view, so bindView can find its children only after this
        // call.
        LayoutInflater.from(context).inflate(R.layout.view_goal_target, this, true);
        //绑定View
        bindView(this);
    }

    private void bindView(View view) {
        mTvGoalTitle = view.findViewById(R.id.tv_goal_title);
        mLlGoal = view.findViewById(R.id.ll_goal);
    }

    private void onClickRefresh(View view, FilterForm.Tag tag, int position) {
        // Only a multi-mode click that turned its tag off reaches this block, because single mode
        // drops clicks on an already selected tag. If no tag remains selected, index 0 is used:
        // with tags [X, A] and only A selected, clicking A turns it off, and X becomes selected
        // and focused.
        if (!tag.selected) {
            int selectedTagIndex = 0;
            for (int i = 0; i < mFilter.getList().size(); i++) {
                if (mFilter.getList().get(i).selected) {
                    selectedTagIndex = i;
                    break;
                }
            }
            // Focus moves before the flag is set; the views catch up in the refresh loop below.
            mViewHolderList.get(selectedTagIndex).requestFocus();
            mFilter.getList().get(selectedTagIndex).selected = true;
        }
        for (FilterForm.Tag item : mFilter.getList()) {
            // Single mode keeps exactly the clicked tag selected. In multi mode, the all tag
            // clears every other tag, and any other tag that ends selected clears the all tag.
            if (mFilter.isSingle) {
                item.selected = item == tag;
            } else {
                if (tag.isAll()) {
                    if (!item.isAll())
                        item.selected = false;
                } else if (tag.selected && item.isAll())
                    item.selected = false;
            }
        }
        for (GoalViewHolder holder : mViewHolderList) {
            holder.refreshUi();
        }
        // A listener must be set before the first click.
        mOnClickListener.onGoalTargetClick(view, tag, position);
    }

    /**
     * Returns the first tag view in the selected state, or null when none is. It checks selection,
     * not focus.
     */
    public View getFocusedView() {
        for (GoalViewHolder holder : mViewHolderList) {
            if (holder.mTvTargetName.isSelected())
                return holder.mTvTargetName;
        }
        return null;
    }

    /**
     * Passes the view to UiUtils.enlarge when it gains focus and to UiUtils.narrow when it loses
     * focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            UiUtils.enlarge(v);
        } else {
            UiUtils.narrow(v);
        }
    }

    /**
     * Sends focus to the first tag view, and does nothing when the filter has no tags.
     */
    public void requestGoalFocus() {
        if (mViewHolderList.isEmpty()) {
            return;
        }
        mViewHolderList.get(0).requestFocus();
    }

    /**
     * Rebuilds views and holders together, so list index i matches tag i, which onClickRefresh
     * relies on. filter must not be null and must stay assigned for clicks to work.
     */
    public void setFilter(FilterForm.Filter filter) {
        this.mFilter = filter;
        mTvGoalTitle.setText(filter.name);
        mLlGoal.removeAllViews();
        mViewHolderList.clear();
        for (int i = 0; i < filter.getList().size(); i++) {
            FilterForm.Tag tag = filter.getList().get(i);
            // Inflating with mLlGoal as parent but unattached, then calling addView, gives the
            // item layout parameters built by mLlGoal.
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_goal_target, mLlGoal, false);
            mLlGoal.addView(view);
            TextView tvTargetName = view.findViewById(R.id.tv_target_name);
            GoalViewHolder holder = new GoalViewHolder(tvTargetName, tag);
            mViewHolderList.add(holder);
            //绑定数据
            holder.bind(tag);
            // Copied into a final local so each click lambda keeps its own index.
            final int position = i;
            //点击事件
            holder.setOnClickListener(v -> onClickRefresh(tvTargetName, tag, position),
                    mFilter.isSingle);
        }
    }

    public void setOnGoalTargetClickListener(OnGoalTargetClickListener onGoalTargetClickListener) {
        this.mOnClickListener = onGoalTargetClickListener;
    }

    public interface OnGoalTargetClickListener {
        void onGoalTargetClick(View view, FilterForm.Tag tag, int position);
    }

    /**
     * Pairs one tag view with its tag and mirrors the tag's name and selected flag into the view.
     */
    public static class GoalViewHolder {
        private TextView mTvTargetName;
        private FilterForm.Tag mTag;

        public GoalViewHolder(TextView tvTargetName, FilterForm.Tag tag) {
            mTvTargetName = tvTargetName;
            mTag = tag;
        }

        public void bind(FilterForm.Tag tag) {
            mTag = tag;
            refreshUi();
        }

        /**
         * Does nothing while no tag is set.
         */
        public void refreshUi() {
            if (mTag == null)
                return;
            mTvTargetName.setText(mTag.name);
            mTvTargetName.setSelected(mTag.selected);
        }

        public void requestFocus() {
            mTvTargetName.requestFocus();
        }

        /**
         * The wrapper changes the tag before calling listener. In single mode a click on an
         * already selected tag is dropped without calling listener, otherwise the tag becomes
         * selected; in multi mode the flag toggles.
         */
        public void setOnClickListener(View.OnClickListener listener, boolean isSingle) {
            mTvTargetName.setOnClickListener(v -> {
                if (isSingle) {
                    if (mTag.selected) {
                        return;
                    }
                    mTag.selected = true;
                } else {
                    mTag.selected = !mTag.selected;
                }
                listener.onClick(v);
            });
        }
    }
}
