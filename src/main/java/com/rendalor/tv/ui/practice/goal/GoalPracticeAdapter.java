/*
 * Supplies practice list rows built from Category items, using a layout without a title when a
 * category's title is empty. Every row uses a PracticeViewHolder, and each item's position serves
 * as its stable id.
 */
package com.rendalor.tv.ui.practice.goal;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.ui.practice.holder.PracticeViewHolder;

public class GoalPracticeAdapter extends BasicAdapter<Object> {

    /**
     * View type reserved for untitled rows; titled rows use the base adapter's type.
     */
    private static final int VIEW_TYPE_NO_TITLE = 101;

    public GoalPracticeAdapter() {
        setHasStableIds(true);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must be a Category. TextUtils.isEmpty treats null and "" alike, so either
        // gives the untitled layout.
        String title = ((Category) mTList.get(position)).category_title;
        if (TextUtils.isEmpty(title)) {
            return VIEW_TYPE_NO_TITLE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public BasicViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == VIEW_TYPE_NO_TITLE) {
            // No Title View
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_hide_title, parent, false);
        } else {
            // Show Practice View
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_show_practice, parent, false);
        }
        // Both layouts use the same holder with the same fixed arguments; only the inflated layout
        // differs.
        return new PracticeViewHolder(itemView, 0, false);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves to another position.
        return position;
    }
}
