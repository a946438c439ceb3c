/*
 * Builds one outer list row that holds a horizontal inner list of category tiles. The outer holder
 * sets up the inner FocusableRecyclerView with a horizontal layout manager and a CategoryAdapter.
 * Each bind refreshes that adapter with the List of Category it receives. Each tile holder
 * repaints its text colour, image and stroke on focus changes. A tile click goes through
 * DispatchClickListener kind 0 into handleCategoryClick, which logs an analytics click and routes
 * with the tapped Category. Up and down focus moves are handed to the outer list, so they can
 * leave the row.
 */
package com.rendalor.tv.ui.practice.kol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.sensors.ClickID;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.SmoothLinearLayoutManager;
import com.rendalor.tv.widget.StrokeImageView;

import java.util.List;

/**
 * The bound item is an Object because the outer adapter mixes row types; this holder only ever
 * receives a List of Category.
 */
public class KolCategoryHolder extends BasicAdapter.BasicViewHolder<Object> {

    private FocusableRecyclerView mRvCategory;

    private CategoryAdapter mCategoryAdapter;

    public KolCategoryHolder(View itemView, FocusableRecyclerView recyclerView) {
        super(itemView);
        bindView(itemView);
        mRvCategory.setFocusedItemOffset((int) getResources().getDimension(R.dimen.dp_36));
        mRvCategory.setLayoutManager(new SmoothLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Turning nested scrolling off stops this inner horizontal list from joining nested
        // scrolling with the outer vertical list.
        mRvCategory.setNestedScrollingEnabled(false);
        mCategoryAdapter = new CategoryAdapter();
        mRvCategory.setAdapter(mCategoryAdapter);
        // The lambda keeps the outer list passed in by the adapter, so focus searches started
        // inside this row are resolved against that outer list.
        mRvCategory.setOnNextFocusViewListener(
                (focusView, direction) -> findNextFocusVertical(recyclerView, focusView, direction));
    }

    @Override
    public void bindPosition(Object object, int position) {
        // The cast is unchecked. KolPracticeAdapter only creates this holder for entries that
        // CommonUtil.instanceofList matches against Category.
        mCategoryAdapter.refresh((List<Category>) object);
    }

    // Only up/down moves leave the category row; they are resolved by the outer list.
    private static View findNextFocusVertical(FocusableRecyclerView recyclerView, View focusView, int direction) {
        if (direction != View.FOCUS_UP && direction != View.FOCUS_DOWN) {
            return null;
        }
        // superFocusSearch runs on the outer list, so the next row above or below is picked there
        // rather than inside the horizontal strip.
        return recyclerView.superFocusSearch(focusView, direction);
    }

    private void bindView(View v) {
        mRvCategory = v.findViewById(R.id.rv_kol_category);
    }

    /**
     * Feeds the horizontal strip with one CategoryViewHolder per Category.
     */
    public static class CategoryAdapter extends BasicAdapter<Category> {

        public CategoryAdapter() {
            // Stable ids equal the position, so an id names a slot, not a particular Category.
            // After a refresh with reordered data, the same id points to a different category.
            setHasStableIds(true);
        }

        @NonNull
        @Override
        public BasicViewHolder<Category> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_practice_kol_inner_category, parent, false));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    public static class CategoryViewHolder extends BasicAdapter.BasicViewHolder<Category> implements View.OnFocusChangeListener {

        public StrokeImageView mIvKolCategory;
        public TextView mTvKolCategory;
        public ConstraintLayout mClKolCategory;


        /**
         * The focus listener is set on the inner constraint layout, not on itemView, so only that
         * view's focus drives scaling and colours.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            bindView(itemView);
            mClKolCategory.setOnFocusChangeListener(this);
            // Paints the unfocused look once at creation, before any focus event arrives.
            setFocusView(false);
        }

        private void bindView(View v) {
            mClKolCategory = v.findViewById(R.id.cl_kol_category);
            mIvKolCategory = v.findViewById(R.id.iv_kol_category);
            mTvKolCategory = v.findViewById(R.id.tv_kol_category);
        }

        private void openCategory(Category data, View currentView) {
            SensorsAnalytics.clickGeneral(ClickID.KOL_TAB_CATEGORY_ITEM, 0, data.category_title, 0);
            // The tapped Category rides on the Routing object, so the opened screen receives it
            // through UiUtils.router.
            Routing routing = new Routing(19);
            routing.object = data;
            UiUtils.router(((FragmentActivity) getContext()), routing);
        }

        private void setFocusView(boolean focused) {
            // One flag drives all three visual changes, so text colour, icon and stroke always
            // switch together.
            mTvKolCategory.setTextColor(getResources().getColor(focused ? R.color.color_FADCB2 : R.color.color_DABA87));
            mIvKolCategory.getImageView().setImageResource(focused ? R.drawable.kol_category_focused : R.drawable.kol_category);
            mIvKolCategory.showStrokeView(focused);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The focused view is enlarged and the previous one narrowed, before the colours
                // change below.
                UiUtils.enlarge(v);
            } else {
                UiUtils.narrow(v);
            }
            setFocusView(hasFocus);
        }

        @Override
        public void bindPosition(Category data, int position) {
            mTvKolCategory.setText(data.category_title);
            // A new listener is made on each bind, so a recycled holder always dispatches the
            // Category it was bound to last.
            mClKolCategory.setOnClickListener(new DispatchClickListener(this, data, 0));
        }

        /**
         * Static entry point used by DispatchClickListener for kind 0. It forwards to the private
         * openCategory on the given holder.
         */
        public static void handleCategoryClick(CategoryViewHolder holder, Category data, View view) {
            holder.openCategory(data, view);
        }

    }
}
