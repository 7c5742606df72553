/*
 * Measures the whole physical display once and offers the size as width, height and float bounds.
 */
package com.pritetro.ankoba.abstractions

import android.graphics.Point
import android.view.Display
import com.pritetro.ankoba.floatrectangle.implementations.BoundsF

/**
 * The full size of the display in pixels, system bars included, read once on construction.
 */
class RealDisplayResolution(display: Display) {
    /**
     * getRealSize depends on the rotation at the time of the call, so after a rotation only a new
     * instance measures again.
     */
    private val size = Point().also { display.getRealSize(it) }

    val width: Int get() = size.x
    val height: Int get() = size.y

    /** The whole display, from (0, 0) to (width, height). */
    val bounds: BoundsF get() = BoundsF(0f, 0f, width.toFloat(), height.toFloat())
}
