/*
 * Runs a long click as a touch-gated execution. The secondary constructor turns the raw motion
 * events into outside-touch and motion-start streams and takes the performer's long-click result
 * Single. The base class gates completion on these three sources, and a successful result also
 * triggers ripple feedback.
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
 * Taking the derived streams and the result Single directly lets callers supply them without a
 * GesturePerformer.
 */
internal class LongClickExecution(
        outsideTouches: Observable<OutsideTouch>,
        motionStartTouches: Observable<Event.MotionStart>,
        gesturePerformerResultSingle: Single<GesturePerformer.Result>,
        private val ripplesViewModel: RipplesViewModel
) : TouchGatedExecution(motionStartTouches, gesturePerformerResultSingle, outsideTouches) {

    // Derives the touch streams from the raw motion events and starts the long click
    constructor(
            rxMotionEvents: Observable<MotionEvent>,
            gesturePerformer: GesturePerformer,
            longClickIntent: UserIntent.LongClick,
            ripplesViewModel: RipplesViewModel
    ) : this(
            outsideTouches(rxMotionEvents),
            motionStartTouches(rxMotionEvents),
            gesturePerformer.performLongClick(longClickIntent.clickPos),
            ripplesViewModel
    )

    /**
     * The base handling always runs first. Only a Success result then notifies the ripples, so any
     * other result leaves them unchanged.
     */
    override fun onResultReady(result: ExecutionResult) {
        super.onResultReady(result)

        if (result == ExecutionResult.Success) {
            ripplesViewModel.onClickSucceeded()
        }
    }
}
