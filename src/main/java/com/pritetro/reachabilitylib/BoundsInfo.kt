/*
 * Derives two screen regions from a screen rectangle and two fractions: a cursor zone spanning the
 * full width across the top cursorAreaFraction of the height, and a smaller tracking zone anchored
 * at the bottom corner on the side given by isLeft. The secondary constructor takes both fractions
 * from session preferences. All values are fixed at construction, and equality and hashing cover
 * every property.
 */
package com.pritetro.reachabilitylib

import com.pritetro.ankoba.abstractions.DisplayDensity
import com.pritetro.ankoba.floatrectangle.implementations.BoundsF
import com.pritetro.reachabilitylib.settings.model.ReachabilitySessionPreferences

open class BoundsInfo(displayDensity : DisplayDensity, val isLeft : Boolean, val screenBounds : BoundsF,
                      val cursorAreaFraction: Float, val trackingAreaFraction : Float) {

    constructor(isLeft: Boolean, screenBounds: BoundsF, displayDensity : DisplayDensity, prefs : ReachabilitySessionPreferences) :
            this(displayDensity, isLeft, screenBounds, prefs.cursorAreaFraction, prefs.trackingAreaFraction)

    val cursorBounds : BoundsF = BoundsF(screenBounds.left,  screenBounds.top,
        screenBounds.right, screenBounds.top + (screenBounds.height() * cursorAreaFraction))

    val trackingBounds : BoundsF

    init {
        val padding = displayDensity.density * 8f
        // Tracking size is the cursor zone's size times this ratio; a zero cursorAreaFraction
        // gives an infinite or NaN ratio rather than an exception.
        val trackingToCursorScale = trackingAreaFraction / cursorAreaFraction

        // Tracking zone sits in the bottom corner on the chosen side, scaled from the cursor zone
        trackingBounds = if (isLeft) {
            val trackingMarginX = screenBounds.left + padding
            // Example: a 1080x1920 screen at origin, fractions 0.5 and 0.25, density 2: padding
            // 16, ratio 0.5, giving (16, 1440, 556, 1920); the width stays 540 because padding
            // shifts both edges.
            BoundsF(
                trackingMarginX,
                screenBounds.bottom - cursorBounds.height() * trackingToCursorScale,
                screenBounds.left + cursorBounds.width() * trackingToCursorScale + padding,
                screenBounds.bottom
            )
        } else {
            val trackingMarginX = screenBounds.right - padding
            // Mirror of the left case: the same size, inset by padding from the right edge.
            BoundsF(
                screenBounds.right - cursorBounds.width() * trackingToCursorScale - padding,
                screenBounds.bottom - cursorBounds.height() * trackingToCursorScale,
                trackingMarginX,
                screenBounds.bottom
            )
        }
    }

    /**
     * Density is not compared directly; it affects equality only through the padding inside
     * trackingBounds.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoundsInfo) return false
        if (isLeft != other.isLeft) return false
        if (screenBounds != other.screenBounds) return false
        if (cursorAreaFraction != other.cursorAreaFraction) return false
        if (trackingAreaFraction != other.trackingAreaFraction) return false
        if (cursorBounds != other.cursorBounds) return false
        return trackingBounds == other.trackingBounds
    }

    override fun hashCode(): Int {
        var result = isLeft.hashCode()
        result = 31 * result + screenBounds.hashCode()
        result = 31 * result + cursorAreaFraction.hashCode()
        result = 31 * result + trackingAreaFraction.hashCode()
        result = 31 * result + cursorBounds.hashCode()
        result = 31 * result + trackingBounds.hashCode()
        return result
    }

    override fun toString(): String {
        return "BoundsInfo(isLeft=$isLeft, screenBounds=$screenBounds, cursorAreaFraction=$cursorAreaFraction, " +
                "trackingAreaFraction=$trackingAreaFraction, cursorBounds=$cursorBounds, trackingBounds=$trackingBounds)"
    }
}
