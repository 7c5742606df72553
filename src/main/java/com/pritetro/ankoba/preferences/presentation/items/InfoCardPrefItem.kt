/*
 * A preference card whose description can be collapsed and expanded by tapping the card, when the
 * card is expandable and enabled. The expansion state lives in a caller-supplied managed property
 * if one is given, which also triggers the change callback; otherwise it lives in a local field
 * that starts expanded. The view holder keeps a single click listener that each bind repoints to
 * the new item. A tap flips that item's state and rebinds at once, and binding rewrites the icon,
 * title and description only when they differ from what the views show.
 */
package com.pritetro.ankoba.preferences.presentation.items

import android.graphics.drawable.Drawable
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pritetro.ankoba.R
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.items.base.AbsPrefItem
import kotlin.reflect.KMutableProperty0

class InfoCardPrefItem(
        uidLabel: CharSequence,
        override val isEnabled: Boolean,
        private val drawable: Drawable?,
        private val title: CharSequence,
        private val isExpandable: Boolean,
        private val description: CharSequence,
        private val propertyChangesCallback: (() -> Unit)?,
        private val managedPropertyForExpansion: KMutableProperty0<Boolean>?
) : AbsPrefItem(
        listItemType,
        "InfoCardPrefItem#$uidLabel"
) {

    /**
     * This field is used only when no managed property is given, so such a card starts expanded.
     */
    private var expanded = true


    internal fun isExpanded(): Boolean = managedPropertyForExpansion?.get() ?: this.expanded

    // a managed property takes precedence over the local state; the callback is only invoked for it
    private fun setExpanded(expanded: Boolean) {
        managedPropertyForExpansion
                ?.apply {
                    set(expanded)
                    // The callback runs after the new value is set, so it sees that value; the
                    // local field is left unchanged in this branch.
                    propertyChangesCallback?.invoke()
                }
                ?: run {
                    this.expanded = expanded
                }
    }

    companion object : CoreviItem.Companion<ViewHolder>() {

        private val layoutId = R.layout.pref_item_info_card

        override val layoutResId: Int
            get() = layoutId

        protected override fun initViewHolder(rootView: View): ViewHolder = ViewHolder(rootView)
    }

    class ViewHolder(root: View) : AbsPrefItem.ViewHolder(root) {

        private val moreLessBtn: AppCompatImageView = root.findViewById(R.id.less_more_btn)
        private val iconView = root.findViewById<ImageView>(R.id.icon)
        private val titleView = root.findViewById<TextView>(R.id.title)
        private val descriptionView = root.findViewById<TextView>(R.id.description)

        // toggles the expansion of the most recently bound item
        private var clickListener = object : View.OnClickListener {

            // Every bind sets this; a tap before the first bind would find it uninitialized and
            // throw.
            lateinit var currentItem: InfoCardPrefItem

            override fun onClick(view: View) {
                // The state changes, and the description and button are bound to it at once.
                currentItem.setExpanded(!currentItem.isExpanded())
                // Rebinding the same item updates the description visibility and the button's
                // activated state to match the flipped value.
                bind(currentItem as CoreviItem)
            }
        }

        init {
            // The icon stays hidden until a bind supplies a non-null drawable.
            iconView.visibility = View.GONE
            itemView.setOnClickListener(clickListener)
        }

        override fun bind(item: CoreviItem) {
            item as InfoCardPrefItem

            super.bind(item)

            clickListener.currentItem = item


            val drawableChanged = iconView.drawable != item.drawable
            // Visibility is recalculated only when the drawable differs, so rebinding after a tap
            // leaves the icon untouched.
            if (drawableChanged) {
                iconView.setImageDrawable(item.drawable)
                iconView.visibility = if (item.drawable != null) View.VISIBLE else View.GONE
            }

            if (titleView.text != item.title) {
                titleView.text = item.title
            }

            if (descriptionView.text != item.description) {
                descriptionView.text = item.description
            }

            if (item.isExpandable) {
                // A disabled expandable card ignores taps but still shows its current expansion
                // state.
                itemView.isClickable = item.isEnabled
                descriptionView.visibility = if (item.isExpanded()) View.VISIBLE else View.GONE
                moreLessBtn.visibility = View.VISIBLE
                moreLessBtn.isActivated = item.isExpanded()
            } else {
                // A non-expandable card ignores taps and always shows its description, whatever
                // its stored expansion state.
                itemView.isClickable = false
                moreLessBtn.visibility = View.GONE
                descriptionView.visibility = View.VISIBLE
            }
        }

    }


}
