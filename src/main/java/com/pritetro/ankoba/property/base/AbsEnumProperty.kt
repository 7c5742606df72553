/*
 * Enum-valued delegate that stores the enum as its id string and maps it back by matching against
 * allEntries.
 */
package com.pritetro.ankoba.property.base

import com.pritetro.ankoba.IdentifiableEnum

abstract class AbsEnumProperty<SELF: AbsEnumProperty<SELF, T, CONTAINER>, T, in CONTAINER>
    : AbsAdvancedProperty<SELF, T, CONTAINER>() where T: Enum<T>, T: IdentifiableEnum {

    final override fun get(): T {
        // single throws unless exactly one entry's id equals the stored string, so ids must be
        // unique.
        return allEntries.single {
            it.id == getString()
        }
    }

    final override fun set(newValue: T) {
        setString(newValue.id)
    }

    abstract fun setString(value: String)

    abstract val allEntries: Array<T>

    abstract fun getString(): String
}
