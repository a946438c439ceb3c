/*
 * Binds a GiftActive row in the practice list: a rounded background image, two formatted text
 * lines and a horizontal nested list of its resources. The outer holder passes the resource list
 * to a shared GiftActiveAdapter, which creates one GoalViewHolder for each item. Each inner holder
 * sizes its edge spacers by position, scales its card on focus, and routes a click by the item's
 * class. The static focusSearch lets vertical focus leave the row through the outer list and gives
 * no target for horizontal moves.
 */
package com.rendalor.tv.ui.practice.all;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.databinding.ItemPracticeGiftActiveBinding;
import com.rendalor.tv.databinding.ItemPracticeInnerGiftActiveBinding;
import com.rendalor.tv.model.GiftActive;
import com.rendalor.tv.model.ProgramDetail;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.SessionDetail;
import com.rendalor.tv.persistence.LibAndFocusListener;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.SmoothLinearLayoutManager;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

public class GiftActiveHolder extends BasicAdapter.BasicViewHolder<Object> {

    private final ItemPracticeGiftActiveBinding mBinding;
    private final GiftActiveAdapter mGiftActiveAdapter;

    public GiftActiveHolder(@NonNull View itemView, FocusableRecyclerView allPracticeList) {
        super(itemView);
        mBinding = ItemPracticeGiftActiveBinding.bind(itemView);

        // The nested list is set up once per holder: a focused-item offset, a horizontal smooth
        // layout manager and nested scrolling turned off, all before the adapter is attached.
        mBinding.rvGiftActive.setFocusedItemOffset((int) getResources().getDimension(R.dimen.dp_60));
        mBinding.rvGiftActive.setLayoutManager(new SmoothLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.rvGiftActive.setNestedScrollingEnabled(false);
        mGiftActiveAdapter = new GiftActiveAdapter();
        mBinding.rvGiftActive.setAdapter(mGiftActiveAdapter);
        // The next-focus listener is built from the outer practice list that the row lives in.
        mBinding.rvGiftActive.setOnNextFocusViewListener(new LibAndFocusListener(allPracticeList));
    }

    @Override
    public void bindPosition(Object object, int position) {
        GiftActive giftActive = (GiftActive) object;

        // Every bind passes the current GiftActive's resource list to the same inner adapter, so a
        // recycled holder takes the new items.
        mGiftActiveAdapter.refresh(giftActive.getResourceList());

        ImageRequest request = ImageLoader.with(getContext());
        request.load(giftActive.activityImg);
        // The corner radius is read from resources and set on the request options before into()
        // starts the load into the background view.
        int radius = (int) getResources().getDimension(R.dimen.view_radius);
        request.options.radius = radius;
        request.into(mBinding.ivBackground);

        // Both patterns come from string resources. The count line receives totalCount then
        // finishCount, and the date line receives startTime then endTime, so each pattern must
        // take its placeholders in that order.
        mBinding.tvCount.setText(String.format(getResources().getString(R.string.gift_active_count), giftActive.totalCount, giftActive.finishCount));
        mBinding.tvDate.setText(String.format(getResources().getString(R.string.gift_active_date), giftActive.startTime, giftActive.endTime));
    }

    /**
     * Public entry point for the row's focus search; it only delegates.
     */
    public static View focusSearch(FocusableRecyclerView recyclerView, View focusView, int direction) {
        return findNextFocus(recyclerView, focusView, direction);
    }

    private static View findNextFocus(FocusableRecyclerView recyclerView, View focusView, int direction) {
        // Up and down go to the outer list's own superFocusSearch. Left, right and any other
        // direction return null without searching.
        if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
            return recyclerView.superFocusSearch(focusView, direction);
        }
        return null;
    }

    public static class GiftActiveAdapter extends BasicAdapter<Object> {

        /**
         * Stable ids are on and getItemId returns the position, so an item's id shifts whenever
         * items are inserted or removed ahead of it.
         */
        public GiftActiveAdapter() {
            setHasStableIds(true);
        }

        @NonNull
        @Override
        public BasicViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_inner_gift_active, parent, false);
            // Every view type gets the same layout and holder. The adapter is passed in so the
            // holder can read getItemCount when it sizes its edge spacers.
            return new GoalViewHolder(view, GiftActiveAdapter.this);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    public static class GoalViewHolder extends BasicAdapter.BasicViewHolder<Object> implements View.OnFocusChangeListener {

        private final GiftActiveAdapter mAdapter;
        private final ItemPracticeInnerGiftActiveBinding mBinding;

        public GoalViewHolder(@NonNull View itemView, GiftActiveAdapter adapter) {
            super(itemView);
            this.mAdapter = adapter;
            mBinding = ItemPracticeInnerGiftActiveBinding.bind(itemView);
            // The focus listener is on avItem, the card view, so that card is what scales.
            mBinding.avItem.setOnFocusChangeListener(this);
        }

        @Override
        public void bindPosition(Object data, int position) {
            ViewGroup.LayoutParams layoutParams = mBinding.viewLeft.getLayoutParams();
            // Outer edges get the wider dp_30 spacer and inner edges get dp_15. With three items,
            // position 0 gets left 30 and right 15, position 1 gets 15 and 15, and position 2 gets
            // 15 and 30. With one item the position-0 check runs first, so it gets left 30 and
            // right 15.
            if (position == 0) {
                layoutParams.width = (int) getResources().getDimension(R.dimen.dp_30);
                mBinding.viewLeft.setLayoutParams(layoutParams);
                layoutParams = mBinding.viewRight.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.dp_15);
                mBinding.viewRight.setLayoutParams(layoutParams);
            } else if (position == mAdapter.getItemCount() - 1) {
                layoutParams.width = (int) getResources().getDimension(R.dimen.dp_15);
                mBinding.viewLeft.setLayoutParams(layoutParams);
                layoutParams = mBinding.viewRight.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.dp_30);
                mBinding.viewRight.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = (int) getResources().getDimension(R.dimen.dp_15);
                mBinding.viewLeft.setLayoutParams(layoutParams);
                layoutParams = mBinding.viewRight.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.dp_15);
                mBinding.viewRight.setLayoutParams(layoutParams);
            }

            mBinding.avItem.displayUi(data, false);
            // The click listener is replaced on every bind, so it always captures the data
            // currently shown.
            mBinding.avItem.setOnClickListener(v -> onItemClick((FragmentActivity) getContext(), data));
        }


        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                UiUtils.enlarge(v);
            } else {
                UiUtils.narrow(v);
            }
        }

        private void onItemClick(FragmentActivity fragmentActivity, Object data) {
            // A null activity ends the click with no routing.
            if (fragmentActivity == null) {
                return;
            }

            Routing routing = null;
            // Only ProgramDetail and SessionDetail items route, with routing codes 3 and 2. Any
            // other type leaves routing null, and the click does nothing.
            if (data instanceof ProgramDetail) {
                routing = new Routing(3);
            } else if (data instanceof SessionDetail) {
                routing = new Routing(2);
            }
            if (routing == null) {
                return;
            }
            // The clicked item is attached to the Routing before it is handed to UiUtils.router.
            routing.object = data;

            UiUtils.router(fragmentActivity, routing);
        }
    }
}
