/*
 * Each track method sends one fixed event name to the AnalyticsTracker created along with this
 * config, so callers need no tracker of their own.
 */
package com.pritetro.reachabilitylib.config

import com.pritetro.reachabilitylib.telemetry.AnalyticsTracker

/**
 * Records the app's notable events through the [AnalyticsTracker].
 */
class ReachabilityConfig {

    private val tracker = AnalyticsTracker()

    fun trackExperimentalScreenVisit() {
        tracker.trackEvent("experimental_screen_visit")
    }

    /** Records that a session met the one-handed mode bug. */
    fun trackOneHandedModeBug() {
        tracker.trackEvent("one_handed_mode_bug")
    }
}
