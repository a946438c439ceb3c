/*
 * Builds the tab item's view binding by hand while the holder is being constructed, from views
 * found in the inflated item.
 */
package com.rendalor.tv.leanback.ui.tab

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.Presenter
import com.rendalor.tv.R
import com.rendalor.tv.databinding.ItemTabSelectorBinding

class TabViewHolder(itemView: View) : Presenter.ViewHolder(itemView) {
    val binding: ItemTabSelectorBinding = bindViews(itemView)

    private fun bindViews(itemView: View): ItemTabSelectorBinding {
        // The item root must be a ConstraintLayout or the cast throws, and it is passed as both of
        // the first two binding arguments.
        val view = itemView as ConstraintLayout
        // A missing child view fails at construction with an exception that names its resource id.
        val kolImage = itemView.findViewById<ImageView>(R.id.iv_tab)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${itemView.resources.getResourceName(R.id.iv_tab)}"
                )
        val nameText = itemView.findViewById<TextView>(R.id.tv_tab)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${itemView.resources.getResourceName(R.id.tv_tab)}"
                )
        return ItemTabSelectorBinding(view, view, kolImage, nameText)
    }
}
