/*
 * Describes one text-label row in the preferences list: the companion tells the list framework
 * which layout to inflate and how to wrap it in a view holder, and the holder copies the label and
 * elevation flag onto that view on each bind.
 */
package com.pritetro.ankoba.preferences.presentation.items

import android.view.View
import android.widget.TextView
import com.pritetro.ankoba.R
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.items.base.AbsPrefItem

class LabelPrefItem(
    uid: CharSequence,
    val label: CharSequence,
    val isElevated: Boolean,
    override val isEnabled: Boolean
) : AbsPrefItem(listItemType, idFor(LabelPrefItem::class, uid)) {

    companion object : CoreviItem.Companion<LabelPrefViewHolder>() {
        override val layoutResId = R.layout.pref_item_separator
        override fun initViewHolder(rootView: View): LabelPrefViewHolder {
            return LabelPrefViewHolder(rootView)
        }
    }

    class LabelPrefViewHolder(root: View) : AbsPrefItem.ViewHolder(root) {
        private val labelView = itemView.findViewById<TextView>(R.id.label)
        override fun bind(item: CoreviItem) {
            // Throws ClassCastException if an item of another type is bound here.
            item as LabelPrefItem
            super.bind(item)
            labelView.text = item.label
            // Uses the view's activated state to mark elevated labels.
            itemView.isActivated = item.isElevated
        }
    }
}
