/*
 * Backs a Boolean property with one SharedPreferences entry under key. get reads the entry and
 * falls back to defaultValue when the key is absent, while set writes it through a fresh editor.
 * onCreate records the owning property's name after the base class setup.
 */
package com.pritetro.ankoba.property.sharedpreferences

import android.content.SharedPreferences
import com.pritetro.ankoba.property.base.AbsAdvancedProperty
import kotlin.reflect.KProperty

class BooleanDelegate<CONTAINER>(
        override val key: String,
        override val sharedPreferences: SharedPreferences,
        private val defaultValue: Boolean,
        private val asyncModifications: Boolean
) : AbsAdvancedProperty<BooleanDelegate<CONTAINER>, Boolean, CONTAINER>(), SharedPreferencesProperty {

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var name: String
        private set

    override fun onCreate(thisRef: CONTAINER, property: KProperty<*>) {
        super.onCreate(thisRef, property)
        this.name = property.name
    }

    override fun set(newValue: Boolean) {
        // Each call opens its own editor, so one set writes only this key.
        with(sharedPreferences.edit()) {
            putBoolean(key, newValue)
            // apply() writes in the background, commit() blocks until written
            if (asyncModifications) {
                apply()
            } else {
                commit()
            }
        }
    }

    override fun get(): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }
}
