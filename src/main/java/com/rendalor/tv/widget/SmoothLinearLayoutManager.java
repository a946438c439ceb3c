/*
 * Makes a LinearLayoutManager scroll smoothly and very fast to a target position, and hands
 * focus-driven child scrolling to FocusableRecyclerView when the RecyclerView is one.
 * smoothScrollToPosition sets the speed and starts an inner CenterSmoothScroller that reads that
 * speed from this manager. Focus-search failures and scroll distances are logged.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.plugin.droidassist.LogTransform;

/**
 * mFocusedItemOffset is set from outside and only appears in the scroller's log output.
 */
public class SmoothLinearLayoutManager extends LinearLayoutManager {
    private int mFocusedItemOffset;

    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Milliseconds per pixel returned by the scroller; at 0.01 a 1000 px scroll takes about 10 ms.
     */
    private static final float FAST = 0.01f;
    private float mSpeed;

    /**
     * Logs the failed focus search and then keeps LinearLayoutManager's default result.
     */
    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        LogTransform.d("com.rendalor.tv.widget.SmoothLinearLayoutManager.onFocusSearchFailed(android.view.View,int,androidx.recyclerview.widget.RecyclerView$Recycler,androidx.recyclerview.widget.RecyclerView$State)",
                "OnFocusChangeListener", "\n" + this + "--onFocusSearchFailed\n" +
                "--focusDirection:" + focusDirection + "\n" +
                "--recycler:" + recycler + "\n" +
                "--state:" + state);
        return super.onFocusSearchFailed(focused, focusDirection, recycler, state);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        // A FocusableRecyclerView decides the scroll itself through its own View-level
        // requestChildRectangleOnScreen; focusedChildVisible is not passed on in that case.
        if(parent instanceof FocusableRecyclerView) {
            return parent.requestChildRectangleOnScreen(child, rect, immediate);
        }
        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // mSpeed is only set here, and CenterSmoothScroller is only built here, so every scroller
        // reads FAST.
        mSpeed = FAST;
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext(), this);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public void setFocusedItemOffset(int focusedItemOffset) {
        this.mFocusedItemOffset = focusedItemOffset;
    }

    /**
     * An inner class so that it reads mSpeed and mFocusedItemOffset of the outer manager.
     */
    public class CenterSmoothScroller extends LinearSmoothScroller {
        private SmoothLinearLayoutManager mLinearLayoutManager;

        public CenterSmoothScroller(Context context, SmoothLinearLayoutManager linearLayoutManager) {
            super(context);
            mLinearLayoutManager = linearLayoutManager;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // The returned distance is the superclass's, which follows the snap preference.
            int calculateDtToFit = super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
            // Distance that would center the view in the box, kept for the log: a box of 0 to 1000
            // and a view of 700 to 900 give 500 - 800 = -300.
            int center = (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
            LogTransform.d("com.rendalor.tv.widget.SmoothLinearLayoutManager$CenterSmoothScroller.calculateDtToFit(int,int,int,int,int)",
                    "OnFocusChangeListener", "\n" + this + "--calculateDtToFit()\n" +
                    "--calculateDtToFit:" + calculateDtToFit + "\n" +
                    "--focusedItemOffset:" + mFocusedItemOffset + "\n" +
                    "--center:" + center);
            return calculateDtToFit;
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return mSpeed;
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // LinearLayoutManager supplies the direction vector that LinearSmoothScroller needs to
            // find a target not yet laid out.
            return mLinearLayoutManager.computeScrollVectorForPosition(targetPosition);
        }
    }
}
