package com.pritetro.reachabilitylib.abstractions

import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.toast
import com.pritetro.reachabilitylib.AppResources

/**
 * All methods are open so a subclass can replace or silence any message. Each string is looked up
 * through AnkobaApp.instance when shown, so that instance must exist first.
 */
open class ReachabilityToasts {

    open fun reachedMaxGestureStrokeDuration() {
        toast(AnkobaApp.instance.resources.getString(AppResources.StringIds.reachability_toast_reached_max_gesture_duration))
    }

    open fun longClickAreNotAvailableInFree() {
        toast(AnkobaApp.instance.resources.getString(AppResources.StringIds.reachability_toast_long_click_pro))
    }

    open fun blockedDuringAppPinning() {
        toast(AnkobaApp.instance.resources.getString(AppResources.StringIds.reachability_toast_blocked_while_pinned))
    }

    open fun temporaryBlockedForThisAppSession() {
        toast(AnkobaApp.instance.resources.getString(AppResources.StringIds.reachability_toast_blocked_for_app_session))
    }

}
