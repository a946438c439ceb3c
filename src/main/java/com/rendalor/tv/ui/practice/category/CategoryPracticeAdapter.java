package com.rendalor.tv.ui.practice.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.ui.practice.holder.PracticeViewHolder;

/**
 * The rows of a category page: each item is a Category holding up to four practices, shown as one
 * untitled row of tiles.
 */
public class CategoryPracticeAdapter extends BasicAdapter<Object> {

    @NonNull
    @Override
    public BasicViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_hide_title, parent, false);
        return new PracticeViewHolder(itemView, 0, false);
    }
}
