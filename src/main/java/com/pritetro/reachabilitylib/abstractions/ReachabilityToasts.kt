/*
 * Shows fixed user messages about reachability events: each method looks up one string resource
 * through AnkobaApp.instance and passes the text to showToast.
 */
package com.pritetro.reachabilitylib.abstractions

import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.showToast
import com.pritetro.reachabilitylib.R

/**
 * The class and all four methods are open, so a subclass can replace or suppress any single
 * message.
 */
open class ReachabilityToasts {

    open fun reachedMaxGestureStrokeDuration() {
        // The text is fetched from resources on every call rather than cached, so the class keeps
        // no state between calls.
        showToast(AnkobaApp.instance.resources.getString(R.string.reachability_toast_reached_max_gesture_duration))
    }

    open fun longClickAreNotAvailableInFree() {
        showToast(AnkobaApp.instance.resources.getString(R.string.reachability_toast_long_click_pro))
    }

    open fun blockedDuringAppPinning() {
        showToast(AnkobaApp.instance.resources.getString(R.string.reachability_toast_blocked_while_pinned))
    }

    open fun temporaryBlockedForThisAppSession() {
        showToast(AnkobaApp.instance.resources.getString(R.string.reachability_toast_blocked_for_app_session))
    }

}
