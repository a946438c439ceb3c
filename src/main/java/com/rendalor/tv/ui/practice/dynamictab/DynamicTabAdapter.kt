/*
 * Maps each item of a tab page's list to a row layout and builds its holder. getItemViewType reads
 * a Category's tv_category_style and header flag to pick one of the view-type constants, or marks
 * the PracticeContract.GotoTop item. onCreateViewHolder then inflates the matching layout,
 * wrapping category rows in a PracticeViewHolder given the page info and the goto-top row in a
 * PracticeGotoTopHolder given the click listener. Stable IDs are on, and each ID is simply the
 * item's position.
 */
package com.rendalor.tv.ui.practice.dynamictab

import android.view.LayoutInflater
import android.view.ViewGroup

import com.rendalor.tv.R
import com.rendalor.tv.basic.BasicAdapter
import com.rendalor.tv.model.Category
import com.rendalor.tv.ui.OnItemClickListener
import com.rendalor.tv.ui.practice.PracticeContract
import com.rendalor.tv.ui.practice.holder.PracticeGotoTopHolder
import com.rendalor.tv.ui.practice.holder.PracticeViewHolder
import com.rendalor.tv.widget.FocusableRecyclerView

class DynamicTabAdapter(val recyclerView: FocusableRecyclerView, private val pageInfo: String, private val onItemClickListener: OnItemClickListener<Any>) : BasicAdapter<Any>() {
    /**
     * These numbers are only keys shared between getItemViewType and onCreateViewHolder, so they
     * must stay distinct from each other.
     */
    companion object {
        //单排 tv_category_style = 5
        private const val VIEW_TYPE_PRACTICE_SINGLE_ROW = 102

        //三栏(带头部)
        private const val VIEW_TYPE_PRACTICE_TRIPLE_HEADER = 205

        //两栏(带头部)
        private const val VIEW_TYPE_PRACTICE_PAIR_HEADER = 206

        //跳转按钮
        private const val VIEW_TYPE_GOTO_TOP = 107


        //瀑布流
        private const val VIEW_TYPE_PRACTICE_FLOW = 104
        //三栏
        private const val VIEW_TYPE_PRACTICE_TRIPLE = 105
        //两栏
        private const val VIEW_TYPE_PRACTICE_PAIR = 106

        //不一样的三栏 tv_category_style = 6
        private const val VIEW_TYPE_PRACTICE_TRIPLE_SPECIAL_HEADER = 108
    }

    init {
        // Stable IDs let RecyclerView match rows across refreshes by getItemId, but since that ID
        // is the position, a row at the same index keeps its ID even if its item changed.
        setHasStableIds(true)
    }

    override fun getItemViewType(position: Int): Int {
        val any = mTList[position]
        return when (any) {
            is PracticeContract.GotoTop->{
                VIEW_TYPE_GOTO_TOP
            }
            else-> {
                // Every item that is not GotoTop must be a Category, and anything else throws
                // ClassCastException here.
                val category = any as Category
                when (category.tv_category_style) {
                    2 -> {
                        VIEW_TYPE_PRACTICE_FLOW
                    }
                    3 -> {
                        // The header flag splits one style into two layouts, e.g. style 3 with
                        // header true gives 205 and without it gives 105.
                        if (category.header) VIEW_TYPE_PRACTICE_TRIPLE_HEADER else VIEW_TYPE_PRACTICE_TRIPLE
                    }
                    4 -> {
                        if (category.header) VIEW_TYPE_PRACTICE_PAIR_HEADER else VIEW_TYPE_PRACTICE_PAIR
                    }
                    5->{
                        VIEW_TYPE_PRACTICE_SINGLE_ROW
                    }
                    6->{
                        // Style 6 has only a header layout, so without a header it takes the same
                        // fallback as unknown styles.
                        if (category.header) VIEW_TYPE_PRACTICE_TRIPLE_SPECIAL_HEADER else super.getItemViewType(position)
                    }
                    else->{
                        // Styles outside 2 to 6 get BasicAdapter's own view type, which
                        // onCreateViewHolder sends to the generic item_practice layout unless it
                        // equals one of the constants above.
                        super.getItemViewType(position)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicViewHolder<Any?> {
        return when (viewType) {
            VIEW_TYPE_PRACTICE_FLOW->{
                PracticeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_practice_flow, parent, false), 300017, true).pageInfo(pageInfo)
            }
            VIEW_TYPE_PRACTICE_TRIPLE_HEADER->{
                PracticeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_practice_triple_header, parent, false), 300017, false).pageInfo(pageInfo)
            }
            VIEW_TYPE_PRACTICE_PAIR_HEADER->{
                PracticeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_practice_pair_header, parent, false), 300017, false).pageInfo(pageInfo)
            }
            VIEW_TYPE_PRACTICE_TRIPLE->{
                PracticeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_practice_triple, parent, false), 300017, false).pageInfo(pageInfo)
            }
            VIEW_TYPE_PRACTICE_PAIR->{
                PracticeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_practice_pair, parent, false), 300017, false).pageInfo(pageInfo)
            }
            VIEW_TYPE_GOTO_TOP->{
                // Only the goto-top row receives the click listener, while category holders get
                // the page info instead.
                PracticeGotoTopHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_practice_goto_top, parent, false),onItemClickListener)
            }
            VIEW_TYPE_PRACTICE_SINGLE_ROW-> PracticeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_practice_single_row, parent, false), 300017, false).pageInfo(
                pageInfo
            )
            VIEW_TYPE_PRACTICE_TRIPLE_SPECIAL_HEADER -> {
                PracticeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_practice_triple_special_header, parent, false), 300017, false).pageInfo(
                    pageInfo
                )
            }
            else->{
                // This is the fallback for style 6 without a header and for unknown styles; like
                // the flow layout it passes true as the third argument, where the other category
                // layouts pass false.
                PracticeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_practice, parent, false), 300017, true).pageInfo(pageInfo)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
