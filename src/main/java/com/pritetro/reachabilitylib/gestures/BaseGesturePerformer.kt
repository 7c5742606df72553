/*
 * Turns taps, long presses and paths into one-stroke accessibility gestures and reports how each
 * one ended. performClick and performLongClick build a one-point path, take their duration from
 * Config and call perform. perform waits for a service, dispatches the gesture, maps the
 * dispatcher's answer to a GesturePerformer.Result and bounds the wait with a timeout. A subclass
 * must supply accessibilityService().
 */
package com.pritetro.reachabilitylib.gestures

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.graphics.Path
import android.view.ViewConfiguration
import com.pritetro.accessibility.gesture.GestureDispatcher
import com.pritetro.ankoba.floatvector.FloatVector2
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Builds the gestures and dispatches them through [betterGestureDispatcher] on the service that
 * [accessibilityService] supplies. The session hooks do nothing here.
 */
abstract class BaseGesturePerformer(
    private val config: Config,
    private val betterGestureDispatcher: GestureDispatcher
) : GesturePerformer {

    /**
     * Stroke durations of a tap and a long press, and how long to wait for the system's answer
     * beyond a gesture's duration.
     */
    class Config(val clickDurationMs: Long, val longClickDurationMs: Long, val resultMarginMs: Long) {
        companion object {
            /**
             * With a long-press timeout of 400 ms, the long click lasts 400 * 3L / 2 = 600 ms,
             * past the timeout. The 3L makes the product a Long, and multiplying first keeps the
             * half: 401 gives 601 rather than 600.
             */
            val Default = Config(
                clickDurationMs = 1,
                longClickDurationMs = ViewConfiguration.getLongPressTimeout() * 3L / 2,
                resultMarginMs = 1000
            )
        }
    }

    /** The service to dispatch on; empty when none is running. */
    protected abstract fun accessibilityService(): Maybe<AccessibilityService>

    override fun performClick(pos: FloatVector2<*>): Single<GesturePerformer.Result> =
        perform(pointPath(pos), config.clickDurationMs)

    override fun performLongClick(pos: FloatVector2<*>): Single<GesturePerformer.Result> =
        perform(pointPath(pos), config.longClickDurationMs)

    /**
     * An empty Maybe skips dispatch and ends as FAILED_CONNECTION through toSingle. Otherwise the
     * timeout waits duration plus resultMarginMs, 600 + 1000 = 1600 ms for the long click above,
     * then switches to REACHED_TIMEOUT, scheduled on the main thread.
     */
    override fun perform(path: Path, duration: Long): Single<GesturePerformer.Result> =
        accessibilityService()
            .flatMapSingleElement { service ->
                Single.defer {
                    val gesture = GestureDescription.Builder()
                        .addStroke(GestureDescription.StrokeDescription(path, 0, duration))
                        .build()
                    betterGestureDispatcher.dispatch(service, gesture)
                }
                    .map { result ->
                        when (result) {
                            GestureDispatcher.DispatchResult.SUCCESSFUL_DISPATCH -> GesturePerformer.Result.SUCCESS
                            GestureDispatcher.DispatchResult.FAILED_EXECUTION -> GesturePerformer.Result.FAILED_PLAYBACK
                            GestureDispatcher.DispatchResult.FAILED_DISPATCH -> GesturePerformer.Result.FAILED_CONNECTION
                        }
                    }
                    .timeout(
                        duration + config.resultMarginMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(),
                        Single.just(GesturePerformer.Result.REACHED_TIMEOUT)
                    )
            }
            .toSingle(GesturePerformer.Result.FAILED_CONNECTION)

    override fun startSession() {
    }

    override fun endSession() {
    }

    override fun endSessionByEdgeAction() {
    }

    /**
     * A path holding only a moveTo point makes the stroke press one position for its whole
     * duration.
     */
    private fun pointPath(pos: FloatVector2<*>) = Path().apply { moveTo(pos.x, pos.y) }
}
