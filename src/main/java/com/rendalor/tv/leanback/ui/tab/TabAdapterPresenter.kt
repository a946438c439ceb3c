/*
 * Draws each item of the tab grid: it inflates the item layout into a TabViewHolder and, on bind,
 * shows either the text label or the image according to the Tab's isKol flag.
 */
package com.rendalor.tv.leanback.ui.tab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.rendalor.tv.R
import com.rendalor.tv.model.Tab

class TabAdapterPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_tab_selector, parent, false)
        return TabViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val holder: TabViewHolder = viewHolder as TabViewHolder
        val t: Tab = item as Tab
        if (t.isKol) {
            // Both branches set both views because holders are recycled, so a view last bound to a
            // KOL tab must get its label shown again.
            holder.binding.tvTab.visibility = View.GONE
            holder.binding.ivTab.visibility = View.VISIBLE
        } else {
            holder.binding.tvTab.visibility = View.VISIBLE
            holder.binding.ivTab.visibility = View.GONE
        }
        holder.binding.tvTab.text = t.name
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
