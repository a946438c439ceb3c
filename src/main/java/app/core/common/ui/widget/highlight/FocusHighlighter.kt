package app.core.common.ui.widget.highlight

import android.content.res.Resources
import android.view.View
import androidx.leanback.widget.FocusHighlight

/**
 * Zooms a view while it has focus, by the leanback zoom factor of the given type
 * (FocusHighlight.ZOOM_FACTOR_*), over the time leanback's item highlight takes. With dimming, an
 * unfocused view is also dimmed to leanback's dimmed level.
 */
class FocusHighlighter(private val type: Int, private val dimming: Boolean) {

    fun onItemFocused(view: View, hasFocus: Boolean) {
        val res = view.resources
        val scale = if (hasFocus) zoom(res) else 1f
        val alpha = if (!dimming || hasFocus) 1f
        else 1f - res.getFraction(androidx.leanback.R.fraction.lb_view_dimmed_level, 1, 1)
        view.animate().scaleX(scale).scaleY(scale).alpha(alpha).setDuration(DURATION_MS).start()
    }

    private fun zoom(res: Resources): Float {
        val id = when (type) {
            FocusHighlight.ZOOM_FACTOR_SMALL -> androidx.leanback.R.fraction.lb_focus_zoom_factor_small
            FocusHighlight.ZOOM_FACTOR_MEDIUM -> androidx.leanback.R.fraction.lb_focus_zoom_factor_medium
            FocusHighlight.ZOOM_FACTOR_LARGE -> androidx.leanback.R.fraction.lb_focus_zoom_factor_large
            FocusHighlight.ZOOM_FACTOR_XSMALL -> androidx.leanback.R.fraction.lb_focus_zoom_factor_xsmall
            else -> return 1f
        }
        return res.getFraction(id, 1, 1)
    }

    private companion object {
        const val DURATION_MS = 150L
    }
}
