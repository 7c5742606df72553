/*
 * Turns reachability visual and session preferences plus the display density into ready-to-use
 * pixel sizes, colors and durations for drawing the tracker, cursor, ripples and trails. Every
 * derived value is computed once at construction, so changed preferences need a new instance;
 * density stays reassignable, but reassigning it does not recompute the sizes already derived from
 * it.
 */
package com.pritetro.reachabilitylib.injection.factories

import com.pritetro.ankoba.abstractions.DisplayDensity
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.ReachabilitySessionPreferences
import com.pritetro.reachabilitylib.settings.model.ReachabilityVisualsPreferences

class VisualsInfo(
    visualsPrefs: ReachabilityVisualsPreferences,
    sessionPrefs: ReachabilitySessionPreferences,
    var density: DisplayDensity,
    val trackingWindowColor: Int,
    val visualsWindowsColor: Int
) {
    /**
     * When iup is false, both preference sets are swapped for ReachabilityPrefs.Default, yet the
     * two window colors are still read from the passed visualsPrefs.
     */
    constructor(
        visualsPrefs: ReachabilityVisualsPreferences,
        sessionPrefs: ReachabilitySessionPreferences,
        density: DisplayDensity,
        iup: Boolean
    ) : this(
        if (iup) visualsPrefs else ReachabilityPrefs.Default,
        if (iup) sessionPrefs else ReachabilityPrefs.Default,
        density,
        visualsPrefs.trackingWindowColor,
        visualsPrefs.visualsWindowsColor
    )

    val clickRippleColor: Int = visualsPrefs.clickRippleColor
    val cursorColor: Int = visualsPrefs.cursorColor

    /**
     * Preference size times density factor; for example, a trackerSize of 48 at density 2.0 gives
     * 96 px and a trackerRadiusPxl of 48.
     */
    val trackerSizePxl: Float = sessionPrefs.trackerSize * density.density

    val trackerRadiusPxl: Float = trackerSizePxl / 2f

    val trailPointLifespanMs: Long = visualsPrefs.trailPointLifespanMs.toLong()

    val edgeActionRippleColor: Int = visualsPrefs.edgeActionRippleColor

    val gestureTrailColor: Int = visualsPrefs.gestureTrailColor

    val coreShrinkDurationMs: Long = 300

    val coreExpandDuration: Long = 300

    val longClickRippleColor: Int = visualsPrefs.longClickRippleColor

    val timerPieColor: Int = visualsPrefs.timerPieColor

    // Reference size that the cursor proportions below are expressed against
    private val cursorDivisor = 28f

    val cursorSizePxl: Float = visualsPrefs.cursorSize * density.density

    /**
     * With cursorSize 28 at density 1, this gives 6 px, the stroke 4 px, the cut-out 12 px and the
     * core radius 9 px times expansion.
     */
    val outerCircleRadius = cursorSizePxl * (6f / cursorDivisor)

    val outerCircleStrokeWidthPxl = cursorSizePxl * (4f / cursorDivisor)

    val coreCutOutRadius = cursorSizePxl * (12f / cursorDivisor)

    val coreStrokeWidthPxl = outerCircleRadius

    val cursorCoreSizePxl = outerCircleRadius

    fun coreRadiusPxl(expansion: Float) = cursorSizePxl * (9f / cursorDivisor) * expansion

    val trackerAccentColor: Int = visualsPrefs.trackerAccentColor

    val trackerColor: Int = visualsPrefs.trackerColor

    val trailEffectColor: Int = visualsPrefs.trailEffectColor
}
