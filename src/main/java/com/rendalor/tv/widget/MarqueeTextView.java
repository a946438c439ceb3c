package com.rendalor.tv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that, once setMarqueeEnable(true), scrolls when it is too long, without needing
 * focus.
 */
public class MarqueeTextView extends AppCompatTextView {
    private boolean mMarqueeEnable;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMarqueeEnable(boolean enable) {
        mMarqueeEnable = enable;
        if (enable) {
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setMarqueeRepeatLimit(-1);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
        }
        setSelected(enable);
    }

    /**
     * The marquee runs only on a focused or selected view; an enabled one counts as focused.
     */
    @Override
    public boolean isFocused() {
        return mMarqueeEnable || super.isFocused();
    }
}
