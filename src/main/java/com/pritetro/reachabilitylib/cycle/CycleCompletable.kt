/*
 * Runs the reachability swipe-pad cycle as a Completable that starts a new pipeline for each
 * subscriber. Three kinds of trigger are merged: an initial cycle start, later CycleInfo changes,
 * and ACTION_DOWN touches paired with the latest CycleInfo. Each trigger becomes at most one
 * Event, and only one trigger is handled at a time. Touches go through gesture detection, which
 * leads to a click, a long click, a cancel or a full session. Every emitted Event redraws the
 * swipe pad with the current CycleInfo, and the windows are hidden when the pipeline terminates or
 * is disposed.
 */
package com.pritetro.reachabilitylib.cycle

import android.app.ActivityManager
import android.view.MotionEvent
import com.pritetro.ankoba.geometry.intvector.implementations.Pos
import com.pritetro.ankoba.ext.toRawPosF
import com.pritetro.base.NuiApp
import com.pritetro.base.window.WindowAnimationDisabler
import com.pritetro.base.service.BaseNuiService
import com.pritetro.reachabilitylib.abstractions.ReachabilityDialogs
import com.pritetro.reachabilitylib.abstractions.ReachabilityToasts
import com.pritetro.reachabilitylib.gestures.GesturePerformer
import com.pritetro.reachabilitylib.notices.StateNotice
import com.pritetro.reachabilitylib.settings.model.SessionMode
import com.pritetro.reachabilitylib.suse.CycleCompletableDefaults
import com.pritetro.reachabilitylib.injection.factories.UserIntent
import com.pritetro.reachabilitylib.session.factory.SessionFactory
import com.pritetro.reachabilitylib.swipepad.AccessibilityItemFinder
import com.pritetro.reachabilitylib.swipepad.SwipePadGestureDetector
import com.pritetro.reachabilitylib.suse.cycle.windows.Windows
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.withLatestFrom
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Collaborators are injected; the scheduler, toasts and both listener lists fall back to defaults,
 * so tests can replace the delay scheduler and observe motion starts and session ends.
 */
internal class CycleCompletable(
    private val windows: Windows,
    private val nuiService: BaseNuiService,
    private val activityManager: ActivityManager,
    private val motionStartsRelay: Observable<MotionEvent>,
    private val temporaryInterruption: TemporaryInterruption,
    private val gesturePerformer: GesturePerformer,
    private val cycleInfoBehavior: CycleInfo.Behavior,
    private val reachabilityDialogs: ReachabilityDialogs,
    private val sessionCompletableFactory: SessionFactory,
    private val accessibilityItemFinder: AccessibilityItemFinder,

    private val gestureDetectorFactory: SwipePadGestureDetector.Factory,
    private val uiScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val reachabilityToasts: ReachabilityToasts = ReachabilityToasts(),
    private val cycleMotionStartListeners: List<() -> Unit> = CycleCompletableDefaults.cycleMotionStartListeners(),
    private val sessionEndListeners: List<(result: List<UserIntent>) -> Unit> = CycleCompletableDefaults.sessionEndListeners()
): Completable() {

    /**
     * Receives raw motion events and narrows them with motionStartsFrom, so the primary
     * constructor only ever sees shared ACTION_DOWN events.
     */
    constructor(
        windows: Windows,
        nuiService: BaseNuiService,
        sessionFactory: SessionFactory,
        activityManager: ActivityManager,
        motionEventsRelay: Observable<MotionEvent>,
        temporaryInterruption: TemporaryInterruption,
        cycleInfoBehavior: CycleInfo.Behavior,
        reachabilityDialogs: ReachabilityDialogs,
        accessibilityItemFinder: AccessibilityItemFinder,
        swipePadGestureDetectorFactory: SwipePadGestureDetector.Factory,
        gesturePerformer: GesturePerformer
    ): this(
        windows, nuiService, activityManager, motionStartsFrom(motionEventsRelay),
        temporaryInterruption, gesturePerformer, cycleInfoBehavior, reachabilityDialogs,
        sessionFactory, accessibilityItemFinder, swipePadGestureDetectorFactory
    )

    /**
     * Triggers as they arrive, before the lock-task check decides whether they are handled.
     */
    private sealed class RawEvent {
        object CycleStart: RawEvent()
        object ConfigChange: RawEvent()
        // Holds the down event together with the CycleInfo that was latest when the touch
        // happened.
        class MotionStart(val cycleInfo: CycleInfo, val event: MotionEvent): RawEvent()
    }

    /**
     * Outcomes of handling one trigger; each one that reaches the end of the pipeline causes a
     * swipe pad redraw.
     */
    private sealed class Event {
        object CycleStart: Event()
        object ConfigChange: Event()
        object PostClick: Event()
        object PostLongClick: Event()
        data class SessionEnd(val sessionResult: List<UserIntent>): Event()
        object CanceledMotion: Event()
    }

    /**
     * withLatestFrom drops touches that arrive before cycleInfoBehavior has emitted. With DROP
     * backpressure and flatMapMaybe limited to one inner source, triggers arriving while a session
     * is running are discarded, not queued. delaySubscription waits for the first CycleInfo, so
     * the downstream withLatestFrom already has a value when CycleStart passes and does not drop
     * it.
     */
    override fun subscribeActual(observer: CompletableObserver) {
        motionStartsRelay
            .withLatestFrom<MotionEvent, CycleInfo, RawEvent>(cycleInfoBehavior) { event, cycleInfo ->
                RawEvent.MotionStart(cycleInfo, event)
            }
            .mergeWith(cycleInfoTriggers())
            .startWith(RawEvent.CycleStart)
            .toFlowable(BackpressureStrategy.DROP)
            .flatMapMaybe<Event>({ trigger ->
                startPermissionsCheck()
                // No cycle events are handled while the device is in lock task mode
                if (activityManager.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE) {
                    // Returning empty means no Event is emitted, so the swipe pad is not redrawn
                    // for a blocked trigger.
                    reachabilityToasts.blockedDuringAppPinning()
                    temporaryInterruption.request()
                    Maybe.empty<Event>()
                } else when (trigger) {
                    RawEvent.CycleStart -> Maybe.just<Event>(Event.CycleStart)
                    RawEvent.ConfigChange -> Maybe.just<Event>(Event.ConfigChange)
                    is RawEvent.MotionStart -> {
                        // Listeners fire on each accepted touch, before the magnification check
                        // and before any session is created.
                        for (listener in cycleMotionStartListeners) {
                            listener()
                        }
                        motionStartMaybe(trigger)
                    }
                    else -> throw AssertionError()
                }
            }, false, 1)
            .toObservable()
            .delaySubscription(cycleInfoBehavior.take(1))
            .withLatestFrom(cycleInfoBehavior)
            .doOnNext { (_, info) ->
                windows.swipePad(info)
            }
            .map { Unit }
            .ignoreElements()
            .doFinally { windows.hide() }
            .subscribe(observer)
    }

    /**
     * The pause after a session ends before the next trigger can be handled: 64 ms when the windows
     * move without animation (WindowAnimationDisabler), otherwise 300 ms.
     */
    private val postSessionCooldown: Long
        get() {
            if (WindowAnimationDisabler.isUsable) {
                return 64
            }
            return 300
        }

    /**
     * Shows the untouchable swipe pad when subscribed and completes at the first false
     * touchability value, without emitting anything.
     */
    private fun untouchableSwipePadCompletable(motionStart: RawEvent.MotionStart): Completable
        = windows.observeTouchabilityBehavior()
            .doOnSubscribe { windows.untouchableSwipePad(motionStart.cycleInfo) }
            .takeUntil { isTouchable -> !isTouchable }
            .ignoreElements()

    companion object {
        // share() lets several subscribers use one upstream subscription to the raw events.
        fun motionStartsFrom(rxMotionEvents: Observable<MotionEvent>): Observable<MotionEvent> =
            rxMotionEvents
                .filter { it.actionMasked == MotionEvent.ACTION_DOWN }
                .share()
    }

    // The first value is the current info; only later values are changes
    private fun cycleInfoTriggers(): Observable<RawEvent> =
        cycleInfoBehavior.skip(1)
            .map<RawEvent> { _ -> RawEvent.ConfigChange }

    private fun startPermissionsCheck() {}

    /**
     * The screen half is chosen from the raw x position: with a resolution width of 1080, x =
     * 539.6 counts as left and x = 540 as right. The session Single is created here but only
     * subscribed when a swipe starts. The untouchable session is preloaded as soon as the returned
     * Maybe is subscribed.
     */
    private fun motionStartMaybe(trigger: RawEvent.MotionStart): Maybe<Event> {
        // When magnificationState is 1, a notice and a dialog are shown and the touch produces no
        // Event.
        if (NuiApp.instance.magnificationState == 1) {
            StateNotice().show()
            reachabilityDialogs.showStateDialog()
            return Maybe.empty()
        }
        val rawPos = trigger.event.toRawPosF()
        val isLeft = rawPos.x < trigger.cycleInfo.resolution.width / 2
        // The session type comes from this trigger's CycleInfo, not from a later value.
        val sessionType = trigger.cycleInfo.getSessionType(trigger.cycleInfo.iup)
        val session = sessionCompletableFactory.create(isLeft, trigger.event, sessionType)
        // Rounds the float raw position to whole pixels for the gesture detector, for example
        // (12.5, 99.4) becomes (13, 99).
        val startPos = Pos(rawPos.x.roundToInt(), rawPos.y.roundToInt())
        val updateReasonSingle = gestureUpdateReasonSingle(session, trigger.event, startPos)
        return updateReasonSingle
            .flatMap<Event> { event ->
                if (event is Event.SessionEnd) {
                    // After a session, this waits for the pad to become untouchable, then waits
                    // for the cooldown on uiScheduler, and only then emits. Because of that, the
                    // next trigger cannot start sooner.
                    untouchableSwipePadCompletable(trigger)
                        .delay(postSessionCooldown, TimeUnit.MILLISECONDS, uiScheduler)
                        .andThen(Single.just(event))
                        .doFinally {
                            // doFinally runs the listeners on success, on error and on dispose
                            // alike, each time with the same session result.
                            for (listener in sessionEndListeners) {
                                listener(event.sessionResult)
                            }
                        }
                } else {
                    Single.just(event)
                }
            }
            .doOnSubscribe {
                // Uses the same rounded coordinates as startPos.
                windows.preloadUntouchableSession(session.getVisualsInfo(), session.getSessionInfo(), rawPos.x.roundToInt(), rawPos.y.roundToInt())
            }
            .toMaybe()
    }

    /**
     * Turns the detector's single result into an Event. Only a swipe start subscribes to the
     * session; clicks and long clicks act directly on the screen instead.
     */
    private fun gestureUpdateReasonSingle(
        sessionSingle: Single<List<UserIntent>>,
        startEvent: MotionEvent,
        startPos: Pos
    ): Single<Event> =
        gestureDetectorFactory
            .invoke(startEvent, nuiService.serviceInfoManager, accessibilityItemFinder)
            .resultSingle(startPos)
            .flatMap<Event> { gestureResult ->
                when (gestureResult) {
                    is SwipePadGestureDetector.Result.SwipeStart -> delayEnd(sessionSingle)
                    is SwipePadGestureDetector.Result.NodeLongClick -> Single.create<Event> { emitter ->
                        val item = gestureResult.clickableItem
                        // Performs the long click on the found item and recycles it, then reports
                        // PostLongClick.
                        item.longClickAndRecycle()
                        emitter.onSuccess(Event.PostLongClick)
                    }
                    is SwipePadGestureDetector.Result.Click -> gesturePerformer
                        .performClick(gestureResult.pos)
                        .map<Event> { _ -> Event.PostClick }
                        .delaySubscriptionUntilSessionIsPreloaded()
                    is SwipePadGestureDetector.Result.Canceled -> Single.just<Event>(Event.CanceledMotion)
                }
            }

    /**
     * The session Single is subscribed here, and its list of intents becomes the SessionEnd
     * payload.
     */
    private fun delayEnd(sessionSingle: Single<List<UserIntent>>): Single<Event.SessionEnd> =
        sessionSingle
            .flatMap { result ->
                Single.just(Event.SessionEnd(result))
            }

    /**
     * When iup is true, the session mode maps one to one onto a session type.
     */
    private fun CycleInfo.getSessionType(iup: Boolean): SessionType =
        if (!iup) {
            // When iup is false, sessionMode is ignored.
            SessionType.FREE
        } else {
            when (sessionMode) {
                SessionMode.SIMPLE -> SessionType.SIMPLE
                SessionMode.ADVANCED -> SessionType.ADVANCED
            }
        }

    /**
     * Defers subscribing to this Single until the windows first report that they are not
     * touchable, so a click is injected only after that point.
     */
    private fun <T> Single<T>.delaySubscriptionUntilSessionIsPreloaded(): Single<T> =
        delaySubscription(windows.observeTouchabilityBehavior().filter { isTouchable -> !isTouchable })
}
