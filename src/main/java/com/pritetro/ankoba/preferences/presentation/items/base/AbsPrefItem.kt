/*
 * Root of the preference items: it holds the enabled flag, a ViewHolder base that tells the list
 * framework to reuse holders on update and to jump to the current state after the first binding,
 * and helpers that build item ids. Its bind applies the enabled flag to itemView and to every view
 * below it.
 */
package com.pritetro.ankoba.preferences.presentation.items.base

import android.view.View
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.corevi.CoreviViewHolder
import org.jetbrains.anko.internals.AnkoInternals
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty0

abstract class AbsPrefItem(
    listItemType: Int,
    uid: CharSequence
) : CoreviItem(
    listItemType = listItemType,
    uid = uid
) {

    abstract val isEnabled: Boolean

    abstract class ViewHolder(root: View) : CoreviViewHolder(root) {

        override val jumpToCurrentStateAfterFirstBinding: Boolean
            get() = true

        override val isReusableOnUpdate: Boolean
            get() = true

        protected fun bind(item: AbsPrefItem) {
            // Propagates the item's enabled state to the whole view tree
            AnkoInternals.applyRecursively(itemView) { view ->
                view.isEnabled = item.isEnabled
            }
        }
    }

    companion object {

        /**
         * For a class Foo and the label "bar" this returns "Foo#bar". Two items of one class with
         * the same label get the same id.
         */
        internal fun <T: AbsPrefItem> idFor(kClass: KClass<T>,
                                            label: CharSequence): String {
            return "${kClass.simpleName}#$label"
        }

        /**
         * A property named volume on class Foo gives "Foo#volume".
         */
        internal fun <T: AbsPrefItem> idFor(clazz: KClass<T>,
                                            mutableProperty: KMutableProperty0<*>): String {
            return "${clazz.simpleName}#${mutableProperty.name}"
        }
    }
}
