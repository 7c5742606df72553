/*
 * Declares the operations that play gestures on the screen and the session hooks around them; each
 * gesture call returns a Single that emits one Result describing how it ended.
 */
package com.pritetro.reachabilitylib.gestures

import android.graphics.Path
import com.pritetro.ankoba.floatvector.FloatVector2
import io.reactivex.Single

/**
 * Plays taps and gestures on the screen in place of the user's finger.
 */
interface GesturePerformer {

    enum class Result {
        SUCCESS,
        /** The gesture was cancelled while it played. */
        FAILED_PLAYBACK,
        /** No answer came within the gesture's duration plus the configured margin. */
        REACHED_TIMEOUT,
        /** No service could take the gesture. */
        FAILED_CONNECTION
    }

    /** A tap at [pos], in screen coordinates. */
    fun performClick(pos: FloatVector2<*>): Single<Result>

    /** A press at [pos] held longer than the long-press timeout. */
    fun performLongClick(pos: FloatVector2<*>): Single<Result>

    /** A stroke along [path] lasting [duration] ms. */
    fun perform(path: Path, duration: Long): Single<Result>

    /**
     * The three session hooks take and return nothing; BaseGesturePerformer implements all of them
     * with empty bodies.
     */
    fun startSession()

    fun endSession()

    fun endSessionByEdgeAction()
}
