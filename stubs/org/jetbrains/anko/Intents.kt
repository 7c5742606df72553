// Stand-in for Anko's org.jetbrains.anko.startActivity (anko-commons, Intents.kt; Anko is not served
// by any registry).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts the activity [T]. */
inline fun <reified T : Activity> Context.startActivity() {
    // Takes no extras, unlike Anko's vararg key-value pairs.
    startActivity(Intent(this, T::class.java))
}
