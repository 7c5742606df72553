/*
 * Backs a clickable preference row with a Boolean property. A click inverts the stored value, and
 * the nested view holder mirrors that value onto the row's compound button. Subclasses supply the
 * property and an optional change callback.
 */
package com.pritetro.ankoba.preferences.presentation.items.compoundButton

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import com.pritetro.ankoba.R
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.items.base.AbsClickablePrefItem
import kotlin.reflect.KMutableProperty0

abstract class AbsCompoundButtonPrefItem(
        listItemType: Int,
        uid: CharSequence
) : AbsClickablePrefItem(listItemType, uid) {
    
    override fun onClick(context: Context) {
        // Reads the property through the getter and writes its inverse through the private setter,
        // so true becomes false and the callback runs once.
        value = !value
    }
    
    protected abstract val managedProperty: KMutableProperty0<Boolean>
    
    protected abstract val propertyChangesCallback: (() -> Unit)?
    
    internal var value: Boolean
        get() = managedProperty.get()
        private set(value) {
            // The property is written before the callback runs, so the callback sees the new
            // value.
            managedProperty.set(value)
            propertyChangesCallback?.invoke()
        }
    
    // ViewHolder
    
    class ViewHolder(root: View) : AbsClickablePrefItem.ViewHolder(root) {
        private val compoundWidget: CompoundButton = root.findViewById(R.id.compoundWidget)
        
        override fun bind(item: CoreviItem) {
            
            item as AbsCompoundButtonPrefItem
            
            super.bind(item)
            
            if (compoundWidget.isChecked != item.value)
                compoundWidget.isChecked = item.value
        }
    }
}
