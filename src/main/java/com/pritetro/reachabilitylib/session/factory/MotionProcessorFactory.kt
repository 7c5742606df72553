/*
 * Builds the three kinds of motion processor a session can run, passing each one the same models
 * that the factory holds for its lifetime. Each processor gets its own event stream, made by
 * putting a start event in front of the shared events relay. ClicksOrDrag and
 * ConsecutiveClickOrPositioning also each get a fresh GestureRecognition built from the touch
 * slop. Only ClicksOrDrag gets a new GestureRecorder and the playback model holder. Positioning
 * can be built without a start event.
 */
package com.pritetro.reachabilitylib.session.factory

import android.graphics.Path
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.pritetro.ankoba.floatvector.FloatVector2
import com.pritetro.reachabilitylib.cursor.CursorViewModel
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel
import com.pritetro.reachabilitylib.cycle.GestureRecognition
import com.pritetro.reachabilitylib.cycle.LongPressDuration
import com.pritetro.reachabilitylib.di.sensor.TrackerViewModel
import com.pritetro.reachabilitylib.injection.factories.SessionHapticFeedback
import com.pritetro.reachabilitylib.injection.factories.SessionInfo
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo
import com.pritetro.reachabilitylib.injection.factories.settings.EdgeActionsModel
import com.pritetro.reachabilitylib.ripples.RipplesViewModel
import com.pritetro.reachabilitylib.session.motion.GestureRecorder
import com.pritetro.reachabilitylib.session.motion.processors.ClicksOrDrag
import com.pritetro.reachabilitylib.session.motion.processors.ConsecutiveClickOrPositioning
import com.pritetro.reachabilitylib.suse.cycle.session.motion.processors.Positioning
import com.pritetro.reachabilitylib.trail.TrailModel
import io.reactivex.Observable

/**
 * Factory for building motion processors
 */
class MotionProcessorFactory(
    private val trailModel: TrailModel,
    private val sessionInfo: SessionInfo,
    private val visualsInfo: VisualsInfo,
    private val eventsRelay: Observable<MotionEvent>,
    private val cursorViewModel: CursorViewModel,
    private val trackerViewModel: TrackerViewModel,
    private val edgeActionsModel: EdgeActionsModel,
    private val ripplesViewModel: RipplesViewModel,
    private val viewConfiguration: ViewConfiguration,
    private val longPressDuration: LongPressDuration,
    private val hapticFeedback: SessionHapticFeedback,
    private val gesturePlaybackModelHolder: GesturePlaybackModel.Holder
) {
    /**
     * Each call wraps a new empty Path, so processors never share one recording.
     */
    private fun newGestureRecorder() = GestureRecorder(Path())

    /**
     * startWith puts startEvent ahead of the relay's own events, so a subscriber sees the touch
     * that started the processor before any later events.
     */
    private fun newMotionEventsRelay(startEvent: MotionEvent): Observable<MotionEvent> = eventsRelay.startWith(startEvent)

    /**
     * The threshold is the platform touch slop, in pixels scaled for the display, converted to
     * Float; a new instance is built for each processor.
     */
    private fun newGestureRecognition() = GestureRecognition(viewConfiguration.scaledTouchSlop.toFloat())

    /**
     * Only this processor takes a recorder and gesturePlaybackModelHolder; the arguments are
     * passed by position, so their order must match the ClicksOrDrag constructor.
     */
    fun newClicksOrDrag(startEvent: MotionEvent, initFingerPos: FloatVector2<*>) = ClicksOrDrag(
            trailModel,
            sessionInfo,
            newMotionEventsRelay(startEvent),
            cursorViewModel,
            trackerViewModel,
            initFingerPos,
            visualsInfo,
            newGestureRecorder(),
            edgeActionsModel,
            ripplesViewModel,
            longPressDuration,
            hapticFeedback,
            newGestureRecognition(),
            gesturePlaybackModelHolder
    )

    /**
     * The constructor receives areLongClicksForbidden before finishInActionMode, the reverse of
     * this method's parameter order, so keep the two positions as they are when editing either
     * list.
     */
    fun newConsecutiveClicksOrPositioning(
            startEvent: MotionEvent,
            initFingerPos: FloatVector2<*>,
            finishInActionMode: Boolean,
            areLongClicksForbidden: Boolean
    ) = ConsecutiveClickOrPositioning(
            trailModel,
            sessionInfo,
            newMotionEventsRelay(startEvent),
            cursorViewModel,
            trackerViewModel,
            initFingerPos,
            areLongClicksForbidden,
            finishInActionMode,
            edgeActionsModel,
            ripplesViewModel,
            longPressDuration,
            hapticFeedback,
            newGestureRecognition()
    )

    /**
     * If event is null, Positioning subscribes to the bare relay and sees only later events;
     * otherwise the event is prepended, as in newMotionEventsRelay.
     */
    fun newOnlyPositioning(
            finishInActionMode: Boolean,
            revealAnimation: Boolean,
            event: MotionEvent?
    ) = Positioning(
            trailModel,
            sessionInfo,
            event?.let { eventsRelay.startWith(it) } ?: eventsRelay,
            cursorViewModel,
            trackerViewModel,
            revealAnimation,
            finishInActionMode,
            edgeActionsModel,
            ripplesViewModel
    )
}
