/*
 * Runs one reachability session as an RxJava Single that emits the list of user intents recorded
 * by the time the session ends. On subscription, the initial motion event and any later down or
 * outside touches become events. Subclass processors turn each event into a UserIntent, which is
 * then run as a drag, click, long click, tracker move or early end. Each ExecutionResult maps to
 * an optional SessionEnd, and the first end reason stops the stream. The gesture performer session
 * is then closed and the windows and performer references are released; the state field allows
 * only one subscription.
 */
package com.pritetro.reachabilitylib.session.factory

import android.view.MotionEvent
import com.pritetro.ankoba.floatvector.FloatVector2
import com.pritetro.ankoba.geometry.intrectangle.contains
import com.pritetro.ankoba.logging.LogHolder
import com.pritetro.reachabilitylib.abstractions.ReachabilityDialogs
import com.pritetro.reachabilitylib.abstractions.ReachabilityToasts
import com.pritetro.reachabilitylib.config.ReachabilityConfig
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel
import com.pritetro.reachabilitylib.gesture.execution.touch.IntentExecutorFactory
import com.pritetro.reachabilitylib.gestures.GesturePerformer
import com.pritetro.reachabilitylib.injection.factories.ExecutionResult
import com.pritetro.reachabilitylib.injection.factories.SessionEnd
import com.pritetro.reachabilitylib.injection.factories.SessionHapticFeedback
import com.pritetro.reachabilitylib.injection.factories.SessionInfo
import com.pritetro.reachabilitylib.injection.factories.UserIntent
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo
import com.pritetro.reachabilitylib.settings.model.ServiceMode
import com.pritetro.reachabilitylib.suse.cycle.windows.Windows
import io.reactivex.BackpressureStrategy
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Subclasses supply the motion and positioning processors. Windows and the gesture performer are
 * nulled when the session terminates.
 */
internal abstract class AbsSessionSingle(
        private val visualsInfo: VisualsInfo,
        private val sessionInfo: SessionInfo,
        private var windows: Windows?,
        gesturePerformer: GesturePerformer,
        private val uiScheduler: Scheduler,
        private val startMotionEvent: MotionEvent,

        private val backgroundScheduler: Scheduler,
        private val motionEventsRelay: Observable<MotionEvent>,
        private val hapticFeedback: SessionHapticFeedback,
        private val reachabilityToasts: ReachabilityToasts,
        private val executorsFactory: IntentExecutorFactory,
        private val reachabilityDialogs: ReachabilityDialogs,
        private val gesturePlaybackModelHolder: GesturePlaybackModel.Holder
) : Single<List<UserIntent>>() {


    fun getVisualsInfo(): VisualsInfo {
        return visualsInfo
    }

    fun getSessionInfo(): SessionInfo {
        return sessionInfo
    }

    protected fun getReachabilityDialogs(): ReachabilityDialogs {
        return reachabilityDialogs
    }

    /**
     * Writes into the shared holder; subscribeActual resets it to an empty model at session start.
     */
    private fun setGesturePlaybackModel(gesturePlaybackModel: GesturePlaybackModel) {
        gesturePlaybackModelHolder.gesturePlaybackModel = gesturePlaybackModel
    }

    private var gesturePerformer: GesturePerformer? = gesturePerformer
    /**
     * Set only when this session itself started the gesture performer session, so doFinally ends
     * only a session it opened.
     */
    private var startedGesturePerformerSession: Boolean = false
    /**
     * Every handled intent is appended in order. The same list is passed to the next-motion
     * processor and emitted as the result, and its last element decides whether further events are
     * processed.
     */
    private val userIntentHistory: MutableList<UserIntent> = ArrayList()
    /**
     * Moves from NOT_STARTED to RUNNING at subscription and to TERMINATED in doFinally; the setter
     * logs each change.
     */
    private var state = State.NOT_STARTED
        set(value) {
            LogHolder.tag()
            LogHolder.log()
            field = value
        }

    /**
     * Called for each ACTION_DOWN after the start, with the full history recorded so far.
     */
    protected abstract fun createNextMotionProcessor(
        userIntentHistory: List<UserIntent>,
        startEvent: MotionEvent
    ): Single<UserIntent>

    /**
     * Called with the start event and a reveal animation for the first event, and with a null
     * event and no animation after a Continue result.
     */
    protected abstract fun createPositioningProcessor(
        motionEvent: MotionEvent?,
        revealAnimation: Boolean
    ): Single<UserIntent>


    /**
     * The intent is recorded before dispatch, so the history-size check below counts the current
     * intent.
     */
    private fun handleIntent(intent: UserIntent): Single<ExecutionResult> {
        this.userIntentHistory.add(intent)
        val output: Single<ExecutionResult>
        if (intent is UserIntent.Drag) {
            output = executorsFactory.newDragExecution(intent, gesturePerformer!!)
        } else if (intent is UserIntent.Click) {
            // Clicks landing on the tracker window move the tracker instead of being performed;
            // coordinates are rounded first, so (10.6, 20.4) is tested as (11, 20).
            if (windows?.trackerBounds!!.contains(intent.clickPos.x.roundToInt(), intent.clickPos.y.roundToInt())) {
                output = positioningSingle(intent.clickPos)
            } else {
                output = executorsFactory.newClickExecution(intent, gesturePerformer!!)
            }
        } else if (intent is UserIntent.LongClick) {
            if (windows?.trackerBounds!!.contains(intent.clickPos.x.roundToInt(), intent.clickPos.y.roundToInt())) {
                output = positioningSingle(intent.clickPos)
            } else {
                output = executorsFactory.newLongClickExecution(intent, gesturePerformer!!)
            }
        } else if (intent is UserIntent.CanceledMotion || intent is UserIntent.Positioning) {
            // Only when this is the first intent of the session is the gesture performer session
            // opened; later positioning intents just move the tracker.
            if (this.userIntentHistory.size == 1) {
                this.startedGesturePerformerSession = true
                gesturePerformer!!.startSession()
            }

            output = positioningSingle(intent.lastFingerPos!!)
        } else if (intent == UserIntent.ReachedFreeLimit) {
            output = earlyEnd(SessionEnd.FREE_SESSION_LIMIT)
        } else if (intent == UserIntent.FinishedByEdgeAction) {
            output = earlyEnd(SessionEnd.FINISHED_BY_EDGE_ACTION)
        } else if (intent == UserIntent.OutsideTouch) {
            output = earlyEnd(SessionEnd.OUTSIDE_TOUCH)
        } else if (intent == UserIntent.ExceededMaxGestureDuration) {
            output = earlyEnd(SessionEnd.REACHED_MAX_GESTURE_DURATION)
                    .doOnSubscribe { reachabilityToasts.reachedMaxGestureStrokeDuration() }
        } else {
            // Any other intent kind ends the session with QUICK_OPTIONS and shows the quick
            // options dialog on subscription.
            output = earlyEnd(SessionEnd.QUICK_OPTIONS).doOnSubscribe { reachabilityDialogs.quickOptions() }
        }
        return output
    }

    private fun setPosition(pos: FloatVector2<*>) {
        // Does nothing once windows has been cleared at termination.
        windows?.updateSessionTracker(visualsInfo, sessionInfo, pos.x.roundToInt(), pos.y.roundToInt(), true)
    }

    /**
     * Early ends are Failed results, so toEndReasonMaybe hides the UI and ends the session with
     * the given reason.
     */
    private fun earlyEnd(end: SessionEnd): Single<ExecutionResult> {
        return Single.just<ExecutionResult>(ExecutionResult.Failed(end))
    }

    /**
     * The tracker moves only when the returned Single is subscribed inside the stream, not when it
     * is built.
     */
    private fun positioningSingle(pos: FloatVector2<*>): Single<ExecutionResult> {
        return Single.just<ExecutionResult>(ExecutionResult.Success)
                .doOnSubscribe { setPosition(pos) }
    }


    /**
     * An empty Maybe keeps the session alive, while an emitted SessionEnd finishes it through
     * firstElement in subscribeActual.
     */
    private fun toEndReasonMaybe(executionResult: ExecutionResult): Maybe<SessionEnd> {
        return when (executionResult) {
            // Runs another positioning step and recurses on its result, so a chain of Continue
            // results resolves to whatever the last step returns.
            ExecutionResult.Continue -> createPositioningProcessor(null, false).flatMapMaybe { userIntent ->
                handleIntent(userIntent).flatMapMaybe { toEndReasonMaybe(it) }
            }
            // After a successful step the session waits for either the timeout or the next motion
            // event.
            ExecutionResult.Success -> createTimeoutMaybe()
            ExecutionResult.GesturePlaybackFailed -> Maybe.just(SessionEnd.FAILED_GESTURE_PLAYBACK).doOnSubscribe {
                windows?.hideUiElements()
            }
            ExecutionResult.GestureDispatchFailed -> Maybe.just(SessionEnd.FAILED_GESTURE_DISPATCH).doOnSubscribe {
                windows?.hideUiElements()
            }
            ExecutionResult.OneHandedModeBug -> Maybe.just(SessionEnd.ONE_HANDED_MODE_BUG).doOnSubscribe {
                ReachabilityConfig().trackOneHandedModeBug()
                windows?.hideUiElements()
                // The dialog appears only in NORMAL mode; tracking and hiding the UI happen in
                // every mode.
                if (sessionInfo.serviceMode == ServiceMode.NORMAL) {
                    reachabilityDialogs.oneHandedModeBug()
                }
            }
            is ExecutionResult.Failed -> Maybe.just(executionResult.reason).doOnSubscribe {
                windows?.hideUiElements()
            }
        }
    }

    /**
     * With timeoutMs 3000 and no motion event for 3 s, TIMED_OUT is emitted on uiScheduler. If any
     * event arrives sooner, the empty completion wins the amb and the timer is disposed, so the
     * session stays open.
     */
    private fun createTimeoutMaybe(): Maybe<SessionEnd> {
        val timeout = Maybe.just(SessionEnd.TIMED_OUT).delay(
                sessionInfo.timeoutMs, TimeUnit.MILLISECONDS, backgroundScheduler
        ).observeOn(uiScheduler)
        LogHolder.tag()
        LogHolder.log()
        val timeoutEnd = timeout.flatMap { sessionEnd -> Maybe.just(sessionEnd) }
        // Takes the first event from the unfiltered relay, whatever its action.
        val motionEnded = motionEventsRelay.take(1)
        LogHolder.tag()
        LogHolder.log()
        val endMaybe = Maybe.ambArray(timeoutEnd, motionEnded.ignoreElements().toMaybe<SessionEnd>())
        LogHolder.tag()
        LogHolder.log()
        return endMaybe
    }

    override fun subscribeActual(observer: SingleObserver<in List<UserIntent>>) {
        // A second subscription throws IllegalStateException here.
        check(this.state == State.NOT_STARTED) { "state=$state" }
        this.state = State.RUNNING
        hapticFeedback.sessionStart()

        setGesturePlaybackModel(GesturePlaybackModel.Empty())
        // Outside touches only count when they carry a tool type or a device id
        val intents = motionEventsRelay.filter { it.action == MotionEvent.ACTION_DOWN || it.action == MotionEvent.ACTION_OUTSIDE && (it.getToolType(0) != MotionEvent.TOOL_TYPE_UNKNOWN || it.deviceId != 0) }.map {
            val input: Event = when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    Event.MotionStart(it)
                }
                MotionEvent.ACTION_OUTSIDE -> {
                    Event.OutsideTouch
                }
                else -> {
                    // Unreachable, since the filter above passes only ACTION_DOWN and
                    // ACTION_OUTSIDE.
                    throw AssertionError()
                }
            }
            input
        }.startWith(Event.Start(startMotionEvent))
                .filter { this.userIntentHistory.lastOrNull() !is UserIntent.Final }
                .toFlowable(BackpressureStrategy.DROP)
                .flatMapSingle({ event: Event ->
                    val output: Single<UserIntent> = when (event) {
                        is Event.MotionStart -> {
                            createNextMotionProcessor(userIntentHistory, event.motionEvent)
                        }
                        is Event.OutsideTouch -> {
                            Single.just<UserIntent>(UserIntent.OutsideTouch)
                        }
                        is Event.Start -> {
                            // Only the start event reveals the tracker with an animation.
                            createPositioningProcessor(event.startMotionEvent, true)

                        }
                    }
                    LogHolder.tag()
                    LogHolder.log()
                    // flatMapSingle runs one processor at a time, and with the DROP strategy
                    // events arriving while one is busy are discarded. Events after a Final intent
                    // are filtered out before this point.
                    val results = output.flatMap { handleIntent(it) }
                    LogHolder.tag()
                    LogHolder.log()
                    results
                }, false, 1).toObservable()

        // The first SessionEnd from any event completes the chain and disposes the upstream, so no
        // later events are handled.
        val batchUntilDone = intents.flatMapMaybe { this.toEndReasonMaybe(it) }.firstElement().ignoreElement()
        // Single.just holds the same list object, so it emits the history as filled during the
        // session.
        val history = Single.just<List<UserIntent>>(userIntentHistory)
        LogHolder.tag()
        LogHolder.log()
        // doFinally runs on success, error or disposal, so cleanup happens however the session
        // stops.
        batchUntilDone.andThen(history).doFinally {
            state = State.TERMINATED
            LogHolder.tag()
            LogHolder.log()
            // The history is never empty here, because the flag is set only after an intent was
            // added.
            if (this.startedGesturePerformerSession) {
                gesturePerformer!!.apply { if (userIntentHistory.last() is UserIntent.FinishedByEdgeAction) endSessionByEdgeAction() else endSession() }
            }
            // Cleared so that the finished session holds no reference to the performer or the
            // windows.
            gesturePerformer = null
            windows = null
        }.subscribe(observer)
    }

    private enum class State {
        NOT_STARTED,
        RUNNING,
        TERMINATED
    }

    /**
     * Start wraps the initial motion event, MotionStart each later ACTION_DOWN, and OutsideTouch a
     * counted outside touch.
     */
    private sealed class Event {

        object OutsideTouch : Event()

        data class Start(val startMotionEvent: MotionEvent) : Event()

        data class MotionStart(val motionEvent: MotionEvent) : Event()

    }
}
