/*
 * A single-method callback that receives the holder, its bound item and the position.
 */
package com.rendalor.tv.ui;

import com.rendalor.tv.basic.BasicAdapter;

public interface OnItemClickListener<T> {

    void onItemClick(BasicAdapter.BasicViewHolder<T> vh, T item, int position);
}
