/*
 * Declares the switch form of a Boolean preference row. Apart from its layout and the class passed
 * for the uid, it matches the checkbox row and shares its view holder.
 */
package com.pritetro.ankoba.preferences.presentation.items.compoundButton

import android.graphics.drawable.Drawable
import android.view.View
import com.pritetro.ankoba.R
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.items.base.AbsPrefItem
import kotlin.reflect.KMutableProperty0

class SwitchPrefItem(
        override val isEnabled: Boolean,
        override val isElevated: Boolean,
        override val drawable: Drawable?,
        override val title: CharSequence?,
        override val description: CharSequence?,
        override val onClickInterceptor: () -> Boolean,
        override val managedProperty: KMutableProperty0<Boolean>,
        override val propertyChangesCallback: (() -> Unit)?
) : AbsCompoundButtonPrefItem(
        
        Companion.listItemType,
        AbsPrefItem.idFor(SwitchPrefItem::class, managedProperty)
) {
    
    /**
     * Provides the switch layout. The inflated view must contain a compoundWidget view, since the
     * shared holder looks it up by that id.
     */
    companion object : CoreviItem.Companion<AbsCompoundButtonPrefItem.ViewHolder>() {
        override val layoutResId =
                
                R.layout.pref_item_switch
        
        override fun initViewHolder(rootView: View) =
                
                AbsCompoundButtonPrefItem.ViewHolder(rootView)
    }
}
