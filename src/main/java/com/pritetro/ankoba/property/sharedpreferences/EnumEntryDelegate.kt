/*
 * Persists an enum entry in SharedPreferences as a string under key. getString and setString pass
 * the raw text to the AbsEnumProperty base, which also receives allEntries. When the key is
 * absent, getString returns defaultValue's id.
 */
package com.pritetro.ankoba.property.sharedpreferences

import android.content.SharedPreferences
import com.pritetro.ankoba.IdentifiableEnum
import com.pritetro.ankoba.property.base.AbsEnumProperty
import kotlin.reflect.KProperty

class EnumEntryDelegate<T : Enum<T>, CONTAINER>(
        override val key: String,
        override val sharedPreferences: SharedPreferences,
        override val allEntries: Array<T>,
        private val defaultValue: T,
        private val asyncModifications: Boolean
) : AbsEnumProperty<EnumEntryDelegate<T, CONTAINER>, T, CONTAINER>(), SharedPreferencesProperty where T : IdentifiableEnum {

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var name: String
        private set

    override fun onCreate(thisRef: CONTAINER, property: KProperty<*>) {
        super.onCreate(thisRef, property)
        this.name = property.name
    }

    override fun getString(): String {
        return sharedPreferences.getString(key, defaultValue.id)!!
    }

    override fun setString(value: String) {
        with(sharedPreferences.edit()) {
            // value is stored unchanged, with no check here that it matches any entry's id.
            putString(key, value)
            // apply() writes in the background, commit() blocks until written
            if (asyncModifications) {
                apply()
            } else {
                commit()
            }
        }
    }
}
