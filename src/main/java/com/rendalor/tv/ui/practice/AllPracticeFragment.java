/*
 * Shows a horizontally scrolling two-row grid of practice categories, with an optional banner row
 * at position 0, and moves the selection from key codes rather than through Android view focus.
 * onFragmentVisible builds a fresh loader, adapter, layout and subscription each time the fragment
 * becomes visible, then asks the loader for data. onDataLoaded turns the result into the adapter's
 * item list. onKeyDown moves adapter.selectedPosition either directly or through positionSubject,
 * which batches left and right moves every 200 ms. Banner autoplay follows the visibility hint,
 * resume and pause through setAutoPlay.
 */
package com.rendalor.tv.ui.practice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rendalor.image.ImageLoader;
import com.rendalor.tv.R;
import com.rendalor.tv.util.IntentNavigator;
import com.rendalor.tv.basic.BaseAdapter;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.model.AllPracticeForm;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.sensors.SensorsTracker;
import com.rendalor.tv.ui.FragmentHost;
import com.rendalor.tv.widget.BannerPageTransformer;
import com.rendalor.tv.widget.DividerGridItemDecoration;
import com.rendalor.tv.widget.SmoothStaggeredGridLayoutManager;
import com.obvazo.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AllPracticeFragment extends BaseFragment implements MinePracticeContract.View2 {
    /**
     * Replaced by a new instance on every visible call of onFragmentVisible and null before the
     * first one; the visibility, resume and pause handlers check for null, but onKeyDown and
     * onDataLoaded do not.
     */
    public InnerAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    /**
     * Only ever null or mRecyclerView: null means the up key has handed focus to the host, and
     * mRecyclerView means key presses act on the grid.
     */
    private View focusedView;
    /**
     * Carries left and right target positions to the buffered subscription set up in
     * onFragmentVisible.
     */
    private Subject<Integer> positionSubject = PublishSubject.create();
    private Disposable positionDisposable;
    private RecyclerView.ItemDecoration divider;
    private PracticeLoader loader;
    private FragmentHost host;

    public AllPracticeFragment() {
    }

    public static AllPracticeFragment newInstance() {
        AllPracticeFragment fragment = new AllPracticeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the context implements FragmentHost; the up-key handler
        // needs it to hand focus back.
        host = (FragmentHost) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_practice, container, false);
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public final void onFragmentVisible(boolean visible) {
        super.onFragmentVisible(visible);
        if (visible) {
            // Everything below is rebuilt on each visible call, so the previous adapter,
            // decoration and subscription are replaced rather than reused.
            loader = new PracticeLoader(this);
            adapter = new InnerAdapter();

            final SmoothStaggeredGridLayoutManager layoutManager = new SmoothStaggeredGridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
            // In two rows, position 0 fills a whole column and later items fill columns two at a
            // time, 1 and 2 first, then 3 and 4. The key handlers depend on this, treating odd
            // positions as the top row and even nonzero positions as the bottom row.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    //第0个位置占两行,其它占一行
                    if (position == 0) {
                        return layoutManager.getSpanCount();
                    }
                    return 1;
                }
            });

            mRecyclerView.setLayoutManager(layoutManager);
            // Removing the old decoration first keeps repeated visible calls from stacking
            // dividers.
            if (divider != null) {
                mRecyclerView.removeItemDecoration(divider);
            }
            divider = new DividerGridItemDecoration(getContext());
            mRecyclerView.addItemDecoration(divider);
            mRecyclerView.setAdapter(adapter);
            // The grid itself takes no focus; the highlight comes from setSelected in
            // onBindViewHolder, driven by onKeyDown.
            mRecyclerView.setFocusable(false);
            mRecyclerView.setChildDrawingOrderCallback(adapter);
            mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();

            // Turning off change animations avoids a crossfade on every notifyItemChanged from
            // selectPosition and setAutoPlay.
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
            loader.loadData();

            // Disposing the previous subscription keeps a single subscriber on positionSubject
            // across repeated visible calls.
            if (positionDisposable != null) {
                positionDisposable.dispose();
            }
            // Presses within one 200 ms window arrive as one list, and only its first value is
            // applied. Each press computes from adapter.selectedPosition, which changes only after
            // the batch is delivered. Three quick right presses from position 1 therefore each
            // emit 3, and the selection moves once, to 3.
            positionDisposable = positionSubject
                    .buffer(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .filter(new Predicate<List<Integer>>() {
                        @Override
                        public final boolean test(List<Integer> integers) throws Exception {
                            return !integers.isEmpty();                //如果不为空才发射数据
                        }
                    })
                    .subscribe(new Consumer<List<Integer>>() {
                        @Override
                        public final void accept(List<Integer> integers) throws Exception {

                            adapter.selectPosition(integers.get(0), true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This can run before the view exists or before the first onFragmentVisible has created
        // loader and adapter; in those cases it does nothing.
        if (getView() == null || loader == null || adapter == null) {
            return;
        }

        if (isVisibleToUser) {
            // Reloads only when the adapter still has no items.
            if (adapter != null && adapter.getItemCount() == 0) {
                loader.loadData();
            }

            SensorsTracker.track(300001, null);
            adapter.setAutoPlay(true);
        } else if (adapter != null) {
            adapter.setAutoPlay(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.setAutoPlay(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.setAutoPlay(false);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Codes 21 and 22 step one column through positionSubject, 19 and 20 switch rows directly
        // through selectPosition, and 23 and 66 open the selected item. Each of these returns
        // true, so the key is consumed even when nothing moves.
        switch (keyCode) {
            case 21: {
                // Two positions back is the same row one column left. From 3, pos is 1; from 2 it
                // is 0 and from 1 it is -1, and both of those clamp to 0, which is sent only if 0
                // is not already selected.
                int pos = this.adapter.selectedPosition - 2;
                if (this.focusedView == this.mRecyclerView) {
                    if (pos <= 0) {
                        if (this.adapter.selectedPosition != 0) {
                            this.positionSubject.onNext(0);
                        }
                    } else {
                        this.positionSubject.onNext(pos);
                    }
                }

                return true;
            }
            case 22: {
                if (this.focusedView == this.mRecyclerView) {
                    int pos;
                    // From position 0 the next item is 1; otherwise adding 2 keeps the row, so 2
                    // goes to 4. The bound check drops moves past the last item.
                    if (this.adapter.selectedPosition == 0) {
                        pos = 1;
                    } else {
                        pos = this.adapter.selectedPosition + 2;
                    }

                    if (pos < this.adapter.getItemCount()) {
                        this.positionSubject.onNext(pos);
                    }
                }

                return true;
            }
            case 19: {
                if (this.focusedView != this.mRecyclerView) {
                    return true;
                }

                // Even nonzero positions are the bottom row, so up moves to the top item of the
                // same column, for example from 4 to 3. From the top row or from position 0, the
                // highlight is turned off and focus goes to the host through requestTabFocus(1).
                if (this.adapter.selectedPosition != 0 && this.adapter.selectedPosition % 2 == 0) {
                    int pos = this.adapter.selectedPosition - 1;
                    if (pos >= 0) {
                        this.adapter.selectPosition(pos, true);
                    }
                } else {
                    this.focusedView = null;
                    this.adapter.selectPosition(this.adapter.selectedPosition, false);
                    this.host.requestTabFocus(1);
                }

                return true;
            }
            case 20: {
                // Returning from the host, the kept selectedPosition is shown as focused again and
                // the grid is marked as focused.
                if (this.focusedView == null) {
                    if (this.adapter.selectedPosition == 0) {
                        this.adapter.selectPosition(0, true);
                    } else {
                        this.adapter.selectPosition(this.adapter.selectedPosition, true);
                    }

                    this.focusedView = this.mRecyclerView;
                } else if (this.focusedView == this.mRecyclerView && this.adapter.selectedPosition % 2 != 0) {
                    int pos = this.adapter.selectedPosition + 1;
                    if (pos < this.adapter.getItemCount()) {
                        this.adapter.selectPosition(pos, true);
                    }
                }

                return true;
            }
            case 23:
            case 66:
                // On the banner row the link comes from bannerItem, which only the banner callback
                // sets, so nothing opens until that callback has run. Category items are opened as
                // a Routing instead.
                if (this.focusedView == this.mRecyclerView && !this.adapter.dataList.isEmpty()) {
                    Object item = this.adapter.dataList.get(this.adapter.selectedPosition);
                    if (item instanceof AllPracticeForm) {
                        BannerForm.Banner item1 = this.adapter.bannerItem;
                        if (item1 == null) {
                            return true;
                        }

                        IntentNavigator.openLink(this.getActivity(), item1.getLink_content());
                    } else {
                        Routing routing = new Routing(item, 19);
                        IntentNavigator.openRouting(this.getActivity(), routing);
                    }
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the binding's unbind throws if it is called a
        // second time.
        unbinder.unbind();
    }

    @Override
    public final void onDataLoaded(AllPracticeForm data) {
        // The whole form becomes the banner row's item, but only when it has banners, so position
        // 0 is a category when the banner list is empty.
        List<Object> items = new ArrayList<>();

        if (!data.getBanner_list().isEmpty()) {
            items.add(data);
        }

        items.addAll(data.getSelected_category_list());
        adapter.setData(items);
    }

    public class InnerAdapter extends BaseAdapter<Object> {
        /**
         * Set only by the banner callback in BannerHolder and read by the confirm-key handler.
         */
        BannerForm.Banner bannerItem;
        /**
         * Index into dataList of the highlighted item; it starts at 0 and only selectPosition
         * changes it.
         */
        int selectedPosition;
        /**
         * Whether the highlight is drawn; false while focus is with the host.
         */
        private boolean focused;
        /**
         * Read when the banner row binds, to choose which of the banner's two calls runs.
         */
        private boolean autoPlay = true;

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateHolder(@NonNull final ViewGroup parent, final int viewType) {
            // 111 is the type getItemViewType gives the banner row; every other type gets the
            // category layout.
            if (viewType == 111) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_banner, parent, false);
                BannerHolder holder = new BannerHolder(view);
                return holder;
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_practice, parent, false);
                ViewHolder holder = new ViewHolder(view);
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof BannerHolder) {
                BannerHolder vh = (BannerHolder) holder;
                vh.itemView.setSelected(this.selectedPosition == position && this.focused);

                // 与上次取到的数据做比较，如果不相等，刷新Banner的列表
                AllPracticeForm data = (AllPracticeForm) this.dataList.get(position);
                // isReset stays true when the banner has no list yet; otherwise it turns false
                // only if the sizes match and every pair is equal. Old [A, B] against new [A, C]
                // matches at 0, differs at 1 and resets.
                boolean isReset = true;
                if (data != null && vh.mBanner != null && vh.mBanner.getList() != null) {
                    isReset = data.getBanner_list().size() == vh.mBanner.getList().size()? false : true;
                    int i = 0;
                    while(!isReset && i < data.getBanner_list().size()){
                        isReset = !data.getBanner_list().get(i).equals(vh.mBanner.getList().get(i));
                        i++;
                    }
                }
                if (isReset) {
                    vh.mBanner.a(data.getBanner_list());
                }

                // Runs on every bind, so setAutoPlay takes effect through the notifyItemChanged(0)
                // it issues.
                if (this.autoPlay) {
                    vh.mBanner.a();
                } else {
                    vh.mBanner.b();
                }

            } else {
                ViewHolder vh = (ViewHolder) holder;
                // Highlighted only while it is the selected position and the grid holds focus.
                vh.itemView.setSelected(this.selectedPosition == position && this.focused);
                Category item = (Category) this.dataList.get(position);
                vh.mTvName.setText(item.name);
                vh.mIvMemberCategory.setVisibility(item.isMember() ? View.VISIBLE : View.GONE);
                // Clearing the image when there is no URL keeps a recycled view from showing
                // another category's picture.
                if (!TextUtils.isEmpty(item.tv_images)) {
                    ImageLoader.with(getFragment().mContext)
                            .load(item.tv_images)
                            .into(vh.mImageView);
                } else {
                    vh.mImageView.setImageDrawable(null);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            int type;
            // The type follows the item's class, matching the way onDataLoaded wraps the form.
            if (this.dataList.get(position) instanceof AllPracticeForm) {
                type = 111;
            } else {
                type = super.getItemViewType(position);
            }

            return type;
        }

        public final void selectPosition(int position, boolean focused) {
            // Both the previous and the new positions are rebound so the old highlight clears and
            // the new one draws; when they are equal, the same item is notified twice.
            this.focused = focused;
            int lastSelectedPosition = this.selectedPosition;
            this.selectedPosition = position;
            notifyItemChanged(lastSelectedPosition);
            notifyItemChanged(this.selectedPosition);
            mRecyclerView.smoothScrollToPosition(this.selectedPosition);
        }

        /**
         * Rebinds item 0, which is the banner row only when onDataLoaded added one;
         * onBindViewHolder then applies the flag.
         */
        final void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            adapter.notifyItemChanged(0);
        }

        private AllPracticeFragment getFragment() {
            return AllPracticeFragment.this;
        }

        public class BannerHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.banner)
            BannerView<BannerForm.Banner> mBanner;

            public BannerHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                this.mBanner.a = 1;
                // 在Banner上叠加一层边框图片
                ImageView childView = new ImageView(getContext());
                childView.setImageResource(R.drawable.border_bg);
                this.mBanner.addView(childView);
                this.mBanner.d = new BannerPageTransformer(false);


                this.mBanner.b = true;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.mBanner.f.getLayoutParams();
                params.gravity = 81;
                this.mBanner.f.setLayoutParams(params);

                this.mBanner.c = false;

                // The callback stores data.get(position) as bannerItem, so the confirm key opens
                // whichever banner was last reported.
                this.mBanner.e = new com.obvazo.banner.a.a<BannerForm.Banner>() {
                    @Override
                    public final void a(List<BannerForm.Banner> data, int position) {
                        InnerAdapter.this.bannerItem = data.get(position);
                    }
                };

            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imageView)
            ImageView mImageView;
            @BindView(R.id.iv_member_category)
            ImageView mIvMemberCategory;
            @BindView(R.id.tv_name)
            TextView mTvName;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }
}
