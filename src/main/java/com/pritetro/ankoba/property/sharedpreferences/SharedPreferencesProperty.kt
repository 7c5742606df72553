/*
 * Describes where a preference-backed property lives: its key, its preferences file and the
 * property's name.
 */
package com.pritetro.ankoba.property.sharedpreferences

import android.content.SharedPreferences

/**
 * A property stored under [key] in [sharedPreferences]; [name] is the Kotlin property's name.
 */
interface SharedPreferencesProperty {
    val key: String
    val sharedPreferences: SharedPreferences
    val name: String
}
