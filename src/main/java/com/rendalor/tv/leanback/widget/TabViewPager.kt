/*
 * A plain ViewPager subclass; the one-argument constructor passes null attributes so code can
 * create it directly.
 */
package com.rendalor.tv.leanback.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class TabViewPager(
    context: Context,
    attrs: AttributeSet?
): ViewPager(context, attrs) {
    constructor(context: Context) : this(context, null)
}
