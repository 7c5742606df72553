/*
 * Enumerates the reasons a session can end; ExecutionResult.Failed carries one of them.
 */
package com.pritetro.reachabilitylib.injection.factories

/**
 * Why a session ended.
 */
enum class SessionEnd {
    TIMED_OUT,
    OUTSIDE_TOUCH,
    QUICK_OPTIONS,
    FREE_SESSION_LIMIT,
    FINISHED_BY_EDGE_ACTION,
    REACHED_MAX_GESTURE_DURATION,
    FAILED_GESTURE_PLAYBACK,
    FAILED_GESTURE_DISPATCH,
    ONE_HANDED_MODE_BUG
}
