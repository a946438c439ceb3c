/*
 * Gives an AppCompat image view the same focus handling as the layout variant: it is focusable and
 * clickable, acts as its own focus listener, and forwards each change to a FocusHighlighter built
 * from highlightType. Unlike the layout, it leaves clipping unchanged.
 */
package com.rendalor.tv.leanback.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.core.common.ui.widget.highlight.FocusHighlighter
import com.rendalor.tv.R

class FocusHighlightImageView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr), View.OnFocusChangeListener {

    @JvmField
    var highlighter: FocusHighlighter

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true

        // Setting another focus listener later replaces this one and ends highlighting.
        setOnFocusChangeListener(this@FocusHighlightImageView)

        val array  = context.obtainStyledAttributes(attrs, R.styleable.FocusHighlightImageView)
        // A missing attribute gives type 1.
        val type = array.getInteger(R.styleable.FocusHighlightImageView_highlightType, 1)

        highlighter = FocusHighlighter(type, false)

        array.recycle()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        highlighter.onItemFocused(v, hasFocus)
    }
}
