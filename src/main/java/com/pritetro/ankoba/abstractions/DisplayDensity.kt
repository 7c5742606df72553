/*
 * Gives the density of a context's display, read fresh on each access, so a later change shows up.
 */
package com.pritetro.ankoba.abstractions

import android.content.Context

class DisplayDensity(private val context: Context) {
    /**
     * The dp -> px factor of the context's display, read on each access (e.g. 2.0 on xhdpi).
     */
    val density: Float get() = context.resources.displayMetrics.density
}
