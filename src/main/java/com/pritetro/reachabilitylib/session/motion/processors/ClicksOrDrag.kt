/*
 * Turns one touch stream into a single user intent: a click, a long click, a drag, a repositioning
 * or an edge-action finish. While waiting, each event goes to the gesture recognizer and is
 * recorded into the gesture recorder in cursor-space coordinates. A MOVEMENT result starts a drag.
 * A CancelDragAction during a drag switches to positioning, and an EndSessionAction then finishes
 * the session. onFinish reads the recognizer result and the reached state to pick the intent, and
 * clears the action subscriptions.
 */
package com.pritetro.reachabilitylib.session.motion.processors

import android.view.MotionEvent

import com.pritetro.ankoba.ext.duration
import com.pritetro.ankoba.ext.setLocationToOrigin
import com.pritetro.ankoba.ext.setRawCoordinatesTo
import com.pritetro.ankoba.ext.traverseHistory
import com.pritetro.ankoba.floatvector.FloatVector2
import com.pritetro.ankoba.floatvector.implementations.MutablePosF
import com.pritetro.ankoba.floatvector.implementations.PosF
import com.pritetro.ankoba.logging.Level
import com.pritetro.ankoba.logging.defaultLevel
import com.pritetro.ankoba.logging.defaultTag
import com.pritetro.ankoba.logging.logger
import com.pritetro.reachabilitylib.cycle.GestureRecognition
import com.pritetro.reachabilitylib.cycle.LongPressDuration
import com.pritetro.reachabilitylib.injection.factories.SessionHapticFeedback
import com.pritetro.reachabilitylib.injection.factories.SessionInfo
import com.pritetro.reachabilitylib.injection.factories.UserIntent
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo
import com.pritetro.reachabilitylib.injection.factories.settings.CancelDragAction
import com.pritetro.reachabilitylib.injection.factories.settings.EdgeActionsModel
import com.pritetro.reachabilitylib.injection.factories.settings.EndSessionAction
import com.pritetro.reachabilitylib.session.motion.GestureRecorder
import com.pritetro.reachabilitylib.cursor.CursorViewModel
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel
import com.pritetro.reachabilitylib.trail.TrailModel
import com.pritetro.reachabilitylib.ripples.RipplesViewModel
import com.pritetro.reachabilitylib.di.sensor.TrackerViewModel
import com.pritetro.reachabilitylib.suse.cycle.session.motion.processors.AbsMotionProcessor

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * The action subscriptions go into compositeDisposable, which onFinish clears. Playback-model
 * changes are written through gesturePlaybackModelHolder, so anything reading the holder sees
 * them.
 */
class ClicksOrDrag(
    trailModel: TrailModel,
    sessionInfo: SessionInfo,
    rxMotionEvents: Observable<MotionEvent>,
    cursorViewModel: CursorViewModel,
    trackerViewModel: TrackerViewModel,
    private val initFingerPos: FloatVector2<*>,
    private val visualsInfo: VisualsInfo,
    private val gestureRecorder: GestureRecorder,
    private val edgeActionsModel: EdgeActionsModel,
    private val ripplesViewModel: RipplesViewModel,
    private val longPressDuration: LongPressDuration,
    private val hapticFeedback: SessionHapticFeedback,
    private val gestureRecognition: GestureRecognition,
    private val gesturePlaybackModelHolder: GesturePlaybackModel.Holder,
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
) : AbsMotionProcessor(
    trackerViewModel,
    cursorViewModel,
    trailModel,
    sessionInfo,
    rxMotionEvents
) {
    /**
     * States are only entered in this order: waiting, then drag, then positioning, then finished.
     * Any later state can only be reached from the one before it.
     */
    enum class State {
        FINISHED_SESSION_BY_EDGE_ACTION,
        POSITIONING_AFTER_CANCELED_DRAG,
        WAITING_FOR_GESTURE_DETECTOR,
        DRAG
    }

    private var state = State.WAITING_FOR_GESTURE_DETECTOR
    private var startTime: Long = 0
    /**
     * Raw coordinates of the most recently handled event. This same mutable instance is passed
     * into the Drag, Positioning and CanceledMotion intents.
     */
    private val lastFingerPos = MutablePosF(0f, 0f)

    /**
     * Reading and writing go straight to the holder; this class keeps no copy of the model.
     */
    private var gesturePlaybackModel: GesturePlaybackModel
        get() = gesturePlaybackModelHolder.gesturePlaybackModel
        set(value) {
            gesturePlaybackModelHolder.gesturePlaybackModel = value
        }

    /**
     * Maps a point from the tracking bounds onto the cursor bounds, clamped to the cursor bounds.
     */
    private inline fun <T> screenToTracking(x: Float, y: Float, block: (Float, Float) -> T): T {
        val info = sessionInfo
        // Linear map from tracking bounds to cursor bounds, then clamped. With tracking x 0..1000
        // and cursor x 100..300, x = 500 gives 100 + 200 * 0.5 = 200, and x = 1200 gives 340,
        // clamped to 300.
        val trackingX = info.cursorBounds.left +
                (info.cursorBounds.right - info.cursorBounds.left) *
                ((x - info.trackingBounds.left) / (info.trackingBounds.right - info.trackingBounds.left))
        val trackingY = info.cursorBounds.top +
                (info.cursorBounds.bottom - info.cursorBounds.top) *
                ((y - info.trackingBounds.top) / (info.trackingBounds.bottom - info.trackingBounds.top))
        return block(
            clamp(trackingX, info.cursorBounds.left, info.cursorBounds.right),
            clamp(trackingY, info.cursorBounds.top, info.cursorBounds.bottom)
        )
    }

    private fun clamp(value: Float, min: Float, max: Float): Float {
        // Throws IllegalArgumentException when the bounds are inverted, for example cursor right
        // < left.
        require(min <= max) { "min=$min, max=$max" }
        return if (value < min) min else if (value > max) max else value
    }

    private fun addEventToGestureRecorder(motionEvent: MotionEvent) {
        // Works on an obtained copy, so setLocationToOrigin does not alter the event that callers
        // still use.
        val e = MotionEvent.obtain(motionEvent).apply {
            setLocationToOrigin()

            // Each x, y, time the extension yields is mapped into cursor space and stored with
            // time relative to the original down time. A sample 150 ms after ACTION_DOWN is stored
            // as 150.
            traverseHistory { x, y, time ->
                screenToTracking(x, y) { trackingX, trackingY ->
                    gestureRecorder.add(
                        trackingX,
                        trackingY,
                        time - motionEvent.downTime
                    )
                }
            }
        }
        // Returns the copy to the MotionEvent pool, so it must not be touched after this line.
        e.recycle()
    }

    private fun clickPos() = screenToTracking(initFingerPos.x, initFingerPos.y) { x, y ->
        PosF(x, y)
    }

    private fun startDrag() {
        // take(1) makes only the first cancel count. Keeping the subscription in
        // compositeDisposable lets onFinish drop it if no cancel arrives.
        compositeDisposable.add(
            CancelDragAction.observe().take(1).subscribe {
                startPositioning()
            }
        )

        state = State.DRAG

        // Playback now shows the live recording that DRAG events keep extending.
        gesturePlaybackModel = GesturePlaybackModel.Recording(
            gestureRecorder,
            visualsInfo
        )
    }

    private fun startPositioning() {
        state = State.POSITIONING_AFTER_CANCELED_DRAG

        // The cursor jumps to where the finger last was, mapped into cursor bounds.
        cursorViewModel.moveTo(
            screenToTracking(lastFingerPos.x, lastFingerPos.y) { x, y -> MutablePosF(x, y) }
        )

        gesturePlaybackModel = GesturePlaybackModel.Empty()

        // Only after a canceled drag can an end-session action finish the session.
        compositeDisposable.add(
            EndSessionAction.observe().take(1).subscribe {
                finishSessionByEdgeAction()
            }
        )
    }

    private fun finishSessionByEdgeAction() {
        // In this state onHandleEvent ignores further events, and onUpdateUiModels skips UI
        // updates.
        state = State.FINISHED_SESSION_BY_EDGE_ACTION
        trackerViewModel.hide()
        cursorViewModel.hide()
        trailViewModel.hide()
    }

    override fun onHandleEvent(event: MotionEvent) {
        // 0 means not yet set; the first handled event's down time fills it.
        if (startTime == 0L) {
            startTime = event.downTime
        }

        when (state) {
            State.WAITING_FOR_GESTURE_DETECTOR -> {
                // The recognizer sees the event before it is recorded. The event that yields
                // MOVEMENT is therefore already in the recorder when the drag starts.
                gestureRecognition.process(event)
                addEventToGestureRecorder(event)
                if (gestureRecognition.result === GestureRecognition.Result.MOVEMENT) {
                    startDrag()
                }
            }
            State.DRAG -> {
                // Events whose duration is above 10000 are no longer recorded and end in
                // ExceededMaxGestureDuration.
                if (10000L >= event.duration) {
                    addEventToGestureRecorder(event)
                    // Edge actions get before = true during a drag and before = false while
                    // positioning.
                    edgeActionsModel.onMotionEvent(
                        event,
                        before = true
                    )
                } else userIntentRelay.onNext(UserIntent.ExceededMaxGestureDuration)
            }
            State.POSITIONING_AFTER_CANCELED_DRAG -> {
                edgeActionsModel.onMotionEvent(event, before = false)
            }
            else -> {
            }
        }
        // Runs after every branch, including the ignored finished state. lastFingerPos therefore
        // always holds the latest event's raw position.
        event.setRawCoordinatesTo(lastFingerPos)
    }

    override fun onFinish(lastEvent: MotionEvent): UserIntent {
        // Disposes any pending cancel or end-session subscription, so no action can change the
        // state after finishing.
        compositeDisposable.clear()

        val result = gestureRecognition.result
        // Branch order matters. The result stays MOVEMENT after a drag is canceled, so the
        // positioning and finished checks must come before the MOVEMENT check. Otherwise a
        // canceled drag would be reported as a Drag. Cancellation or a WAITING result wins over
        // everything else.
        return when {
            // No gesture was recognized or the stream was cancelled
            result == GestureRecognition.Result.WAITING
                    || lastEvent.action == MotionEvent.ACTION_CANCEL -> {

                // Only a WAITING result is logged; an ACTION_CANCEL with a recognized gesture is
                // not.
                if (result === GestureRecognition.Result.WAITING) {
                    val level: Level = defaultLevel
                    val tag = defaultTag
                    logger?.log("unexpected stream termination", tag, level)
                }

                // The cursor is placed at the final event's raw position, mapped and clamped into
                // cursor bounds.
                cursorViewModel.moveTo(
                    screenToTracking(lastEvent.rawX, lastEvent.rawY) { x, y -> MutablePosF(x, y) }
                )
                UserIntent.CanceledMotion(lastFingerPos)
            }
            state == State.POSITIONING_AFTER_CANCELED_DRAG -> {
                cursorViewModel.moveTo(
                    screenToTracking(lastEvent.rawX, lastEvent.rawY) { x, y -> MutablePosF(x, y) }
                )
                UserIntent.Positioning(lastFingerPos)
            }
            state == State.FINISHED_SESSION_BY_EDGE_ACTION -> {
                ripplesViewModel.hide()
                UserIntent.FinishedByEdgeAction
            }
            result === GestureRecognition.Result.MOVEMENT -> {
                // The cursor animation lasts as long as the recorded gesture.
                cursorViewModel.animate(gestureRecorder.lastDuration)
                UserIntent.Drag(gestureRecorder, lastFingerPos)
            }
            result === GestureRecognition.Result.CLICK -> {
                hapticFeedback.click()
                cursorViewModel.showClick()
                // The ripple is drawn at the mapped start position. The intent carries both the
                // raw start position and that mapped position.
                screenToTracking(this.initFingerPos.x, this.initFingerPos.y) { x, y ->
                    ripplesViewModel.showClick(x, y)
                }
                UserIntent.Click(initFingerPos, clickPos())
            }
            result === GestureRecognition.Result.LONG_CLICK -> {
                // The same long-press duration drives both the cursor animation and the ripple.
                val duration = longPressDuration.millis
                cursorViewModel.animate(duration)
                screenToTracking(this.initFingerPos.x, this.initFingerPos.y) { x, y ->
                    ripplesViewModel.showLongClick(x, y, duration)
                }

                UserIntent.LongClick(initFingerPos, clickPos())
            }
            else -> throw AssertionError()
        }
    }

    override fun onStart() {
        // The haptic long-click is triggered by the recognizer's listener rather than in onFinish,
        // so it can fire while the finger is still down.
        gestureRecognition.addLongClickListener(hapticFeedback::longClick)
    }

    override fun onUpdateUiModels(motionEvent: MotionEvent) {
        // Only the drag and positioning states refresh the base UI models; waiting and finished
        // leave them unchanged.
        when (state) {
            State.DRAG ->
                super.onUpdateUiModels(motionEvent)
            State.POSITIONING_AFTER_CANCELED_DRAG ->
                super.onUpdateUiModels(motionEvent)
            else -> {}
        }
    }
}
