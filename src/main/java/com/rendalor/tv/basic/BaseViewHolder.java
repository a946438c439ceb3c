/*
 * Declares the holder type whose bindData BaseAdapter calls with each row's position and item.
 */
package com.rendalor.tv.basic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected BaseViewHolder(View itemView) {
        super(itemView);
    }


    public abstract void bindData(int position, T t);
}
