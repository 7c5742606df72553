package com.pritetro.ankoba.property.base

import com.pritetro.ankoba.IdentifiableEnum

abstract class AbsEnumProperty<SELF: AbsEnumProperty<SELF, T, CONTAINER>, T, in CONTAINER>
    : AbsAdvancedProperty<SELF, T, CONTAINER>() where T: Enum<T>, T: IdentifiableEnum {

    final override fun readValue(): T {
        // single throws unless exactly one entry's id matches the stored id, so ids must be
        // unique.
        return getEntries().single {
            it.id == getStoredId()
        }
    }

    final override fun writeValue(value: T) {
        writeString(value.id)
    }

    abstract fun writeString(value: String)

    abstract fun getEntries(): Array<T>

    abstract fun getStoredId(): String
}
