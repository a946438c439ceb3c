/*
 * Makes a ConstraintLayout focusable and clickable as a single unit and hands each of its own
 * focus changes to a FocusHighlighter. The highlighter's type comes from the highlightType layout
 * attribute and is read once during construction.
 */
package com.rendalor.tv.leanback.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.common.ui.widget.highlight.FocusHighlighter
import com.rendalor.tv.R

class FocusHighlightConstraintLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener  {
    /**
     * Built once in init and exposed as a plain Java field, so callers can read or replace it;
     * onFocusChange always uses whichever instance is current.
     */
    @JvmField
    var highlighter: FocusHighlighter

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true
        // Children and padding areas are not clipped, so content may draw beyond this layout's
        // bounds.
        clipChildren = false
        clipToPadding = false

        // A view holds only one focus listener, so a later setOnFocusChangeListener call replaces
        // this one and stops the highlighter calls.
        setOnFocusChangeListener(this@FocusHighlightConstraintLayout)

        val array  = context.obtainStyledAttributes(attrs, R.styleable.FocusHighlightConstraintLayout)
        // If the attribute is absent, or attrs is null, the type falls back to 1.
        val type = array.getInteger(R.styleable.FocusHighlightConstraintLayout_highlightType, 1)

        highlighter = FocusHighlighter(type, false)

        // The typed array must be returned once read; the type is already stored.
        array.recycle()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        highlighter.onItemFocused(v, hasFocus)
    }
}
