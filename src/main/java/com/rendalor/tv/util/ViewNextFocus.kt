/*
 * Links the focus navigation ids of a sequence of views so that key focus skips views that are not
 * visible. For each visible view, focusDirection takes the next visible view later in the array
 * and writes the ids both ways. Hidden views and the last visible view keep their ids, and only
 * right and down are handled.
 */
package com.rendalor.tv.util

import android.view.View

object ViewNextFocus {
    private
    /**
     * Returns the first VISIBLE view after current in array order, or null. If current is absent,
     * indexOf gives -1 and the search starts at index 0.
     */
    fun findNextFocusView(views: Array<View>, current: View): View? {
        var nextView: View? = null
        var i: Int = views.indexOf(current) + 1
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

    fun focusDirection(views: Array<View>, direction: Int) {
        for (v in views) {
            if (v.visibility == View.VISIBLE) {
                when (direction) {
                    View.FOCUS_RIGHT -> {
                        val nextView = findNextFocusView(views, v)
                        if (nextView != null) {
                            // Example: with A, B (gone), C, A's right id becomes C's, C's left id
                            // becomes A's, and B keeps its ids.
                            v.nextFocusRightId = nextView.id
                            nextView.nextFocusLeftId = v.id
                        }
                    }
                    View.FOCUS_DOWN -> {
                        val nextView = findNextFocusView(views, v)
                        if (nextView != null) {
                            v.nextFocusDownId = nextView.id
                            nextView.nextFocusUpId = v.id
                        }
                    }
                }
            }
        }
    }
}
