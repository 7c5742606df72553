/*
 * Backs an Int property with one SharedPreferences entry under key. get falls back to defaultValue
 * when the key is absent, and set writes through a new editor on each call. onCreate records the
 * owning property's name after the base class setup.
 */
package com.pritetro.ankoba.property.sharedpreferences

import android.content.SharedPreferences
import com.pritetro.ankoba.property.base.AbsAdvancedProperty
import kotlin.reflect.KProperty

class IntDelegate<CONTAINER>(
        override val key: String,
        override val sharedPreferences: SharedPreferences,
        private val defaultValue: Int,
        private val asyncModifications: Boolean
) : AbsAdvancedProperty<IntDelegate<CONTAINER>, Int, CONTAINER>(), SharedPreferencesProperty {

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var name: String
        private set

    override fun onCreate(thisRef: CONTAINER, property: KProperty<*>) {
        super.onCreate(thisRef, property)
        this.name = property.name
    }

    /**
     * Each set overwrites the value under key, so two delegates given the same key and preferences
     * read each other's writes.
     */
    override fun set(newValue: Int) {
        with(sharedPreferences.edit()) {
            putInt(key, newValue)
            // apply() writes in the background, commit() blocks until written
            if (asyncModifications) {
                apply()
            } else {
                commit()
            }
        }
    }

    override fun get(): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }
}
