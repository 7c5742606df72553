/*
 * Builds a touch session whose steps alternate between positioning and click or drag handling, by
 * supplying motion processors to the AbsSessionSingle base, which receives every other dependency
 * unchanged. The base class asks for a positioning processor and then, for each further gesture, a
 * processor chosen from the last recorded UserIntent. The public constructor fixes the schedulers
 * to the Android main thread and the RxJava computation pool.
 */
package com.pritetro.reachabilitylib.session.factory

import android.view.MotionEvent
import com.pritetro.reachabilitylib.abstractions.ReachabilityDialogs
import com.pritetro.reachabilitylib.abstractions.ReachabilityToasts
import com.pritetro.reachabilitylib.gestures.GesturePerformer
import com.pritetro.reachabilitylib.injection.factories.SessionHapticFeedback
import com.pritetro.reachabilitylib.injection.factories.SessionInfo
import com.pritetro.reachabilitylib.injection.factories.UserIntent
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo
import com.pritetro.reachabilitylib.gesture.execution.touch.IntentExecutorFactory
import com.pritetro.reachabilitylib.suse.cycle.windows.Windows
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The primary constructor takes both schedulers as parameters, and only processorFactory is kept
 * as a field; all other arguments are passed straight to AbsSessionSingle.
 */
internal class AdvancedSessionSingle(
    windows: Windows?,
    uiScheduler: Scheduler,
    visualsInfo: VisualsInfo,
    sessionInfo: SessionInfo,
    startMotionEvent: MotionEvent,
    backgroundScheduler: Scheduler,
    motionEventsRelay: Observable<MotionEvent>,
    gesturePerformer: GesturePerformer,
    hapticFeedback: SessionHapticFeedback,
    reachabilityToasts: ReachabilityToasts,
    reachabilityDialogs: ReachabilityDialogs,
    intentExecutorsFactory: IntentExecutorFactory,
    gesturePlaybackModelHolder: GesturePlaybackModel.Holder,
    private val processorFactory: MotionProcessorFactory
) : AbsSessionSingle(
    visualsInfo,
    sessionInfo,
    windows,
    gesturePerformer,
    uiScheduler,
    startMotionEvent,
    backgroundScheduler,
    motionEventsRelay,
    hapticFeedback,
    reachabilityToasts,
    intentExecutorsFactory,
    reachabilityDialogs,
    gesturePlaybackModelHolder
) {
    /**
     * Delegates to the primary constructor with AndroidSchedulers.mainThread() as the UI scheduler
     * and Schedulers.computation() as the background scheduler, and requires a non-null Windows.
     */
    public constructor(
        windows: Windows,
        visualsInfo: VisualsInfo,
        sessionInfo: SessionInfo,
        motionEventsRelay: Observable<MotionEvent>,
        hapticFeedback: SessionHapticFeedback,
        reachabilityToasts: ReachabilityToasts,
        processorFactory: MotionProcessorFactory,
        reachabilityDialogs: ReachabilityDialogs,
        intentExecutorsFactory: IntentExecutorFactory,
        gesturePlaybackModelHolder: GesturePlaybackModel.Holder,
        gesturePerformer: GesturePerformer,
        startMotionEvent: MotionEvent
    ) : this(
        windows,
        AndroidSchedulers.mainThread(),
        visualsInfo,
        sessionInfo,
        startMotionEvent,
        Schedulers.computation(),
        motionEventsRelay,
        gesturePerformer,
        hapticFeedback,
        reachabilityToasts,
        reachabilityDialogs,
        intentExecutorsFactory,
        gesturePlaybackModelHolder,
        processorFactory
    )

    /**
     * The first argument to newOnlyPositioning is always true; revealAnimation and the possibly
     * null motionEvent are passed through unchanged.
     */
    override fun createPositioningProcessor(motionEvent: MotionEvent?, revealAnimation: Boolean): Single<UserIntent> {
        return processorFactory.newOnlyPositioning(
            true, revealAnimation, motionEvent
        )
    }

    override fun createNextMotionProcessor(
        userIntentHistory: List<UserIntent>,
        startEvent: MotionEvent
    ): Single<UserIntent> {
        // last() throws NoSuchElementException when the history is empty, so at least one intent
        // must already be recorded.
        val prevIntent = userIntentHistory.last()
        // This runs before the when, so a null lastFingerPos throws NullPointerException even for
        // the intents that would reach the AssertionError branch.
        val lastFingerPos = prevIntent.lastFingerPos!!
        // After a finished drag, click, long click or cancel, the next gesture may again be a
        // click or a repositioning. After a positioning, it is treated as a click or a drag.
        return when (prevIntent) {
            is UserIntent.Drag,
            is UserIntent.Click,
            is UserIntent.LongClick,
            is UserIntent.CanceledMotion -> processorFactory.newConsecutiveClicksOrPositioning(
                startEvent, lastFingerPos, true, false
            )
            is UserIntent.Positioning -> processorFactory.newClicksOrDrag(startEvent, lastFingerPos)
            // These intents are not expected here, and reaching this branch with one of them fails
            // with AssertionError.
            UserIntent.OutsideTouch,
            UserIntent.QuickOptions,
            UserIntent.FinishedByEdgeAction,
            UserIntent.ExceededMaxGestureDuration,
            UserIntent.ReachedFreeLimit -> throw AssertionError()
        }
    }
}
