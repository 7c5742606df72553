/*
 * Declares the read-only appearance settings of a session. Colours are Int values, sizes are in
 * dp, and the trail point lifespan is in milliseconds.
 */
package com.pritetro.reachabilitylib.settings.model

/** The colours, sizes and lifespans of what a session draws. */
interface ReachabilityVisualsPreferences {
    val trackingWindowColor: Int
    val visualsWindowsColor: Int
    val clickRippleColor: Int
    val longClickRippleColor: Int
    val edgeActionRippleColor: Int
    val cursorColor: Int
    val timerPieColor: Int
    /** In dp. */
    val cursorSize: Int
    val trackerColor: Int
    val trackerAccentColor: Int
    val trailPointLifespanMs: Int
    val trailEffectColor: Int
    val gestureTrailColor: Int
}
