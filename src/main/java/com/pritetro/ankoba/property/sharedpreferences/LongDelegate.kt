/*
 * Exposes a Long stored in SharedPreferences under key as a delegated property, returning
 * defaultValue while the key is absent. Each write opens its own editor and is either applied in
 * the background or committed synchronously, depending on asyncModifications.
 */
package com.pritetro.ankoba.property.sharedpreferences

import android.content.SharedPreferences
import com.pritetro.ankoba.property.base.AbsAdvancedProperty
import kotlin.reflect.KProperty

class LongDelegate<CONTAINER>(
    override val key: String,
    override val sharedPreferences: SharedPreferences,
    private val defaultValue: Long,
    private val asyncModifications: Boolean
) :
    AbsAdvancedProperty<LongDelegate<CONTAINER>, Long, CONTAINER>(),
    SharedPreferencesProperty {
    override fun get(): Long = sharedPreferences.getLong(key, defaultValue)

    override fun set(newValue: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(key, newValue)
        // Apply asynchronously or commit synchronously, as configured
        if (asyncModifications) {
            editor.apply()
        } else {
            editor.commit()
        }
    }

    /**
     * This is lateinit, so reading it before onCreate has run throws; onCreate fills it with the
     * delegated property's name.
     */
    override lateinit var name: String
        private set

    override fun onCreate(thisRef: CONTAINER, property: KProperty<*>) {
        super.onCreate(thisRef, property)
        name = property.name
    }
}
