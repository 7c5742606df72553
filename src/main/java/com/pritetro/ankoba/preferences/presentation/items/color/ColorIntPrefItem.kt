/*
 * Presents an Int color property as a clickable preference row. A click opens a ColorPickerDialog
 * seeded with the current value, and any color the dialog reports through onValueChanged is
 * written back to managedProperty. The row never caches the color: value reads and writes go
 * straight through the property reference, and each write fires the optional change callback. The
 * companion supplies the layout and ViewHolder factory, and each bind paints the current value
 * into a PrefCircleView.
 */
package com.pritetro.ankoba.preferences.presentation.items.color

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.pritetro.ankoba.R
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.items.base.AbsClickablePrefItem
import com.pritetro.ankoba.preferences.presentation.items.base.AbsPrefItem
import com.pritetro.ankoba.preferences.presentation.items.compoundButton.CheckboxPrefItem
import kotlin.reflect.KMutableProperty0

class ColorIntPrefItem(
    private val defaultColor: Int,
    private val dialogTitle: CharSequence?,
    private val enableAlphaChannel: Boolean,
    private val enableHexCustomizing: Boolean,
    isEnabled: Boolean,
    isElevated: Boolean,
    onClickInterceptor: () -> Boolean,
    drawable: Drawable?,
    title: CharSequence?,
    description: CharSequence?,
    private val managedProperty: KMutableProperty0<Int>,
    private val propertyChangesCallback: (() -> Unit)?
) : AbsClickablePrefItem(
        Companion.listItemType,
        AbsPrefItem.idFor(CheckboxPrefItem::class, managedProperty)
) {

    companion object : CoreviItem.Companion<ViewHolder>() {
        override val layoutResId = R.layout.pref_item_color_chooser
        override fun initViewHolder(rootView: View) = ViewHolder(rootView)
    }

    /**
     * The setter is private, so the only write shown here is the dialog callback in onClick; the
     * getter is internal so the ViewHolder can read it.
     */
    internal var value: Int
        get() = managedProperty.get()
        private set(value) {
            managedProperty.set(value)

            // Runs after the property already holds the new color, so a listener reading it sees
            // the updated value.
            propertyChangesCallback?.invoke()
        }

    override fun onClick(context: Context) {
        ColorPickerDialog(
            context = context,
            selectedColor = value,
            dialogTitle = dialogTitle,
            enableHexCustomizing = enableHexCustomizing,
            enableAlphaChannel = enableAlphaChannel,
            defaultColor = defaultColor,
            onValueChanged = {value = it}
        ).show()
    }

    override val isEnabled = isEnabled

    override val isElevated = isElevated

    override val drawable = drawable

    override val description = description

    override val title = title

    override val onClickInterceptor = onClickInterceptor

    class ViewHolder(root: View) : AbsClickablePrefItem.ViewHolder(root) {
        private val circleView = root.findViewById<PrefCircleView>(R.id.circle)

        override fun bind(item: CoreviItem) {
            // Throws ClassCastException if an item of another type is bound to this holder.
            item as ColorIntPrefItem

            super.bind(item)

            circleView.setColor(item.value)
        }

    }

}
