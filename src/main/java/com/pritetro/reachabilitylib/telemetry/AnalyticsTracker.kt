/*
 * Forwards an event name to App Center Analytics, with no properties attached.
 */
package com.pritetro.reachabilitylib.telemetry

import com.microsoft.appcenter.analytics.Analytics

/**
 * Sends named events to App Center Analytics. While App Center is not started (telemetry off),
 * Analytics drops them.
 */
class AnalyticsTracker {

    fun trackEvent(name: String) {
        Analytics.trackEvent(name)
    }
}
