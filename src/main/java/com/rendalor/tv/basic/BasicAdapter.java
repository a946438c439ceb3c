/*
 * Generic RecyclerView adapter that keeps its own list of items and gives each item, with its
 * position, to an abstract BasicViewHolder to bind. refresh replaces the whole list and loadMore
 * appends to it. Both treat null as an empty list and use notifyDataSetChanged, so every visible
 * row is rebound. Holders expose their item view's context and resources through IOptionListener.
 */
package com.rendalor.tv.basic;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicAdapter<T> extends RecyclerView.Adapter<BasicAdapter.BasicViewHolder<T>> {

    public List<T> mTList;

    public BasicAdapter() {
        // Items are copied in, never the caller's list itself, so later changes to that list don't
        // reach the adapter.
        this.mTList = new ArrayList();
    }

    public BasicAdapter(List<T> list) {
        this.mTList = new ArrayList();
        if (list == null) {
            return;
        }
        this.mTList.clear();
        this.mTList.addAll(list);
    }

    public void onBindViewHolder(@NonNull BasicViewHolder<T> holder, int position) {
        holder.bindPosition(this.mTList.get(position), position);
    }

    public int getItemCount() {
        return this.mTList.size();
    }

    public void refresh(List<T> list) {
        refresh(list, true);
    }

    public void refresh(List<T> list, boolean notify) {
        if (list == null) {
            list = new ArrayList();
        }
        this.mTList.clear();
        this.mTList.addAll(list);
        // With notify false, the data is swapped without redrawing, and the caller then has to
        // notify the adapter itself.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void loadMore(List<T> list) {
        if (list == null) {
            list = new ArrayList();
        }
        // Appending still rebinds every row, not only the added range.
        this.mTList.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getTList() {
        // Returns the live list, not a copy; changes made through it show only after a notify
        // call.
        return this.mTList;
    }

    public interface IOptionListener {
        Context getContext();

        Resources getResources();

        void startActivity(Intent intent);
    }

    public static abstract class BasicViewHolder<T> extends RecyclerView.ViewHolder implements IOptionListener {
        public abstract void bindPosition(@NonNull T t, int i);

        public BasicViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public BasicViewHolder(ViewBinding viewBinding) {
            super(viewBinding.getRoot());
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public Resources getResources() {
            return itemView.getResources();
        }

        @Override
        public void startActivity(Intent intent) {
            // Does nothing when the item view has no context.
            if (getContext() == null) {
                return;
            }
            getContext().startActivity(intent);
        }
    }
}
