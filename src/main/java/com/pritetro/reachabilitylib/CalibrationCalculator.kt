package com.pritetro.reachabilitylib

import com.pritetro.ankoba.abstractions.DisplayDensity
import kotlin.math.max

class CalibrationCalculator(density : DisplayDensity, private  val width : Float) {

    // MIN/MAX adjustment of cursor and tracking zones
    private val edgeBuffer =
        44f * density.density // buffer from right edge of zone to edge of screen

    // Min ratio of cursor width to screen width
    val cursorFractionMin = 1f / (2f - edgeBuffer / width)

    // 100% of the screen in cursor width
    val cursorFractionMax = 1f

    /**
     * Declared after the cursor limits, which it reads during construction.
     */
    val defaultCursorFraction = fixCursorFraction(0.675f)

    /**
     * Calculates the minimum tracking fraction for the given cursor fraction
     */
    fun trackingFractionMin(cursorFraction : Float) : Float {
        // Max ratio of cursor zone to tracking zone
        val maxTrackingRatio = 2.5f

        // Never let the tracking zone go below the rest of the screen, or below the cursor zone divided by the ratio
        val maxTrackingFraction = cursorFraction / maxTrackingRatio
        return max((1f - cursorFraction), maxTrackingFraction)
    }

    fun fixTrackingFraction(cursorFraction: Float, trackingFraction: Float): Float {
        val min = trackingFractionMin(cursorFraction)
        val max = trackingFractionMax(cursorFraction)
        // Holds only when cursorFraction is at least cursorFractionMin, where the two limits meet
        // (float rounding may leave min a hair above max there); otherwise this throws
        // IllegalArgumentException.
        require(min <= max + 1e-6f) { "min=$min, max=$max" }

        var result = trackingFraction
        if (result < min) result = min
        if (result > max) result = max

        return result
    }

    fun trackingFractionMax(cursorFraction : Float) : Float {
        // Cursor fraction shrunk by the edge buffer's share of the width: 0.675 × 992/1080 ≈ 0.62.
        return (width - edgeBuffer) * cursorFraction / width
    }

    fun fixCursorFraction(cursorFraction : Float) : Float {
        val min = cursorFractionMin
        val max = cursorFractionMax
        require(min <= max) { "min=$min, max=$max" }

        var result = cursorFraction
        if (result < min) result = min
        if (result > max) result = max

        return result
    }

    val defaultTrackingFraction = fixTrackingFraction(defaultCursorFraction,0.45f)
}
