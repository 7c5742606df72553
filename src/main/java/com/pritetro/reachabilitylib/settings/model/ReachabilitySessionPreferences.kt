/*
 * Declares the read-only settings a reachability session reads for its layout proportions, timing,
 * service mode, gesture replay speed and haptic feedback.
 */
package com.pritetro.reachabilitylib.settings.model

/** The settings a session is laid out and timed by. */
interface ReachabilitySessionPreferences {
    val cursorAreaFraction: Float
    val trackingAreaFraction: Float
    val serviceMode: ServiceMode
    val timeoutMs: Int
    val gesturePlaybackMultiplier: Float
    /** In dp. */
    val trackingWindowSize: Int
    /** In dp; the tracker fills the tracking window. */
    val trackerSize: Int
    val isHapticFeedbackEnabled: Boolean
}
