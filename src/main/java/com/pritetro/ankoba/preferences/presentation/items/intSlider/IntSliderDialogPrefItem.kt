/*
 * A preference list item that shows an integer setting and, when clicked, opens a slider dialog to
 * edit it. On each click it reads the current value from the property reference and passes it to
 * the dialog with the default, range and step size. The dialog reports the chosen value back
 * through setValue, which writes the property and then runs the optional callback. The companion
 * supplies the clickable layout and view holder.
 */
package com.pritetro.ankoba.preferences.presentation.items.intSlider

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.pritetro.ankoba.R
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.ext.size
import com.pritetro.ankoba.preferences.dialogs.intSlider.IntSliderDialog
import com.pritetro.ankoba.preferences.presentation.items.base.AbsClickablePrefItem
import com.pritetro.ankoba.preferences.presentation.items.base.AbsPrefItem
import kotlin.reflect.KMutableProperty0

class IntSliderDialogPrefItem(
    private val default: Int,
    private val range: IntRange,
    private val stepSize: Int,
    private val dialogTitle: CharSequence?,
    private val dialogDescription: CharSequence?,
    private val unit: CharSequence?,
    override val isEnabled: Boolean,
    override val isElevated: Boolean,
    override val onClickInterceptor: () -> Boolean,
    override val drawable: Drawable?,
    override val title: CharSequence?,
    override val description: CharSequence?,
    private val liveChanges: Boolean,
    private val managedProperty: KMutableProperty0<Int>,
    private val propertyChangesCallback: (() -> Unit)?
) : AbsClickablePrefItem(
    listItemType,
    AbsPrefItem.idFor(IntSliderDialogPrefItem::class, managedProperty)
) {

    init {
        // This check runs first so the modulo below never divides by zero.
        require(stepSize > 0)
        // the range must be evenly divisible into steps
        require(range.size() % stepSize == 0)
    }

    override fun onClick(context: Context) {
        // The start value is read on every click, so a change made elsewhere shows in the dialog.
        IntSliderDialog(
            context,
            managedProperty.get(),
            default,
            range,
            stepSize,
            ::setValue,
            dialogTitle,
            dialogDescription,
            liveChanges,
            unit
        ).show()
    }

    // stores the new value and notifies the optional callback
    private fun setValue(value: Int) {
        managedProperty.set(value)
        // The callback runs after the write, so it already sees the new value.
        propertyChangesCallback?.invoke()
    }

    class ViewHolder(root: View) : AbsClickablePrefItem.ViewHolder(root) {

        override fun bind(item: CoreviItem) {
            // The cast throws if an item that is not an AbsClickablePrefItem is bound to this
            // holder.
            super.bind(item as AbsClickablePrefItem)
        }
    }

    companion object : CoreviItem.Companion<ViewHolder>() {
        override val layoutResId: Int = R.layout.pref_item_clickable

        override fun initViewHolder(rootView: View) = ViewHolder(rootView)
    }
}
