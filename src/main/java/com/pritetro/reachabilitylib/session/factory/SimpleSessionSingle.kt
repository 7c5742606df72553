/*
 * Provides a concrete session on top of AbsSessionSingle by deciding how its motion processors are
 * built, and passes all other dependencies straight to the base class. Both overrides hand their
 * work to processorFactory and return a Single<UserIntent>. The next processor is seeded from the
 * last intent in the history.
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
 * Takes both schedulers explicitly and forwards every argument except processorFactory to
 * AbsSessionSingle, reordered to match the base class's parameter order.
 */
internal class SimpleSessionSingle(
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
    visualsInfo, sessionInfo, windows, gesturePerformer,
    uiScheduler, startMotionEvent, backgroundScheduler,
    motionEventsRelay, hapticFeedback, reachabilityToasts,
    intentExecutorsFactory, reachabilityDialogs, gesturePlaybackModelHolder
) {

    /**
     * Fixes the UI scheduler to the Android main thread and the background scheduler to RxJava's
     * computation pool, then delegates to the primary constructor.
     */
    constructor(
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
        windows, AndroidSchedulers.mainThread(),
        visualsInfo, sessionInfo, startMotionEvent, Schedulers.computation(), motionEventsRelay,
        gesturePerformer, hapticFeedback, reachabilityToasts, reachabilityDialogs,
        intentExecutorsFactory, gesturePlaybackModelHolder, processorFactory
    )

    /**
     * Passes false as the first flag and forwards revealAnimation and the nullable motionEvent
     * unchanged.
     */
    override fun createPositioningProcessor(motionEvent: MotionEvent?, revealAnimation: Boolean): Single<UserIntent> {
        return processorFactory.newOnlyPositioning(false, revealAnimation, motionEvent)
    }

    /**
     * Starts from the last finger position in the history. The history must be non-empty, or
     * last() throws NoSuchElementException. That entry's lastFingerPos must be non-null, or !!
     * throws NullPointerException.
     */
    override fun createNextMotionProcessor(userIntentHistory: List<UserIntent>, startEvent: MotionEvent): Single<UserIntent> {
        return processorFactory.newConsecutiveClicksOrPositioning(
            startEvent, userIntentHistory.last().lastFingerPos!!, false, false
        )
    }
}
