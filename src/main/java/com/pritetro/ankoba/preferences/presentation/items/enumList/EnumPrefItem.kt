package com.pritetro.ankoba.preferences.presentation.items.enumList

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.pritetro.ankoba.PresentableEnum
import com.pritetro.ankoba.R
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.enumpref.EnumPrefDialog
import com.pritetro.ankoba.preferences.presentation.items.base.AbsClickablePrefItem
import com.pritetro.ankoba.preferences.presentation.items.base.AbsPrefItem
import kotlin.reflect.KMutableProperty0

/**
 * A clickable preference item for selecting from enumerated values.
 *
 * A click opens a dialog listing the given entries; the chosen entry is
 * written to the managed property.
 *
 * @param T the enum type that must implement [PresentableEnum]
 * @property allEnumEntries array of enum entries to display in the dialog
 * @property isEnabled whether the preference is interactive
 * @property isElevated whether the item is shown elevated
 * @property onClickInterceptor callback for click handling
 * @property drawable optional icon to display
 * @property title optional title text
 * @property description optional description text
 * @property managedProperty property reference for get/set operations
 * @property propertyChangesCallback optional value change callback
 */
public class EnumPrefItem<T>(
  private val allEnumEntries: Array<T>,
  override val isEnabled: Boolean,
  override val isElevated: Boolean,
  override val onClickInterceptor: () -> Boolean,
  override val drawable: Drawable?,
  override val title: CharSequence?,
  override val description: CharSequence?,
  private val managedProperty: KMutableProperty0<T>,
  private val propertyChangesCallback: (() -> Unit)?
) : AbsClickablePrefItem(
  listItemType = listItemType,
  uid = AbsPrefItem.idFor(EnumPrefItem::class, managedProperty)
)
    where
    T : Enum<T>,
    T : PresentableEnum {

  /**
   * Sets the property value and invokes the callback if provided.
   *
   * @param value the new enum value
   */
  private fun setValue(value: T) {
    // The property is written before the callback runs, so the callback reads the new value.
    // Neither step checks for equality, so picking the current entry still sets it and fires the
    // callback.
    this.managedProperty.set(value)
    propertyChangesCallback?.invoke()
  }

  override fun onClick(context: Context) {
    // Each click builds a new dialog. The selection goes through setValue so the change callback
    // is also invoked.
    EnumPrefDialog(context, allEnumEntries, { setValue(it) }, title).show()
  }

  // The layout is the generic clickable one, so an enum item looks like any other clickable
  // preference.
  public companion object : CoreviItem.Companion<ViewHolder>() {

    /**
     * Provides the layout resource for enum preference items.
     * @return layout resource ID
     */
    override val layoutResId = R.layout.pref_item_clickable

    /**
     * Creates a ViewHolder for the enum preference item.
     * @param rootView the inflated view
     * @return ViewHolder instance
     */
    protected override fun initViewHolder(rootView: View): ViewHolder = ViewHolder(rootView)
  }

  /**
   * ViewHolder for EnumPrefItem views.
   */
  public class ViewHolder(root: View) : AbsClickablePrefItem.ViewHolder(root) {

    override fun bind(item: CoreviItem) {
      // This throws ClassCastException if the item is not an AbsClickablePrefItem. The base
      // binding is enough here.
      super.bind(item as AbsClickablePrefItem)
    }
  }
}
