/*
 * A Leanback horizontal grid with no behaviour of its own; the extra constructors let it be
 * created from code or inflated from XML, with or without a style attribute.
 */
package com.rendalor.tv.leanback.widget

import android.content.Context
import android.util.AttributeSet
import androidx.leanback.widget.HorizontalGridView

class TabHorizontalGridView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
): HorizontalGridView(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
}
