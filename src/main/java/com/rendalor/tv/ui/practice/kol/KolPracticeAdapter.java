/*
 * Maps each entry of the fragment's mixed row list to a view type and a holder. getItemViewType
 * checks the entry's class first: go-to-top marker, banner, or list of Category. Anything else is
 * treated as a Category, whose tv_category_style and sub-list size pick the layout.
 * onCreateViewHolder inflates the matching layout; all category layouts share PracticeViewHolder,
 * with a flow flag. The outer recycler view is handed to category-strip holders so their vertical
 * focus search can run in this list. The click listener is passed only to the go-to-top holder.
 */
package com.rendalor.tv.ui.practice.kol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.sensors.ClickID;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.ui.OnItemClickListener;
import com.rendalor.tv.ui.practice.PracticeContract;
import com.rendalor.tv.ui.practice.holder.AdvertHolder;
import com.rendalor.tv.ui.practice.holder.PracticeGotoTopHolder;
import com.rendalor.tv.ui.practice.holder.PracticeViewHolder;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.widget.FocusableRecyclerView;

public class KolPracticeAdapter extends BasicAdapter<Object> {

    /**
     * Type codes must stay distinct from one another and from the base adapter's default type,
     * because onCreateViewHolder switches on them.
     */
    private static final int VIEW_TYPE_PRACTICE_SINGLE_ROW = 102;
    private static final int VIEW_TYPE_PRACTICE_FLOW = 104;
    private static final int VIEW_TYPE_PRACTICE_TRIPLE = 105;
    private static final int VIEW_TYPE_PRACTICE_PAIR = 106;
    private static final int VIEW_TYPE_GOTO_TOP = 107;
    private static final int VIEW_TYPE_ADVERT_SINGLE = 108;
    private static final int VIEW_TYPE_ADVERT_PAIR = 109;
    private static final int VIEW_TYPE_CATEGORY = 110;

    private OnItemClickListener<Object> mOnItemClickListener;
    private FocusableRecyclerView mRecyclerView;

    public KolPracticeAdapter(FocusableRecyclerView recyclerView, OnItemClickListener<Object> onItemClickListener) {
        mRecyclerView = recyclerView;
        mOnItemClickListener = onItemClickListener;
        setHasStableIds(true);
    }

    @Override
    public int getItemViewType(int position) {
        // mTList is the list last passed to refresh, which KolFragment fills with mixed row
        // objects.
        Object o = mTList.get(position);
        if (o instanceof PracticeContract.GotoTop) {
            return VIEW_TYPE_GOTO_TOP;
        } else if (o instanceof BannerForm) {
            // A banner at position 0 is the top banner and uses the pair layout; any later banner
            // uses the single layout. For example, with a top banner, the strip and three
            // categories, the inserted banner sits at position 5 and gets VIEW_TYPE_ADVERT_SINGLE.
            return position == 0 ? VIEW_TYPE_ADVERT_PAIR : VIEW_TYPE_ADVERT_SINGLE;
        } else if (CommonUtil.instanceofList(o, Category.class)) {
            return VIEW_TYPE_CATEGORY;
        }
        // Every remaining entry must be a Category, otherwise this cast throws.
        Category category = (Category) o;
        if (category.tv_category_style == 2) {
            return VIEW_TYPE_PRACTICE_FLOW;
        } else if (category.tv_category_style == 3) {
            return VIEW_TYPE_PRACTICE_TRIPLE;
        } else if (category.tv_category_style == 4) {
            return VIEW_TYPE_PRACTICE_PAIR;
        } else if (category.getCategoryList().size() <= 4) {
            return VIEW_TYPE_PRACTICE_SINGLE_ROW;
        }
        // The base adapter's type matches none of the constants above, so it reaches the default
        // branch and the item_practice layout.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BasicViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        boolean isFlowContainer;
        switch (viewType) {
            case VIEW_TYPE_PRACTICE_FLOW:
                isFlowContainer = true;
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_practice_flow, parent, false);
                break;
            case VIEW_TYPE_PRACTICE_SINGLE_ROW:
                isFlowContainer = false;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_single_row, parent, false);
                break;
            case VIEW_TYPE_PRACTICE_PAIR:
                isFlowContainer = false;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_pair, parent, false);
                break;
            case VIEW_TYPE_PRACTICE_TRIPLE:
                isFlowContainer = false;
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_practice_triple, parent, false);
                break;
            case VIEW_TYPE_GOTO_TOP:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_practice_goto_top, parent, false);
                // The go-to-top holder receives the fragment's click listener, and KolFragment
                // uses those clicks to scroll back to the top.
                return new PracticeGotoTopHolder(view, mOnItemClickListener);
            case VIEW_TYPE_ADVERT_SINGLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_advert_single, parent, false);
                return new AdvertHolder(view, PageID.KOL_TAB);
            case VIEW_TYPE_ADVERT_PAIR:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_advert_pair, parent, false);
                return new AdvertHolder(view, PageID.KOL_TAB);
            case VIEW_TYPE_CATEGORY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_kol_category, parent, false);
                return new KolCategoryHolder(view, mRecyclerView);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice, parent, false);
                isFlowContainer = false;
                break;
        }
        // Shared tail for the four practice layouts and the default one; only the flow layout sets
        // isFlowContainer to true.
        return new PracticeViewHolder(view, ClickID.KOL_TAB_ITEM, isFlowContainer);
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are positions, so after a refresh an id refers to whatever row now sits in
        // that slot.
        return position;
    }
}
