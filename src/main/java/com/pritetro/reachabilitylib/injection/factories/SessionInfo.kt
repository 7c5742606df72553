/*
 * Adds per-session values to the shared bounds calculation in BoundsInfo: service mode, timeout,
 * tracking window size in pixels, long-click and drag thresholds, and a gesture playback
 * multiplier. The secondary constructor reads platform values (the long-press timeout, the scaled
 * touch slop and the real display bounds), chooses which preferences to use, and passes everything
 * to the primary constructor. The primary constructor copies and checks the preference values,
 * then fixes them for the life of the object. playbackDuration scales recorded gesture durations
 * by the multiplier.
 */
package com.pritetro.reachabilitylib.injection.factories

import android.view.ViewConfiguration
import com.pritetro.ankoba.abstractions.DisplayDensity
import com.pritetro.ankoba.abstractions.RealDisplayResolution
import com.pritetro.ankoba.floatrectangle.implementations.BoundsF
import com.pritetro.reachabilitylib.BoundsInfo
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.ReachabilitySessionPreferences
import com.pritetro.reachabilitylib.settings.model.ServiceMode
import kotlin.math.roundToLong

class SessionInfo: BoundsInfo {

    private val longClickThresholdMs: Long
    private val dragMovementThresholdPxl: Int
    private val gesturePlaybackMultiplier: Float

    constructor(isLeft: Boolean,
                displayDensity: DisplayDensity,
                prefs: ReachabilitySessionPreferences,
                longClickThresholdMs: Long,
                dragMovementThresholdPxl : Int,
                screenBounds: BoundsF): super(isLeft,
        screenBounds,
        displayDensity,
        prefs) {

        this.longClickThresholdMs = longClickThresholdMs
        this.dragMovementThresholdPxl = dragMovementThresholdPxl

        serviceMode = prefs.serviceMode
        timeoutMs = prefs.timeoutMs.toLong()
        gesturePlaybackMultiplier = prefs.gesturePlaybackMultiplier
        // The check throws IllegalArgumentException for a zero or negative multiplier, so
        // playbackDuration can never return a negative or zero-scaled result.
        require(gesturePlaybackMultiplier > 0f)

        // The preference value is scaled by density to give pixels; for example, 100 at density
        // 2.75 gives 275.
        trackingWindowSizePxl = prefs.trackingWindowSize * displayDensity.density
    }

    constructor(iup: Boolean, isLeft: Boolean,
                displayDensity: DisplayDensity,
                viewConfiguration: ViewConfiguration,
                displayResolution: RealDisplayResolution,
                reachabilityPreferences: ReachabilitySessionPreferences) : this(
        isLeft,
        displayDensity,
        if (!iup) { ReachabilityPrefs.Default }
        else { reachabilityPreferences },
        ViewConfiguration.getLongPressTimeout().toLong(),
        viewConfiguration.scaledTouchSlop,
        displayResolution.bounds)

    val serviceMode: ServiceMode
    val timeoutMs: Long
    val trackingWindowSizePxl: Float

    /** The tracking bounds, under the name the click processor reads. */
    val trackerBounds get() = trackingBounds

    /**
     * The result is the duration times the multiplier, rounded to the nearest long; for example,
     * 300 ms at 1.5 gives 450 ms. A duration of zero or less throws IllegalArgumentException.
     */
    fun playbackDuration(duration: Long): Long {
        require(duration > 0)
        return (duration * gesturePlaybackMultiplier).roundToLong()
    }

    override fun toString() = "SessionInfo(" +
        "dragMovementThresholdPxl=$dragMovementThresholdPxl" +
        ",longClickThresholdMs=$longClickThresholdMs" +
        ",screenBounds=${screenBounds}" +
        ",isLeft=${isLeft}" +
        ",trackingWindowSizePxl=$trackingWindowSizePxl" +
        ",cursorBounds=$cursorBounds" +
        ",trackingBounds=$trackingBounds" +
        ")"
}
