package com.rendalor.tv.util

import android.view.View

object ViewNextFocus {
    private
    /**
     * Returns the first VISIBLE view after data in array order, or null. If data is absent,
     * indexOf gives -1 and the search starts at index 0.
     */
    fun findNextFocusView(views: Array<View>, data: View): View? {
        var nextView: View? = null
        var i: Int = views.indexOf(data) + 1
        val len = views.size - 1
        while (i <= len) {
            nextView = if (i >= 0 && i <= views.size - 1) views[i] else null
            if (nextView != null && nextView.getVisibility() == View.VISIBLE) {
                return nextView
            }
            i++
        }

        return null
    }

    /**
     * Links each visible view to the next visible one in both directions. For [A, B gone, C], A
     * points right to C and C points left to A. Other directions are ignored.
     */
    fun focusDirection(views: Array<View>, direction: Int) {
        for (v in views) {
            if (v.visibility == View.VISIBLE) {
                when (direction) {
                    View.FOCUS_RIGHT -> {
                        val nextView = findNextFocusView(views, v)
                        if (nextView != null) {
                            v.nextFocusRightId = nextView.id
                            nextView.nextFocusLeftId = v.id
                        }
                    }
                    View.FOCUS_DOWN -> {
                        val NextView = findNextFocusView(views, v)
                        if (NextView != null) {
                            v.nextFocusDownId = NextView.id
                            NextView.nextFocusUpId = v.id
                        }
                    }
                }
            }
        }
    }
}
