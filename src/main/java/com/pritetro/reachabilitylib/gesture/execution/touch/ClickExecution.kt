/*
 * Runs a click gesture that is gated by touches. It passes the outside-touch stream, the
 * motion-start stream and the pending click result to TouchGatedExecution. When a Success result
 * arrives, it tells the ripples view model.
 */
package com.pritetro.reachabilitylib.gesture.execution.touch

import android.view.MotionEvent
import com.pritetro.reachabilitylib.gestures.GesturePerformer
import com.pritetro.reachabilitylib.injection.factories.ExecutionResult
import com.pritetro.reachabilitylib.injection.factories.UserIntent
import com.pritetro.reachabilitylib.ripples.RipplesViewModel
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The primary constructor takes ready-made streams and a result Single. The internal constructor
 * derives both streams from one motion-event stream.
 */
class ClickExecution(
    outsideTouches: Observable<TouchGatedExecution.OutsideTouch>,
    motionStartTouches: Observable<TouchGatedExecution.Event.MotionStart>,
    gesturePerformerResultSingle: Single<GesturePerformer.Result>,
    private val ripplesViewModel: RipplesViewModel) : TouchGatedExecution(motionStartTouches, gesturePerformerResultSingle, outsideTouches) {

    // Derives the touch streams from the raw motion events and starts the click gesture
    internal constructor(
        rxMotionEvents: Observable<MotionEvent>,
        gesturePerformer: GesturePerformer,
        clickIntent: UserIntent.Click,
        ripplesViewModel: RipplesViewModel) : this (
        outsideTouches(rxMotionEvents),
        motionStartTouches(rxMotionEvents),
        gesturePerformer.performClick(clickIntent.clickPos),
        ripplesViewModel
    )

    override fun onResultReady(result: ExecutionResult) {
        // The superclass handling runs first, before any ripple notification.
        super.onResultReady(result)

        // Notify the ripples only when the click succeeded
        if (result === ExecutionResult.Success) {
            ripplesViewModel.onClickSucceeded()
        }
    }

}
