/*
 * Turns one touch session into a user intent. onStart registers a long-click listener and a
 * one-shot end-session subscription. onHandleEvent feeds each event to gesture recognition and
 * edge actions, and onUpdateUiModels lets the base class move the UI only while the gesture is a
 * movement. onFinish reads the recognized result to choose the intent, mapping a finger point from
 * the tracker bounds onto the cursor bounds with the same linear map and clamp in every branch.
 * The hasFinishedSession flag, set by the end-session subscription, is the shared state: once it
 * is set, events and UI updates are ignored. If onStart is never called, the flag never changes
 * and long clicks get no toast or haptic.
 */
package com.pritetro.reachabilitylib.session.motion.processors

import android.view.MotionEvent
import com.pritetro.ankoba.ext.toRawPosF
import com.pritetro.ankoba.floatvector.FloatVector2
import com.pritetro.ankoba.floatvector.implementations.MutablePosF
import com.pritetro.ankoba.floatvector.implementations.PosF
import com.pritetro.reachabilitylib.abstractions.ReachabilityToasts
import com.pritetro.reachabilitylib.cycle.GestureRecognition
import com.pritetro.reachabilitylib.cycle.LongPressDuration
import com.pritetro.reachabilitylib.injection.factories.SessionHapticFeedback
import com.pritetro.reachabilitylib.injection.factories.SessionInfo
import com.pritetro.reachabilitylib.injection.factories.UserIntent
import com.pritetro.reachabilitylib.injection.factories.settings.EdgeActionsModel
import com.pritetro.reachabilitylib.injection.factories.settings.EndSessionAction
import com.pritetro.reachabilitylib.cursor.CursorViewModel
import com.pritetro.reachabilitylib.trail.TrailModel
import com.pritetro.reachabilitylib.ripples.RipplesViewModel
import com.pritetro.reachabilitylib.di.sensor.TrackerViewModel
import com.pritetro.reachabilitylib.suse.cycle.session.motion.processors.AbsMotionProcessor
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * The finger positions it handles are raw screen coordinates inside the tracker bounds; cursor,
 * ripple and click positions are those points after mapping onto the cursor bounds.
 */
class ConsecutiveClickOrPositioning(
    trailModel: TrailModel,
    sessionInfo: SessionInfo,
    rxMotionEvents: Observable<MotionEvent>,
    cursorViewModel: CursorViewModel,
    trackerViewModel: TrackerViewModel,
    private val initFingerPos: FloatVector2<*>,
    private val forbidLongClicks: Boolean,
    private val finishInActionMode: Boolean,
    private val edgeActionsModel: EdgeActionsModel,
    private val ripplesViewModel: RipplesViewModel,
    private val longPressDuration: LongPressDuration,
    private val hapticFeedback: SessionHapticFeedback,
    private val gestureRecognition: GestureRecognition,
    private val reachabilityToasts: ReachabilityToasts = ReachabilityToasts(),
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
): AbsMotionProcessor(
    trackerViewModel,
    cursorViewModel,
    trailModel,
    sessionInfo,
    rxMotionEvents
) {

    /**
     * Set only by the EndSessionAction subscription and never reset, so one instance serves a
     * single session.
     */
    private var hasFinishedSession = false

    /**
     * Returns the unmapped finger position in the intent; the cursor is moved only when
     * finishInActionMode is true, otherwise it stays where the last UI update left it.
     */
    private fun positioning(fingerPos: FloatVector2<*>): UserIntent.Positioning {
        if (finishInActionMode) {
            // Map the finger position from the tracker bounds onto the cursor bounds and clamp it there
            val scaleX = (fingerPos.x - sessionInfo.trackerBounds.left) /
                    (sessionInfo.trackerBounds.right - sessionInfo.trackerBounds.left)
            // Example: tracker left 0 and right 200, cursor left 100 and right 500, finger x 50
            // gives scaleX 0.25 and mappedX 100 + 400 * 0.25 = 200.
            val mappedX = sessionInfo.cursorBounds.left +
                    (sessionInfo.cursorBounds.right - sessionInfo.cursorBounds.left) * scaleX
            val scaleY = (fingerPos.y - sessionInfo.trackerBounds.top) /
                    (sessionInfo.trackerBounds.bottom - sessionInfo.trackerBounds.top)
            val mappedY = sessionInfo.cursorBounds.top +
                    (sessionInfo.cursorBounds.bottom - sessionInfo.cursorBounds.top) * scaleY
            val minX = sessionInfo.cursorBounds.left
            val maxX = sessionInfo.cursorBounds.right
            // Throws IllegalArgumentException when the cursor bounds are inverted, before any
            // cursor move happens.
            require(minX <= maxX) { "min=$minX, max=$maxX" }
            // A finger outside the tracker gives a scale outside 0..1, for example x 250 gives
            // 1.25 and mappedX 600, which is clamped to 500 here.
            var clampedX = if (mappedX < minX) minX else mappedX
            if (clampedX > maxX) clampedX = maxX
            val minY = sessionInfo.cursorBounds.top
            val maxY = sessionInfo.cursorBounds.bottom
            require(minY <= maxY) { "min=$minY, max=$maxY" }
            var clampedY = if (mappedY < minY) minY else mappedY
            if (clampedY > maxY) clampedY = maxY
            cursorViewModel.moveTo(MutablePosF(clampedX, clampedY))
        }
        return UserIntent.Positioning(fingerPos)
    }

    override fun onHandleEvent(event: MotionEvent) {
        if (hasFinishedSession) {
            return
        }
        // Recognition must see every event so that its result is settled by the time onFinish
        // reads it.
        gestureRecognition.process(event)
        edgeActionsModel.onMotionEvent(event, false)
    }

    /**
     * Every branch returns a UserIntent; a recognition result other than the five handled values
     * ends in AssertionError.
     */
    override fun onFinish(lastEvent: MotionEvent): UserIntent {
        // Cleared rather than disposed; this drops the end-session subscription so a later
        // EndSessionAction emission cannot hide views after this session has ended.
        compositeDisposable.clear()
        val lastResult = gestureRecognition.result

        // An edge action that ended the session takes precedence over whatever the recognizer
        // reported.
        return if (hasFinishedSession) {
            ripplesViewModel.hide()
            UserIntent.FinishedByEdgeAction
        } else if (lastResult == GestureRecognition.Result.WAITING
            || lastResult == GestureRecognition.Result.CANCELED) {
            // Map the raw event position onto the cursor bounds
            val scaleX = (lastEvent.rawX - sessionInfo.trackerBounds.left) /
                    (sessionInfo.trackerBounds.right - sessionInfo.trackerBounds.left)
            val mappedX = sessionInfo.cursorBounds.left +
                    (sessionInfo.cursorBounds.right - sessionInfo.cursorBounds.left) * scaleX
            val scaleY = (lastEvent.rawY - sessionInfo.trackerBounds.top) /
                    (sessionInfo.trackerBounds.bottom - sessionInfo.trackerBounds.top)
            val mappedY = sessionInfo.cursorBounds.top +
                    (sessionInfo.cursorBounds.bottom - sessionInfo.cursorBounds.top) * scaleY
            val minX = sessionInfo.cursorBounds.left
            val maxX = sessionInfo.cursorBounds.right
            require(minX <= maxX) { "min=$minX, max=$maxX" }
            var clampedX = if (mappedX < minX) minX else mappedX
            if (clampedX > maxX) clampedX = maxX
            val minY = sessionInfo.cursorBounds.top
            val maxY = sessionInfo.cursorBounds.bottom
            require(minY <= maxY) { "min=$minY, max=$maxY" }
            var clampedY = if (mappedY < minY) minY else mappedY
            if (clampedY > maxY) clampedY = maxY
            // Uses the last event's position, not the initial one, so the cursor lands where the
            // finger was lifted or cancelled.
            val eventMappedPos = MutablePosF(clampedX, clampedY)
            cursorViewModel.moveTo(eventMappedPos)
            // The intent carries the unmapped raw position, while the cursor was moved to the
            // mapped one.
            UserIntent.CanceledMotion(lastEvent.toRawPosF())
        } else if (lastResult == GestureRecognition.Result.MOVEMENT) {
            // A movement ends at the lift point; the cursor follows it only in finishInActionMode.
            positioning(lastEvent.toRawPosF())
        } else if (lastResult == GestureRecognition.Result.CLICK) {

            // Click feedback is given here at finish time, unlike long-click haptics, which fire
            // from the listener registered in onStart.
            hapticFeedback.click()
            cursorViewModel.showClick()

            // Map the initial finger position onto the cursor bounds
            val scaleX = (initFingerPos.x - sessionInfo.trackerBounds.left) /
                    (sessionInfo.trackerBounds.right - sessionInfo.trackerBounds.left)
            val mappedX = sessionInfo.cursorBounds.left +
                    (sessionInfo.cursorBounds.right - sessionInfo.cursorBounds.left) * scaleX
            val scaleY = (initFingerPos.y - sessionInfo.trackerBounds.top) /
                    (sessionInfo.trackerBounds.bottom - sessionInfo.trackerBounds.top)
            val mappedY = sessionInfo.cursorBounds.top +
                    (sessionInfo.cursorBounds.bottom - sessionInfo.cursorBounds.top) * scaleY
            val minX = sessionInfo.cursorBounds.left
            val maxX = sessionInfo.cursorBounds.right
            require(minX <= maxX) { "min=$minX, max=$maxX" }
            var clampedX = if (mappedX < minX) minX else mappedX
            if (clampedX > maxX) clampedX = maxX
            val minY = sessionInfo.cursorBounds.top
            val maxY = sessionInfo.cursorBounds.bottom
            require(minY <= maxY) { "min=$minY, max=$maxY" }
            var clampedY = if (mappedY < minY) minY else mappedY
            if (clampedY > maxY) clampedY = maxY

            // The ripple is drawn at the mapped initial finger position, the same point clickPos
            // returns below.
            ripplesViewModel.showClick(clampedX, clampedY)

            // Both the raw initial position and its mapped, clamped counterpart are passed on.
            UserIntent.Click(initFingerPos, clickPos())

        } else if (lastResult == GestureRecognition.Result.LONG_CLICK) {
            // A forbidden long click is downgraded to positioning at the initial finger point; the
            // toast was already shown by the listener.
            if (forbidLongClicks) {
                positioning(initFingerPos)
            } else {

                // The same duration drives both the cursor animation and the long-click ripple so
                // that they stay in step.
                val duration = longPressDuration.millis
                cursorViewModel.animate(duration)

                // Map the initial finger position onto the cursor bounds
                val scaleX = (initFingerPos.x - sessionInfo.trackerBounds.left) /
                        (sessionInfo.trackerBounds.right - sessionInfo.trackerBounds.left)
                val mappedX = sessionInfo.cursorBounds.left +
                        (sessionInfo.cursorBounds.right - sessionInfo.cursorBounds.left) * scaleX
                val scaleY = (initFingerPos.y - sessionInfo.trackerBounds.top) /
                        (sessionInfo.trackerBounds.bottom - sessionInfo.trackerBounds.top)
                val mappedY = sessionInfo.cursorBounds.top +
                        (sessionInfo.cursorBounds.bottom - sessionInfo.cursorBounds.top) * scaleY
                val minX = sessionInfo.cursorBounds.left
                val maxX = sessionInfo.cursorBounds.right
                require(minX <= maxX) { "min=$minX, max=$maxX" }
                var clampedX = if (mappedX < minX) minX else mappedX
                if (clampedX > maxX) clampedX = maxX
                val minY = sessionInfo.cursorBounds.top
                val maxY = sessionInfo.cursorBounds.bottom
                require(minY <= maxY) { "min=$minY, max=$maxY" }
                var clampedY = if (mappedY < minY) minY else mappedY
                if (clampedY > maxY) clampedY = maxY

                ripplesViewModel.showLongClick(
                    clampedX,
                    clampedY,
                    duration
                )

                // Like the click branch, this uses the initial finger position, so drift during
                // the press does not move the target.
                UserIntent.LongClick(initFingerPos, clickPos())
            }
        } else throw AssertionError()
    }

    // The initial finger position mapped from the tracker bounds onto the cursor bounds and clamped there
    private fun clickPos(): PosF {
        // Example: tracker top 0 and bottom 400, cursor top 200 and bottom 1000, initial y 100
        // gives scaleY 0.25 and mappedY 200 + 800 * 0.25 = 400.
        val scaleX = (initFingerPos.x - sessionInfo.trackerBounds.left) /
                (sessionInfo.trackerBounds.right - sessionInfo.trackerBounds.left)
        val mappedX = sessionInfo.cursorBounds.left +
                (sessionInfo.cursorBounds.right - sessionInfo.cursorBounds.left) * scaleX
        val scaleY = (initFingerPos.y - sessionInfo.trackerBounds.top) /
                (sessionInfo.trackerBounds.bottom - sessionInfo.trackerBounds.top)
        val mappedY = sessionInfo.cursorBounds.top +
                (sessionInfo.cursorBounds.bottom - sessionInfo.cursorBounds.top) * scaleY
        val minX = sessionInfo.cursorBounds.left
        val maxX = sessionInfo.cursorBounds.right
        require(minX <= maxX) { "min=$minX, max=$maxX" }
        var clampedX = if (mappedX < minX) minX else mappedX
        if (clampedX > maxX) clampedX = maxX
        val minY = sessionInfo.cursorBounds.top
        val maxY = sessionInfo.cursorBounds.bottom
        require(minY <= maxY) { "min=$minY, max=$maxY" }
        var clampedY = if (mappedY < minY) minY else mappedY
        if (clampedY > maxY) clampedY = maxY
        // The result always lies inside the cursor bounds, even when the initial finger point was
        // outside the tracker bounds.
        return PosF(clampedX, clampedY)
    }

    override fun onStart() {
        // Haptic feedback fires on every recognized long click, even when long clicks are
        // forbidden and only the toast explains it.
        gestureRecognition.addLongClickListener {
            if (forbidLongClicks) {
                reachabilityToasts.longClickAreNotAvailableInFree()
            }
            hapticFeedback.longClick()
        }

        // take(1) limits the effect to the first emission; the subscription is kept in
        // compositeDisposable so onFinish can drop it.
        compositeDisposable.add(EndSessionAction.observe()
            .take(1)
            .subscribe {
                // The flag is set before the views are hidden, and from then on onHandleEvent and
                // onUpdateUiModels return early.
                hasFinishedSession = true
                trackerViewModel.hide()
                cursorViewModel.hide()
                trailViewModel.hide()
            })
    }

    override fun onUpdateUiModels(motionEvent: MotionEvent) {
        if (hasFinishedSession) {
            return
        }
        // Before recognition settles on a movement, for example during a press that may become a
        // click, the cursor and trail are not updated by the base class.
        if (gestureRecognition.result == GestureRecognition.Result.MOVEMENT) {
            super.onUpdateUiModels(motionEvent)
        }
    }
}
