/*
 * Drives the tracker, cursor and trail views during a positioning gesture and turns the gesture's
 * final event into a UserIntent. onStart subscribes to the first EndSessionAction emission. That
 * emission sets hasFinishedSession and hides the views, after which edge-action forwarding and UI
 * updates stop. The first UI update places the cursor by mapping the raw touch point from the
 * tracking bounds into the cursor bounds, and later updates go to the base processor. onFinish
 * drops the subscription, then picks the intent from the flag and the last event's action.
 */
package com.pritetro.reachabilitylib.suse.cycle.session.motion.processors

import android.view.MotionEvent
import com.pritetro.ankoba.ext.toRawPosF
import com.pritetro.ankoba.floatvector.implementations.MutablePosF
import com.pritetro.reachabilitylib.injection.factories.SessionInfo
import com.pritetro.reachabilitylib.injection.factories.UserIntent
import com.pritetro.reachabilitylib.injection.factories.settings.EdgeActionsModel
import com.pritetro.reachabilitylib.injection.factories.settings.EndSessionAction
import com.pritetro.reachabilitylib.cursor.CursorViewModel
import com.pritetro.reachabilitylib.trail.TrailModel
import com.pritetro.reachabilitylib.ripples.RipplesViewModel
import com.pritetro.reachabilitylib.di.sensor.TrackerViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * A motion processor that handles all UI work required during the positioning phase.
 * Detects the user's thumb lift or an [EndSessionAction] emission to determine when to
 * close the phase.
 */
class Positioning(
        trailModel: TrailModel,
        sessionInfo: SessionInfo,
        rxMotionEvents: Observable<MotionEvent>,
        cursorViewModel: CursorViewModel,
        trackerViewModel: TrackerViewModel,
        private val revealAnimation: Boolean,
        private val finishInActionMode: Boolean,
        private val edgeActionsModel: EdgeActionsModel,
        private val ripplesViewModel: RipplesViewModel,
        private val compositeDisposable: CompositeDisposable = CompositeDisposable()
) : AbsMotionProcessor(trackerViewModel, cursorViewModel, trailModel, sessionInfo, rxMotionEvents) {


    /**
     * Set to false by the first onUpdateUiModels call that runs before a session end. Nothing here
     * resets it, so only that one event gets the direct cursor placement.
     */
    private var isFirstEvent: Boolean = true

    /**
     * Set once an [EndSessionAction] was emitted
     */
    private var hasFinishedSession = false

    override fun onHandleEvent(event: MotionEvent) {
        // Each event goes to the edge actions model with false as its second argument until an end
        // session action arrives.
        if (!hasFinishedSession) edgeActionsModel.onEventPositioning(event, false)
    }

    override fun onFinish(lastEvent: MotionEvent): UserIntent {

        // Disposing the subscription first means a later EndSessionAction cannot set the flag or
        // hide views after the phase has closed.
        compositeDisposable.clear()

        // A finish by edge action wins over the last event's action, whatever that action is.
        return if (hasFinishedSession) {
            ripplesViewModel.hide()
            UserIntent.FinishedByEdgeAction
        } else when (lastEvent.action) {
            // Lifting the thumb confirms the position. The intent carries the raw screen point of
            // the lift, not the mapped cursor point.
            MotionEvent.ACTION_UP -> {

                if (finishInActionMode && !hasFinishedSession) {
                    /** Transforms the raw x,y to the session constraints and forces the cursor to be in view. */

                    val rawX = lastEvent.rawX
                    val rawY = lastEvent.rawY

                    val from = sessionInfo.trackingBounds
                    val to = sessionInfo.cursorBounds
                    // Linear map of the raw point from the tracking bounds onto the
                    // cursor bounds. For example, with from.left 0 and from.right 100,
                    // to.left 200 and to.right 600, a rawX of 50 maps to 200 + 400 * 0.5 = 400.
                    val mappedX = to.left + (to.right - to.left) * ((rawX - from.left) / (from.right - from.left))
                    val mappedY = to.top + (to.bottom - to.top) * ((rawY - from.top) / (from.bottom - from.top))

                    // require throws IllegalArgumentException if the cursor bounds are inverted.
                    // It runs before clamping, so a rawX of 120 with tracking 0..100 and cursor
                    // 200..600 maps to 680 and is clamped to 600.
                    require(to.left <= to.right) { "min=${to.left}, max=${to.right}" }
                    val x = if (mappedX < to.left) to.left else if (mappedX > to.right) to.right else mappedX
                    require(to.top <= to.bottom) { "min=${to.top}, max=${to.bottom}" }
                    val y = if (mappedY < to.top) to.top else if (mappedY > to.bottom) to.bottom else mappedY

                    cursorViewModel.onActionBegan(MutablePosF(x, y))
                }

                // In action mode, onActionBegan runs at the clamped point above before this intent
                // is built.
                UserIntent.Positioning(lastEvent.toRawPosF())
            }
            else -> {

                // Any other final action, such as ACTION_CANCEL, gives CanceledMotion. In action
                // mode the cursor is moved with moveTo at the mapped point rather than begun.
                if (finishInActionMode && !hasFinishedSession) {
                    val rawX = lastEvent.rawX
                    val rawY = lastEvent.rawY

                    val from = sessionInfo.trackingBounds
                    val to = sessionInfo.cursorBounds
                    val mappedX = to.left + (to.right - to.left) * ((rawX - from.left) / (from.right - from.left))
                    val mappedY = to.top + (to.bottom - to.top) * ((rawY - from.top) / (from.bottom - from.top))

                    require(to.left <= to.right) { "min=${to.left}, max=${to.right}" }
                    val x = if (mappedX < to.left) to.left else if (mappedX > to.right) to.right else mappedX
                    require(to.top <= to.bottom) { "min=${to.top}, max=${to.bottom}" }
                    val y = if (mappedY < to.top) to.top else if (mappedY > to.bottom) to.bottom else mappedY


                    cursorViewModel.moveTo(MutablePosF(x, y))
                }

                UserIntent.CanceledMotion(lastEvent.toRawPosF())
            }
        }
    }

    override fun onStart() {
        // The base start runs before the subscription is added, so base setup comes first.
        super.onStart()
        // The first emission ends the session.
        compositeDisposable.add(EndSessionAction.observe()
                .take(1)
                .subscribe {
                    // From here on, onHandleEvent and onUpdateUiModels do nothing, and onFinish
                    // returns FinishedByEdgeAction.
                    hasFinishedSession = true
                    trackerViewModel.hide()
                    cursorViewModel.hide()
                    trailViewModel.hide()
                })
    }

    override fun onUpdateUiModels(motionEvent: MotionEvent) {
        if (!hasFinishedSession) {
            if (isFirstEvent) {
                isFirstEvent = false

                trailViewModel.process(motionEvent, sessionInfo)
                // The second argument tells the tracker whether more events are expected after
                // this one.
                trackerViewModel.update(motionEvent, !isLastEvent)

                val rawX = motionEvent.rawX
                val rawY = motionEvent.rawY

                val from = sessionInfo.trackingBounds
                val to = sessionInfo.cursorBounds
                val mappedX = to.left + (to.right - to.left) * ((rawX - from.left) / (from.right - from.left))
                val mappedY = to.top + (to.bottom - to.top) * ((rawY - from.top) / (from.bottom - from.top))

                require(to.left <= to.right) { "min=${to.left}, max=${to.right}" }
                val x = if (mappedX < to.left) to.left else if (mappedX > to.right) to.right else mappedX
                require(to.top <= to.bottom) { "min=${to.top}, max=${to.bottom}" }
                val y = if (mappedY < to.top) to.top else if (mappedY > to.bottom) to.bottom else mappedY

                // revealAnimation chooses whether the first point starts the cursor with
                // onActionBegan or just moves it there.
                if (revealAnimation) cursorViewModel.onActionBegan(MutablePosF(x, y))
                else cursorViewModel.moveTo(MutablePosF(x, y))
            } else {
                // Every event after the first goes to the base class update.
                super.onUpdateUiModels(motionEvent)
            }
        }
    }
}
