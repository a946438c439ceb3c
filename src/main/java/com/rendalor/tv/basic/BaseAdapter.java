/*
 * Supplies a generic RecyclerView adapter that keeps its rows in a public list and passes each
 * bind on to BaseViewHolder subclasses. onCreateViewHolder records the parent view group, and
 * onGetChildDrawingOrder reads it later, so the drawing callback needs at least one holder to have
 * been created first.
 */
package com.rendalor.tv.basic;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerView.ChildDrawingOrderCallback {
    public ViewGroup parent;
    public List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder == null){
            return;
        }
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            // The adapter position indexes items directly. Holders that are not BaseViewHolder
            // instances are left unbound.
            baseViewHolder.bindData(position,items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        return createItemViewHolder(parent, viewType);
    }

    // Draw the focused child last so it stays on top of its neighbours
    @Override
    public int onGetChildDrawingOrder(int childCount, int i) {
        View view = parent.getFocusedChild();
        int position =  parent.indexOfChild(view);
        // No child of parent has focus, so drawing keeps its natural order.
        if(position == -1){
            return i;
        }else if(position == i){
            // The focused index and the last index swap places. With childCount 5 and focus at
            // index 1, pass 1 draws child 4 and pass 4 draws child 1.
            return childCount-1;
        }else if(i == childCount - 1){
            return position;
        }else{
            return i;
        }
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType);

}
