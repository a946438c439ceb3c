/*
 * Maps a mixed list of practice-page models to row layouts for a FocusableRecyclerView.
 * getItemViewType looks at each item's class, and for a Category at its flags and style, to pick a
 * view-type constant. onCreateViewHolder inflates the matching layout and wraps it in a holder,
 * giving the shared click listener or the recycler view to the holders that take them. Item ids
 * are positions, and stable ids are switched on.
 */
package com.rendalor.tv.ui.practice.all;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.databinding.ItemPracticeProgramSchemeBinding;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.GiftActive;
import com.rendalor.tv.model.GoalForm;
import com.rendalor.tv.model.ObsessionDetail;
import com.rendalor.tv.model.UserGuide;
import com.rendalor.tv.sensors.ClickID;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.ui.OnItemClickListener;
import com.rendalor.tv.ui.practice.PracticeContract;
import com.rendalor.tv.ui.practice.holder.AdvertHolder;
import com.rendalor.tv.ui.practice.holder.PracticeGotoTopHolder;
import com.rendalor.tv.ui.practice.holder.PracticeViewHolder;
import com.rendalor.tv.widget.FocusableRecyclerView;

public class AllPracticeAdapter extends BasicAdapter<Object> {


    /**
     * Values start at 100 and are distinct, so each maps to exactly one case in
     * onCreateViewHolder.
     */
    private static final int VIEW_TYPE_BANNER                     = 100;
    private static final int VIEW_TYPE_MINE_PRACTICE              = 101;
    private static final int VIEW_TYPE_MINE_LOGIN                 = 102;
    private static final int VIEW_TYPE_PRACTICE_SINGLE_ROW        = 103;
    private static final int VIEW_TYPE_PRACTICE_FLOW              = 104;
    private static final int VIEW_TYPE_PRACTICE_TRIPLE            = 105;
    private static final int VIEW_TYPE_PRACTICE_PAIR              = 106;
    private static final int VIEW_TYPE_USER_GUIDE                 = 107;
    private static final int VIEW_TYPE_GOAL                       = 108;
    private static final int VIEW_TYPE_ADVERT                     = 109;
    private static final int VIEW_TYPE_GOTO_TOP                   = 110;
    private static final int VIEW_TYPE_GIFT_ACTIVE                = 111;
    private static final int VIEW_TYPE_PROGRAM_SCHEME              = 112;

    /**
     * Passed on to the login, go-to-top and program-scheme holders.
     */
    private final OnItemClickListener<Object> mOnItemClickListener;
    /**
     * The list this adapter fills, handed to the goal, gift-active and program-scheme holders.
     */
    private final FocusableRecyclerView       mRecyclerView;

    public AllPracticeAdapter(FocusableRecyclerView recyclerView, OnItemClickListener<Object> onItemClickListener) {
        mRecyclerView = recyclerView;
        mOnItemClickListener = onItemClickListener;
        // Must run before the adapter gets observers, since RecyclerView throws
        // IllegalStateException on changing hasStableIds after that; the ids come from getItemId.
        setHasStableIds(true);
    }


    @Override
    public int getItemViewType(int position) {
        Object model = mTList.get(position);

        // Checks run in order and the first class match wins; anything matching none is cast to
        // Category, so an unexpected model type throws ClassCastException, and a null entry passes
        // the cast but fails on the field read.
        if (model instanceof BannerForm) {
            BannerForm bannerForm = (BannerForm) model;
            // One model class gives two rows: isBanner true yields the banner row, false the
            // single advert row.
            return bannerForm.isBanner ? VIEW_TYPE_BANNER : VIEW_TYPE_ADVERT;
        } else if (model instanceof PracticeContract.MineLogin) {
            return VIEW_TYPE_MINE_LOGIN;
        } else if (model instanceof PracticeContract.GotoTop) {
            return VIEW_TYPE_GOTO_TOP;
        } else if (model instanceof UserGuide) {
            return VIEW_TYPE_USER_GUIDE;
        } else if (model instanceof GoalForm) {
            return VIEW_TYPE_GOAL;
        } else if (model instanceof GiftActive) {
            return VIEW_TYPE_GIFT_ACTIVE;
        } else if (model instanceof ObsessionDetail) {
            return VIEW_TYPE_PROGRAM_SCHEME;
        }

        Category category = (Category) model;
        // minePractice is checked first, so a mine-practice category gets that row whatever its
        // tv_category_style.
        if (category.minePractice) {
            return VIEW_TYPE_MINE_PRACTICE;
        } else if (category.tv_category_style == 2) {
            return VIEW_TYPE_PRACTICE_FLOW;
        } else if (category.tv_category_style == 3) {
            return VIEW_TYPE_PRACTICE_TRIPLE;
        } else if (category.tv_category_style == 4) {
            return VIEW_TYPE_PRACTICE_PAIR;
        } else if (category.getCategoryList().size() <= 4) {
            return VIEW_TYPE_PRACTICE_SINGLE_ROW;
        }
        // Other categories, for example style 1 with five children, get the superclass's view type
        // and so the default layout, unless that value happens to equal one of the constants
        // above.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BasicViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Each case inflates with attachToRoot false because RecyclerView attaches item views
        // itself; parent is still passed so the root's LayoutParams are resolved.
        switch (viewType) {
            case VIEW_TYPE_BANNER: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_banner, parent, false);
                return new BannerHolder(view);
            }
            case VIEW_TYPE_MINE_PRACTICE: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_show_practice, parent, false);
                // Flow and default rows pass true as the third argument, while single-row, triple,
                // pair and mine-practice rows pass false; this row also passes 0 where the others
                // pass ClickID.ALL_PRACTICE_TAB_ITEM.
                return new PracticeViewHolder(view, 0, false);
            }
            case VIEW_TYPE_MINE_LOGIN: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_login, parent, false);
                return new MineLoginHolder(view, mOnItemClickListener);
            }
            case VIEW_TYPE_PRACTICE_SINGLE_ROW: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_single_row, parent, false);
                return new PracticeViewHolder(view, ClickID.ALL_PRACTICE_TAB_ITEM, false);
            }
            case VIEW_TYPE_PRACTICE_FLOW: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_flow, parent, false);
                return new PracticeViewHolder(view, ClickID.ALL_PRACTICE_TAB_ITEM, true);
            }
            case VIEW_TYPE_PRACTICE_TRIPLE: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_triple, parent, false);
                return new PracticeViewHolder(view, ClickID.ALL_PRACTICE_TAB_ITEM, false);
            }
            case VIEW_TYPE_PRACTICE_PAIR: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_pair, parent, false);
                return new PracticeViewHolder(view, ClickID.ALL_PRACTICE_TAB_ITEM, false);
            }
            case VIEW_TYPE_USER_GUIDE: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_user_guide, parent, false);
                return new UserGuideHolder(view);
            }
            case VIEW_TYPE_GOAL: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_goal, parent, false);
                return new GoalHolder(view, mRecyclerView);
            }
            case VIEW_TYPE_ADVERT: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_advert_single, parent, false);
                return new AdvertHolder(view, PageID.ALL_PRACTICE);
            }
            case VIEW_TYPE_GOTO_TOP: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_goto_top, parent, false);
                return new PracticeGotoTopHolder(view, mOnItemClickListener);
            }
            case VIEW_TYPE_GIFT_ACTIVE: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_gift_active, parent, false);
                return new GiftActiveHolder(view, mRecyclerView);
            }
            case VIEW_TYPE_PROGRAM_SCHEME: {
                // Only the program-scheme row uses view binding, so its holder takes the binding
                // object rather than a raw view.
                ItemPracticeProgramSchemeBinding binding = ItemPracticeProgramSchemeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new ProgramSchemeHolder(binding, mRecyclerView, mOnItemClickListener);
            }
            default: {
                // Reached by categories that fell through to super.getItemViewType.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice, parent, false);
                return new PracticeViewHolder(view, ClickID.ALL_PRACTICE_TAB_ITEM, true);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay unique within the list, but an item's id
        // changes whenever entries before it are inserted or removed.
        return position;
    }
}
