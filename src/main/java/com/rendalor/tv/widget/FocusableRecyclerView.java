/*
 * A RecyclerView tuned for key navigation on a LinearLayoutManager. When focus enters it,
 * onRequestFocusInDescendants sends focus to the first focusable view inside the item at a stored
 * position, falling back to the first visible item, and requestChildFocus reports that entry to an
 * OnFocusGainListener. focusSearch lets an OnNextFocusViewListener choose the target when focus
 * would leave past the first item going up in a vertical list, or past the last item going right
 * in a horizontal one. requestChildRectangleOnScreen scrolls so a focused item sits in the middle
 * of the padded area by default, or at a fixed offset from its edges.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.plugin.droidassist.LogTransform;

public class FocusableRecyclerView extends RecyclerView {

    private OnFocusGainListener mOnFocusGainListener;
    private OnNextFocusViewListener mOnNextFocusViewListener;
    /**
     * Adapter position that onRequestFocusInDescendants tries first; it defaults to 0.
     */
    private int mRequestFocusPosition;
    /**
     * Margin in pixels kept between a focused item and the padded edges when scrolling. It is
     * recomputed on each call to requestChildRectangleOnScreen unless mInterveneOffset is set.
     */
    private int mFocusedItemOffset;
    /**
     * Set by setFocusedItemOffset and never cleared in this class, so after that call the fixed
     * offset replaces automatic centering.
     */
    private boolean mInterveneOffset;

    public FocusableRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public FocusableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FocusableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Depth-first search for a focusable view; a ViewGroup with no focusable descendant is returned
     * itself if focusable, else null. A nested match found under a non-focusable child competes
     * using that child's position.
     */
    private View findFocusChildView(View rootView) {
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            int minLeft = Integer.MAX_VALUE;
            int minTop = Integer.MAX_VALUE;
            View targetView = null;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                LogTransform.d("com.rendalor.tv.widget.FocusableRecyclerView.findFocusChildView(android.view.View)",
                        "OnFocusChangeListener", "\n" + this
                        + "--findFocusChildView\n"
                        + "--view:" + rootView
                        + "\n--child:" + child
                        + "\n--left:" + child.getLeft() + "--top:" + child.getTop());
                if (child.isFocusable()) {
                    // A candidate replaces the current one only if it is neither right of nor
                    // below it, and ties go to the later child. For a child at left 0, top 100
                    // followed by one at left 50, top 0, the first is kept, so the result depends
                    // on child order.
                    if (child.getLeft() <= minLeft && child.getTop() <= minTop) {
                        minLeft = child.getLeft();
                        minTop = child.getTop();
                        targetView = child;
                    }
                } else {
                    // Non-focusable children are searched recursively, and a group with nothing
                    // focusable inside is skipped.
                    View nested = findFocusChildView(child);
                    if (nested == null) continue;
                    if (child.getLeft() <= minLeft && child.getTop() <= minTop) {
                        minLeft = child.getLeft();
                        minTop = child.getTop();
                        targetView = nested;
                    }
                }
            }
            return targetView != null ? targetView : (viewGroup.isFocusable() ? viewGroup : null);
        }

        return rootView != null && rootView.isFocusable() ? rootView : null;
    }

    /**
     * Assumes the layout manager is a LinearLayoutManager. With no layout manager, the list counts
     * as horizontal.
     */
    private boolean isVertical() {
        return getLayoutManager() != null && ((LinearLayoutManager) getLayoutManager()).getOrientation() == RecyclerView.VERTICAL;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        try {
            ViewHolder viewHolder = findContainingViewHolder(focused);
            View containingItemView = findContainingItemView(focused);
            // -1 when the focused view is not inside an item, so the vertical first-item check
            // below cannot match.
            int adapterPosition = viewHolder == null ? -1 : viewHolder.getAdapterPosition();
            View realNextFocus = superFocusSearch(focused, direction);
            View nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction);
            View interposeNextFocus = mOnNextFocusViewListener == null ? null : mOnNextFocusViewListener.getNextFocusView(focused, direction);
            if (isVertical()) {
                //垂直
                if (direction == View.FOCUS_UP && nextFocus == null && adapterPosition == 0) {
                    if (mOnFocusGainListener != null) {
                        mOnFocusGainListener.onFocusLose(containingItemView, focused);
                    }
                    // The listener's answer replaces the normal result even when it is null, and
                    // with no listener the result is null.
                    realNextFocus = interposeNextFocus;
                }
            } else {
                //水平
                if (direction == View.FOCUS_RIGHT && nextFocus == null && adapterPosition == getLayoutManager().getItemCount() - 1) {
                    if (mOnFocusGainListener != null) {
                        mOnFocusGainListener.onFocusLose(containingItemView, focused);
                    }
                    realNextFocus = interposeNextFocus;
                }
            }
            LogTransform.d("com.rendalor.tv.widget.FocusableRecyclerView.focusSearch(android.view.View,int)",
                    "OnFocusChangeListener", "\n" + this
                    + "\n--focusSearch--direction:" + direction
                    + "\n--focused:" + focused
                    + "\n--realNextFocus:" + realNextFocus
                    + "\n--nextFocus:" + nextFocus
                    + "\n--interposeNextFocus:" + interposeNextFocus);
            return realNextFocus;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void init() {
        setItemAnimator(null);//禁用动画
        // Children get the first chance at focus through onRequestFocusInDescendants, and the list
        // itself takes focus only if that returns false.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setChildrenDrawingOrderEnabled(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    //将焦点定位到 mRequestFocusPosition 的那个位置
    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // A request arriving while RecyclerView is computing layout is declined, so the descendant
        // search is skipped for it.
        if (isComputingLayout()) {
            return false;
        }
        try {
            // findViewByPosition gives null when that position is not laid out, findFocusChildView
            // then gives null too, and that triggers the fallback.
            View myChild = findFocusChildView(getLayoutManager().findViewByPosition(mRequestFocusPosition));
            LogTransform.d("com.rendalor.tv.widget.FocusableRecyclerView.onRequestFocusInDescendants(int,android.graphics.Rect)",
                    "OnFocusChangeListener", "\n" + this
                    + "--onRequestFocusInDescendants\n"
                    + "--direction:" + direction
                    + "\n--previouslyFocusedRect:" + previouslyFocusedRect
                    + "\n--focusView:" + myChild);
            if (myChild == null) {//找不到时，焦点定位到第一个可见的位置
                int findFirstVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                myChild = findFocusChildView(getLayoutManager().findViewByPosition(findFirstVisibleItemPosition));
            }
            if (myChild != null) {
                myChild.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Returns true once the lookup has run without an exception, whether or not a view
        // actually took focus.
        return true;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // hasFocus is read before super.requestChildFocus, so onFocusGain fires only when focus
        // enters the list from outside, not when it moves between items. A null child is ignored
        // entirely.
        if (child != null) {
            if (!hasFocus()) {
                if (mOnFocusGainListener != null) {
                    mOnFocusGainListener.onFocusGain(child, focused);
                }
            }
            super.requestChildFocus(child, focused);
        }
    }

    //这是让recycleView里面的元素滚到适合观看的地方
    @Override
    public boolean requestChildRectangleOnScreen(@NonNull View child, @NonNull Rect rect,
                                                 boolean immediate) {
        // Reports the adapter position of the item being brought on screen, before any scrolling
        // happens.
        if (mOnFocusGainListener != null) {
            int position = getLayoutManager().getPosition(child);
            mOnFocusGainListener.onFocusGainPosition(child, position);
        }
        final boolean scrollingX = getLayoutManager().canScrollHorizontally();
        final boolean scrollingY = getLayoutManager().canScrollVertically();
        // Example for a horizontal list 1000 px wide with no padding and a 200 px item: the offset
        // is (1000 - 200) / 2 = 400, the margin that centers the item. The same offset is then
        // used on both axes.
        if (!mInterveneOffset) {
            int boxSize = !isVertical() ? getBoxWidth() : getBoxHeight();
            int childSize = !isVertical() ? child.getWidth() : child.getHeight();
            mFocusedItemOffset = (boxSize - childSize) / 2;
        }
        LogTransform.d("com.rendalor.tv.widget.FocusableRecyclerView.requestChildRectangleOnScreen(android.view.View,android.graphics.Rect,boolean)",
                "OnFocusChangeListener", "\n" + this
                + "--requestChildRectangleOnScreen\n"
                + "--child:" + child
                + "\n--boxWidth:" + getBoxWidth() + "--boxHeight:" + getBoxHeight()
                + "\n--childWidth:" + child.getWidth() + "--childHeight:" + child.getHeight()
                + "\n--focusedItemOffset:" + mFocusedItemOffset);
        int bestScrollX = 0;
        if (scrollingX) {
            final int parentLeft = getPaddingLeft();
            final int parentRight = getWidth() - getPaddingRight();
            final int childLeft = child.getLeft() + rect.left;
            final int childRight = childLeft + rect.width();

            // Continuing the example, an item at left 700 gives offScreenLeft = min(0, 700 - 0 -
            // 400) = 0 and offScreenRight = max(0, 900 - 1000 + 400) = 300. In left-to-right
            // layout dx is then min(700, 300) = 300, so the item ends at left 400, centered.
            final int offScreenLeft = Math.min(0, childLeft - parentLeft - mFocusedItemOffset);
            final int offScreenRight = Math.max(0, childRight - parentRight + mFocusedItemOffset);

            // Favor the "start" layout direction over the end when bringing one
            // side or the other
            // into view. This way
            // the offset we actually get will be consistent if we
            // move the child back and
            // forth between the anchored
            // edges of the window.
            bestScrollX = ViewCompat.getLayoutDirection(this)
                    == ViewCompat.LAYOUT_DIRECTION_RTL
                    ? (offScreenRight != 0 ? offScreenRight : Math.max(offScreenLeft,
                    childRight
                            - parentRight))
                    : (offScreenLeft != 0 ? offScreenLeft : Math.min(childLeft - parentLeft,
                    offScreenRight));
            LogTransform.d("com.rendalor.tv.widget.FocusableRecyclerView.requestChildRectangleOnScreen(android.view.View,android.graphics.Rect,boolean)",
                    "OnFocusChangeListener",
                    "requestChildRectangleOnScreen()" + this
                    + "\n--child:" + child
                    + "\n--parentLeft:" + parentLeft + "--parentRight:" + parentRight
                    + "\n--childLeft:" + childLeft + "--childRight:" + childRight
                    + "\n--offScreenLeft:" + offScreenLeft + "--offScreenRight:" + offScreenRight
                    + "\n--focusedItemOffset:" + mFocusedItemOffset
                    + "\n--dx:" + bestScrollX);
        }
        int bestScrollY = 0;
        if (scrollingY) {

            final int parentTop = getPaddingTop();
            final int parentBottom = getHeight() - getPaddingBottom();
            final int childTop = child.getTop() + rect.top;
            final int childBottom = childTop + rect.height();

            final int offScreenTop = Math.min(0, childTop - parentTop - mFocusedItemOffset);
            final int offScreenBottom = Math.max(0,
                    childBottom - parentBottom + mFocusedItemOffset);

            // Same rule as the left-to-right horizontal case: a needed upward scroll wins,
            // otherwise the smaller of the downward need and the distance to the top is used. An
            // item already within the margins gives 0.
            bestScrollY = offScreenTop != 0 ? offScreenTop : Math.min(childTop - parentTop,
                    offScreenBottom);

            LogTransform.d("com.rendalor.tv.widget.FocusableRecyclerView.requestChildRectangleOnScreen(android.view.View,android.graphics.Rect,boolean)",
                    "OnFocusChangeListener",
                    "requestChildRectangleOnScreen()" + this
                    + "\n--child:" + child
                    + "\n--parentTop:" + parentTop + "--parentBottom:" + parentBottom
                    + "\n--childTop:" + childTop + "--childBottom:" + childBottom
                    + "\n--offScreenTop:" + offScreenTop + "--offScreenBottom:" + offScreenBottom
                    + "\n--focusedItemOffset:" + mFocusedItemOffset
                    + "\n--dy:" + bestScrollY);
        }
        // Returning true tells the caller the list scrolled. immediate chooses an instant jump
        // over an animated scroll.
        if (bestScrollX != 0 || bestScrollY != 0) {
            if (immediate) {
                scrollBy(bestScrollX, bestScrollY);
            } else {
                smoothScrollBy(bestScrollX, bestScrollY);
            }
            postInvalidate();
            return true;
        }
        return false;
    }

    /**
     * Height of the area inside vertical padding, used for centering in a vertical list.
     */
    private int getBoxHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getBoxWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Fixes the margin between the focused item and the padded edges and stops automatic
     * centering. A value of 0 scrolls only as far as needed to show the item.
     */
    public void setFocusedItemOffset(int focusedItemOffset) {
        mFocusedItemOffset = focusedItemOffset;
        mInterveneOffset = true;
    }

    public void setOnFocusGainListener(OnFocusGainListener onFocusGainListener) {
        this.mOnFocusGainListener = onFocusGainListener;
    }

    /**
     * Takes effect the next time focus enters the list through onRequestFocusInDescendants. A
     * position that is not laid out then falls back to the first visible item.
     */
    public void setRequestFocusPosition(int position) {
        this.mRequestFocusPosition = position;
    }

    public void setOnNextFocusViewListener(OnNextFocusViewListener onNextFocusViewListener) {
        this.mOnNextFocusViewListener = onNextFocusViewListener;
    }

    /**
     * Public access to the plain RecyclerView search, skipping the edge handling.
     */
    public View superFocusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    /**
     * Each event does nothing by default (FocusGainBridge); a listener overrides the ones it needs.
     */
    public interface OnFocusGainListener {
        default void onFocusGain(@NonNull View child, View focused) {
            FocusGainBridge.notifyFocusGain(this, child, focused);
        }

        default void onFocusGainPosition(@NonNull View child, int position) {
            FocusGainBridge.notifyFocusGainAt(this, child, position);
        }

        default void onFocusLose(@NonNull View child, View focused) {
            FocusGainBridge.notifyFocusLost(this, child, focused);
        }
    }

    /**
     * Called on every focusSearch, but its answer is used only at the first-item or last-item
     * edge. Returning null there leaves focusSearch with no target.
     */
    public interface OnNextFocusViewListener {
        View getNextFocusView(View focused, int direction);
    }

}
