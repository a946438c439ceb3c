/*
 * A RelativeLayout whose selected state drives focus. Selecting it requests focus and passes it to
 * UiUtils.enlarge; deselecting it clears focus and passes it to UiUtils.narrow.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.rendalor.tv.util.UiUtils;

public class FocusableRelativeLayout extends RelativeLayout {
    public FocusableRelativeLayout(Context context) {
        super(context);
    }

    public FocusableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FocusableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * super runs first, so the selected state is already updated when focus moves. Setting the
     * same value again repeats the focus call and the UiUtils call.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            requestFocus();
            UiUtils.enlarge(this);
        } else {
            clearFocus();
            UiUtils.narrow(this);
        }
    }

}
