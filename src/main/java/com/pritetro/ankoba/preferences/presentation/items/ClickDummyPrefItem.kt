/*
 * A preference list item that shows an optional icon, title and description and runs a
 * caller-supplied action when clicked. The constructor arguments become overrides of
 * AbsClickablePrefItem. The companion supplies the layout and creates the view holder, which
 * leaves all binding to its base class.
 */
package com.pritetro.ankoba.preferences.presentation.items

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.pritetro.ankoba.R
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.items.base.AbsClickablePrefItem
import com.pritetro.ankoba.preferences.presentation.items.base.AbsPrefItem

class ClickDummyPrefItem(
        uid: CharSequence,
        isEnabled: Boolean,
        isElevated: Boolean,
        drawable: Drawable?,
        title: CharSequence?,
        description: CharSequence?,
        onClickInterceptor: () -> Boolean,
        onClick: (Context) -> Unit
) : AbsClickablePrefItem(
        listItemType,
        AbsPrefItem.idFor(ClickDummyPrefItem::class, uid)
) {

    override val drawable: Drawable? = drawable

    override val description: CharSequence? = description

    override val title: CharSequence? = title

    override val isElevated: Boolean = isElevated

    private val onClick = onClick

    override val isEnabled: Boolean = isEnabled

    override val onClickInterceptor: () -> Boolean = onClickInterceptor

    override fun onClick(context: Context) {
        // Inside this method, onClick names the stored lambda property rather than the method
        // itself, so the call runs the constructor's action instead of recursing.
        onClick.invoke(context)
    }

    companion object : CoreviItem.Companion<ViewHolder>() {

        private val layoutId = R.layout.pref_item_clickable

        override val layoutResId: Int
            get() = layoutId

        protected override fun initViewHolder(rootView: View): ViewHolder = ViewHolder(rootView)
    }

    class ViewHolder(root: View) : AbsClickablePrefItem.ViewHolder(root) {
        override fun bind(item: CoreviItem) {
            // Only AbsClickablePrefItem instances may be bound here; any other item makes the cast
            // throw.
            super.bind(item as AbsClickablePrefItem)
        }
    }
}
