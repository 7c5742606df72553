/*
 * Gives BaseGesturePerformer an accessibility service read from LiteService's state at gesture
 * time; subclasses share the same lookup.
 */
package com.pritetro.reachability.gestures

import android.accessibilityservice.AccessibilityService
import com.pritetro.accessibility.gesture.GestureDispatcher
import com.pritetro.base.service.BaseNuiService
import com.pritetro.reachability.service.LiteService
import com.pritetro.reachabilitylib.gestures.BaseGesturePerformer
import io.reactivex.Maybe

/**
 * Looks up the running [LiteService] for each gesture; with none running a gesture fails with
 * FAILED_CONNECTION.
 */
open class ActionBasedGesturePerformer(
    config: BaseGesturePerformer.Config,
    betterGestureDispatcher: GestureDispatcher
) : BaseGesturePerformer(config, betterGestureDispatcher) {

    /**
     * firstElement takes only the first state emitted, and ofType drops anything not Running, so
     * the Maybe completes empty.
     */
    override fun accessibilityService(): Maybe<AccessibilityService> =
        LiteService.observeState()
            .firstElement()
            .ofType(BaseNuiService.State.Running::class.java)
            .map { it.service }
}
