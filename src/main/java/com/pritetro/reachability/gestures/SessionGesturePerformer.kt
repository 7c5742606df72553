package com.pritetro.reachability.gestures

import com.pritetro.accessibility.gesture.GestureDispatcher
import com.pritetro.reachabilitylib.gestures.BaseGesturePerformer

/**
 * The performer of LiteService's sessions; it reaches the service as [ActionBasedGesturePerformer]
 * does.
 */
class SessionGesturePerformer(
    config: BaseGesturePerformer.Config,
    betterGestureDispatcher: GestureDispatcher
) : ActionBasedGesturePerformer(config, betterGestureDispatcher)
