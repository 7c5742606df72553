/*
 * Builds a gesture session on top of AbsSessionSingle and supplies the two motion processors that
 * the base class asks for, both taken from an injected MotionProcessorFactory. One constructor
 * fixes the schedulers to the Android main thread and the RxJava computation pool. It forwards to
 * the full constructor, which hands every dependency to the base class. Each later processor
 * starts from the finger position recorded in the last UserIntent of the session history.
 */
package com.pritetro.reachabilitylib.suse.cycle.session.session

import android.view.MotionEvent
import com.pritetro.reachabilitylib.abstractions.ReachabilityDialogs
import com.pritetro.reachabilitylib.abstractions.ReachabilityToasts
import com.pritetro.reachabilitylib.session.factory.AbsSessionSingle
import com.pritetro.reachabilitylib.session.factory.MotionProcessorFactory
import com.pritetro.reachabilitylib.gestures.GesturePerformer
import com.pritetro.reachabilitylib.injection.factories.SessionHapticFeedback
import com.pritetro.reachabilitylib.injection.factories.SessionInfo
import com.pritetro.reachabilitylib.injection.factories.UserIntent
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo
import com.pritetro.reachabilitylib.gesture.execution.touch.IntentExecutorFactory as IntentExecutorsFactory
import com.pritetro.reachabilitylib.suse.cycle.windows.Windows
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class FreeSessionSingle : AbsSessionSingle {

    /**
     * Set only in the full constructor; the shorter constructor reaches it by delegation, so both
     * paths initialise it.
     */
    private val processorFactory: MotionProcessorFactory

    /**
     * Delegates with AndroidSchedulers.mainThread() as the UI scheduler and
     * Schedulers.computation() as the background scheduler, and reorders the arguments to match
     * the full constructor.
     */
    constructor(windows : Windows,visualsInfo: VisualsInfo, sessionInfo: SessionInfo,
                motionEventsRelay: Observable<MotionEvent>, hapticFeedback: SessionHapticFeedback,
                reachabilityToasts: ReachabilityToasts, processorFactory: MotionProcessorFactory,
                reachabilityDialogs: ReachabilityDialogs, intentExecutorsFactory: IntentExecutorsFactory,
                gesturePlaybackModelHolder: GesturePlaybackModel.Holder, startMotionEvent: MotionEvent, gesturePerformer: GesturePerformer)
            : this(windows, AndroidSchedulers.mainThread(), visualsInfo, sessionInfo, startMotionEvent, Schedulers.computation(),
            motionEventsRelay, gesturePerformer, hapticFeedback, reachabilityToasts, reachabilityDialogs,
            intentExecutorsFactory, gesturePlaybackModelHolder, processorFactory)

    /**
     * Takes both schedulers as arguments and accepts a nullable Windows, which is passed on to the
     * base class unchanged.
     */
    constructor(windows : Windows?, uiScheduler : Scheduler, visualsInfo: VisualsInfo, sessionInfo: SessionInfo,
                startMotionEvent: MotionEvent, backgroundScheduler: Scheduler, motionEventsRelay: Observable<MotionEvent>,
                gesturePerformer: GesturePerformer, hapticFeedback: SessionHapticFeedback, reachabilityToasts: ReachabilityToasts,
                reachabilityDialogs: ReachabilityDialogs, intentExecutorsFactory: IntentExecutorsFactory,
                gesturePlaybackModelHolder: GesturePlaybackModel.Holder, processorFactory: MotionProcessorFactory)
            : super(visualsInfo, sessionInfo, windows, gesturePerformer, uiScheduler,
            startMotionEvent, backgroundScheduler, motionEventsRelay,
            hapticFeedback, reachabilityToasts, intentExecutorsFactory, reachabilityDialogs, gesturePlaybackModelHolder) {
        this.processorFactory = processorFactory
    }

    override fun createPositioningProcessor(motionEvent: MotionEvent?, revealAnimation: Boolean): Single<UserIntent> {
        // Passes false as the first flag and forwards revealAnimation and the possibly null
        // motionEvent unchanged.
        return processorFactory.newOnlyPositioning(false, revealAnimation, motionEvent)
    }

    /**
     * Requires a non-empty history: last() throws NoSuchElementException on an empty list, and !!
     * throws if that intent's lastFingerPos is null.
     */
    override fun createNextMotionProcessor(userIntentHistory: List<UserIntent>, startEvent: MotionEvent): Single<UserIntent> {
        return processorFactory.newConsecutiveClicksOrPositioning(startEvent, userIntentHistory.last().lastFingerPos!!, false, true)
    }
}
