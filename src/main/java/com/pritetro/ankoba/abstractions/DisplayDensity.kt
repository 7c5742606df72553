package com.pritetro.ankoba.abstractions

import android.content.Context

open class DisplayDensity(private val context: Context) {
    /**
     * The dp -> px factor of the context's display, read on each access (e.g. 2.0 on xhdpi).
     */
    open val density: Float get() = context.resources.displayMetrics.density
}
