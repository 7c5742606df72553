/*
 * Gives BaseGesturePerformer a fixed accessibility service that is passed in at construction.
 */
package com.pritetro.reachability.gestures

import android.accessibilityservice.AccessibilityService
import com.pritetro.accessibility.gesture.GestureDispatcher
import com.pritetro.reachabilitylib.gestures.BaseGesturePerformer
import io.reactivex.Maybe

/**
 * Dispatches every gesture on the service it was given, for both the swipe pads and sessions.
 */
class AlwaysActiveGesturePerformer(
    config: BaseGesturePerformer.Config,
    private val accessibilityService: AccessibilityService,
    betterGestureDispatcher: GestureDispatcher
) : BaseGesturePerformer(config, betterGestureDispatcher) {

    /**
     * Always succeeds with the same instance, with no check of whether that service still runs.
     */
    override fun accessibilityService(): Maybe<AccessibilityService> = Maybe.just(accessibilityService)
}
