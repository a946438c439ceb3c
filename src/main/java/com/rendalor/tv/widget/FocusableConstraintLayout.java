/*
 * A ConstraintLayout that can stop key focus from leaving it in chosen directions and can let a
 * listener replace the next focus target. The directions come from a disable_focus_direction XML
 * flag. focusSearch first works out the normal parent result and the next view inside this layout
 * using FocusFinder. If the direction is disabled and nothing is left inside, it returns null so
 * focus stays put; otherwise an intervening listener may supply the target, and if not, the parent
 * result is used.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;

import com.rendalor.plugin.droidassist.LogTransform;
import com.rendalor.tv.R;
import com.rendalor.ui.widget.AttributeConstraintLayout;

public class FocusableConstraintLayout extends AttributeConstraintLayout {

    /**
     * Each mask is tested as a whole, so the attribute value must contain every bit of it. For
     * example, a value of 49 (17 | 33) blocks left and up but not right, since 49 & 65 is 1.
     */
    private static final int DISABLE_FOCUS_LEFT = 17;
    private static final int DISABLE_FOCUS_RIGHT = 65;
    private static final int DISABLE_FOCUS_UP = 33;
    private static final int DISABLE_FOCUS_DOWN = 129;
    /**
     * Read once in the constructor and never changed afterwards.
     */
    private final int mDisableFocusDirection;

    private InterveneFindFocusViewListener mInterveneFindFocusViewListener;

    public FocusableConstraintLayout(Context context) {
        this(context, null);
    }

    public FocusableConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusableConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FocusableConstraintLayout);
        // With the default 0, no direction is disabled.
        mDisableFocusDirection = ta.getInt(R.styleable.FocusableConstraintLayout_disable_focus_direction, 0);
        ta.recycle();
    }

    /**
     * Returns true only for the four arrow directions whose mask is fully present. Forward,
     * backward and any other direction value are never blocked.
     */
    private boolean disableFocusDirection(int direction) {
        switch (direction) {
            case View.FOCUS_LEFT:
                return (mDisableFocusDirection & DISABLE_FOCUS_LEFT) == DISABLE_FOCUS_LEFT;
            case View.FOCUS_UP:
                return (mDisableFocusDirection & DISABLE_FOCUS_UP) == DISABLE_FOCUS_UP;
            case View.FOCUS_RIGHT:
                return (mDisableFocusDirection & DISABLE_FOCUS_RIGHT) == DISABLE_FOCUS_RIGHT;
            case View.FOCUS_DOWN:
                return (mDisableFocusDirection & DISABLE_FOCUS_DOWN) == DISABLE_FOCUS_DOWN;
            default:
                return false;
        }
    }

    /**
     * Gives the nextFocus id the focused view declares for the direction, or NO_ID for a null view
     * or a non-arrow direction. focusSearch uses it only in its log output.
     */
    private int getNextFocusId(View focused, int direction) {
        if (focused == null) return View.NO_ID;
        switch (direction) {
            case View.FOCUS_LEFT:
                return focused.getNextFocusLeftId();
            case View.FOCUS_UP:
                return focused.getNextFocusUpId();
            case View.FOCUS_RIGHT:
                return focused.getNextFocusRightId();
            case View.FOCUS_DOWN:
                return focused.getNextFocusDownId();
            default:
                return View.NO_ID;
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        try {
            // Both lookups run before any decision so the log can show them. realNextFocus may lie
            // outside this layout, while nextFocus is limited to this layout's descendants.
            View realNextFocus = superFocusSearch(focused, direction);
            View nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction);
            boolean disableFocusDirection = disableFocusDirection(direction);
            int id = getNextFocusId(focused, direction);
            LogTransform.d("com.rendalor.tv.widget.FocusableConstraintLayout.focusSearch(android.view.View,int)",
                    "OnFocusChangeListener", "\n" + this
                    + "\n--focusSearch--direction:" + direction
                    + "\n--focused:" + focused
                    + "\n--realNextFocus:" + realNextFocus
                    + "\n--nextFocus:" + nextFocus
                    + "\n--disableFocusDirection:" + disableFocusDirection
                    + "\n--id:" + id);
            // Blocking applies only when no candidate remains inside this layout, so focus can
            // still move between its own children in a disabled direction.
            if (nextFocus == null && disableFocusDirection) return null;
            // The listener is asked only after the block check, so it cannot reopen a blocked
            // direction. When it answers true, its nextFocusView result is returned even if that
            // result is null.
            if (mInterveneFindFocusViewListener != null
                    && mInterveneFindFocusViewListener.interveneFindFocusView(focused, direction))
                return mInterveneFindFocusViewListener.nextFocusView();
            return realNextFocus;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Public access to the plain ViewGroup search, bypassing the blocking and the listener.
     */
    public View superFocusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    /**
     * Passing null removes the intervention.
     */
    public void setInterveneFindFocusViewListener(InterveneFindFocusViewListener interveneFindFocusViewListener) {
        mInterveneFindFocusViewListener = interveneFindFocusViewListener;
    }

    /**
     * interveneFindFocusView decides on each search whether to take over, and nextFocusView is
     * called right after a true answer to get the target.
     */
    public interface InterveneFindFocusViewListener {
        boolean interveneFindFocusView(View focused, int direction);

        View nextFocusView();
    }

}
