/*
 * Turns a gesture playback into one ExecutionResult by racing the performer's result against the
 * first motion-start touch, with outside touches deciding how failures are classified. The
 * companion builds shared touch streams from raw motion events. subscribeActual wires up the race,
 * a short wait after a failed playback, mapResult, and a side subscription that flags artificial
 * outside touches. Because that flag lives in the instance, it may be subscribed only once.
 */
package com.pritetro.reachabilitylib.gesture.execution.touch

import android.view.MotionEvent
import com.pritetro.ankoba.ext.isMotionStart
import com.pritetro.ankoba.ext.isOutsideTouch
import com.pritetro.ankoba.logging.log
import com.pritetro.reachabilitylib.gestures.GesturePerformer
import com.pritetro.reachabilitylib.injection.factories.ExecutionResult
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * One-shot Single: outsideTouches is subscribed both by the delay gate and by the flag-setting
 * side stream, and uiScheduler drives only the 33 ms timer.
 */
open class TouchGatedExecution(
        motionStartTouches: Observable<Event.MotionStart>,
        gesturePerformerResultSingle: Single<GesturePerformer.Result>,
        protected val outsideTouches: Observable<OutsideTouch>,
        private val uiScheduler: Scheduler = AndroidSchedulers.mainThread()
) : Single<ExecutionResult>() {

    sealed class Event {
        object MotionStart : Event()
        data class GesturePerformerResult(val result: GesturePerformer.Result) : Event()
    }

    enum class OutsideTouch {
        Artificial,
        Real,
    }

    /**
     * Receives the raced event Single before any other operator, so an override can wrap or
     * replace it. The default returns it unchanged.
     */
    protected open fun onStartSingleHook(single: Single<Event>) = single

    /**
     * Called with the mapped result before the observer receives it; it does nothing by default.
     */
    protected open fun onResultReady(result: ExecutionResult) {

    }

    private var subscribed = false

    /**
     * Whichever comes first: the result of the gesture playback or the first motion start touch.
     */
    private val ambEvents = ambArray<Event>(
            gesturePerformerResultSingle.map { Event.GesturePerformerResult(it) },
            motionStartTouches.firstOrError()
    )

    companion object TouchStreams {
        // share() lets every subscriber use one upstream subscription to the motion events.
        fun motionStartTouches(rxMotionEvents: Observable<MotionEvent>): Observable<Event.MotionStart> =
                rxMotionEvents.filter(MotionEvent::isMotionStart).map { Event.MotionStart }.share()

        fun outsideTouches(rxMotionEvents: Observable<MotionEvent>): Observable<OutsideTouch> =
                rxMotionEvents
                        .filter { it.isOutsideTouch }
                        .map {
                            // touches without a real input device (id 0) are treated as artificial
                            when (it.deviceId) {
                                0 -> OutsideTouch.Artificial
                                else -> OutsideTouch.Real
                            }
                        }
                        .share()
    }

    /**
     * Reads hasReceivedOutsideTouch at mapping time, so a failed playback or timeout is classified
     * by whether an artificial outside touch was flagged before this runs.
     */
    private fun mapResult(result: GesturePerformer.Result): ExecutionResult {
        val executionResult = when (result) {
            GesturePerformer.Result.FAILED_PLAYBACK ->
                if (hasReceivedOutsideTouch) {
                    ExecutionResult.GesturePlaybackFailed
                } else {
                    ExecutionResult.OneHandedModeBug
                }
            GesturePerformer.Result.SUCCESS -> {
                ExecutionResult.Success
            }
            GesturePerformer.Result.REACHED_TIMEOUT -> when {
                hasReceivedOutsideTouch -> {
                    ExecutionResult.GestureDispatchFailed
                }
                else -> {
                    ExecutionResult.OneHandedModeBug
                }
            }

            // A lost connection maps to GestureDispatchFailed whether or not an outside touch arrived.
            GesturePerformer.Result.FAILED_CONNECTION -> {
                ExecutionResult.GestureDispatchFailed
            }
        }

        log { "Event: $result -> ExecutionResult: ${executionResult::class.java.simpleName}" }
        return executionResult
    }

    /**
     * Set only by the side stream in subscribeActual and never reset, which is why the instance
     * cannot be reused.
     */
    private var hasReceivedOutsideTouch = false

    final override fun subscribeActual(observer: SingleObserver<in ExecutionResult>) {
        // A second subscribe throws IllegalStateException instead of running again with the flag
        // left over from the first run.
        check(!subscribed)
        subscribed = true

        // If motionStartTouches completes without an item, firstOrError signals an error, and that
        // error can win the race and fail the whole Single.
        onStartSingleHook(ambEvents)
        .toObservable()
        .delay { event ->
            when (event) {
                is Event.GesturePerformerResult -> when {
                    // a failed playback waits briefly for an outside touch before it is mapped
                    event.result == GesturePerformer.Result.FAILED_PLAYBACK && !hasReceivedOutsideTouch -> {
                        // Any outside touch, Real or Artificial, ends the wait early, and
                        // otherwise it ends after 33 ms. For example, FAILED_PLAYBACK with the
                        // flag set by then gives GesturePlaybackFailed, and with no artificial
                        // touch it gives OneHandedModeBug.
                        val userCancelationTimeout = Observable.timer(33, TimeUnit.MILLISECONDS, uiScheduler).take(1)
                        Observable.mergeArray<Any>(outsideTouches, userCancelationTimeout)
                    }
                    else -> Observable.empty<Any>()
                }
                is Event.MotionStart -> Observable.empty<Any>()
            }
        }
        .map { event ->
            when (event) {
                is Event.GesturePerformerResult -> mapResult(event.result)

                // A touch that arrived before the performer reported is mapped straight to
                // Success, and the performer's result is discarded by the race.
                Event.MotionStart -> ExecutionResult.Success
            }
        }
            .doOnNext { onResultReady(it) }
            .mergeWith(
                // records the first artificial outside touch while the result is pending
                outsideTouches
                    .filter { it == OutsideTouch.Artificial }
                    .firstElement()
                    .doOnSuccess {
                        // Only artificial outside touches set this flag, so a failed playback or
                        // timeout maps to GesturePlaybackFailed or GestureDispatchFailed after one,
                        // and to OneHandedModeBug otherwise.
                        hasReceivedOutsideTouch = true
                        log { "dismissByUser -> updateConfiguration" }
                    }
                    .ignoreElement()
            )
            .firstOrError()
            .subscribe(observer)
    }
}
