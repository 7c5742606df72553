/*
 * Base for preference rows that react to taps. Each ViewHolder sets one click listener on the row
 * when it is built, and each bind points that listener at the current item and copies icon, title,
 * description, enabled and activated state into the views. A tap calls processClick, which lets
 * onClickInterceptor consume the click and otherwise runs the subclass's onClick. bind must run
 * before any tap, because the listener's item is lateinit.
 */
package com.pritetro.ankoba.preferences.presentation.items.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.pritetro.ankoba.R
import com.pritetro.ankoba.ext.addAutoGoneTxtWatcher

abstract class AbsClickablePrefItem(
    listItemType: Int,
    uid: CharSequence
) : AbsPrefItem(
    listItemType = listItemType,
    uid = uid
) {

    /**
     * require throws IllegalArgumentException if this runs on a disabled item.
     */
    internal fun processClick(context: Context) {
        require(isEnabled)
        if (!onClickInterceptor.invoke()) {
            onClick(context = context)
        }
    }

    abstract val drawable: Drawable?
    abstract val title: CharSequence?
    abstract val isElevated: Boolean
    abstract val description: CharSequence?
    protected abstract fun onClick(context: Context)

    // Returns true when the click has been consumed and must not reach onClick
    abstract val onClickInterceptor: () -> Boolean

    abstract class ViewHolder(root: View) : AbsPrefItem.ViewHolder(root) {

        private val iconView = root.findViewById<android.widget.ImageView>(R.id.icon)
        private val titleView: android.widget.TextView = root.findViewById<android.widget.TextView>(
            R.id.title
        ).also { it.addAutoGoneTxtWatcher() }
        private val descriptionView: android.widget.TextView = root.findViewById<android.widget.TextView>(
            R.id.description
        ).also { it.addAutoGoneTxtWatcher() }
        /**
         * A single listener lives for the life of the holder, and bind only swaps its currentItem,
         * so no listener is created per bind.
         */
        private var clickListener = object : View.OnClickListener {
            lateinit var currentItem: AbsClickablePrefItem

            override fun onClick(view: View) {
                currentItem.processClick(context = view.context)
            }
        }

        init {
            iconView.visibility = View.GONE
            itemView.setOnClickListener(clickListener)
        }

        protected fun bind(item: AbsClickablePrefItem) {
            super.bind(item)
            clickListener.currentItem = item
            itemView.isClickable = item.isEnabled
            itemView.isActivated = item.isElevated
            // The comparisons skip setters that would change nothing. For example, on a first bind
            // with a null drawable, both sides are null, so the block is skipped and the icon
            // stays GONE from init.
            if (iconView.drawable != item.drawable) {
                iconView.setImageDrawable(item.drawable)
                iconView.visibility = if (item.drawable == null) View.GONE else View.VISIBLE
            }
            // != on CharSequence uses equals, so a String and a styled text with the same
            // characters can still count as different and be set again.
            if (titleView.text != item.title) {
                titleView.text = item.title
            }
            if (descriptionView.text != item.description) {
                descriptionView.text = item.description
            }
        }
    }
}
