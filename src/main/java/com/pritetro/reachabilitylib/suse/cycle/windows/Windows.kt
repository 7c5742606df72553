/*
 * Coordinates the two overlay windows of a session and the view models drawn on them: a square
 * tracker window and a screen-sized visuals window. The session methods place the tracker square
 * around a point and record it in trackerBounds. The swipe-pad methods clear those bounds and show
 * pad rectangles chosen from CycleInfo in both windows. Motion events from both windows merge into
 * one shared stream, and their overlay states combine into a replayed stream telling whether
 * either attached window takes touches.
 */
package com.pritetro.reachabilitylib.suse.cycle.windows

import android.view.MotionEvent
import com.pritetro.ankoba.geometry.intrectangle.IntRectangle
import com.pritetro.ankoba.geometry.intrectangle.implementations.Bounds
import com.pritetro.ankoba.geometry.intvector.implementations.Vec2
import com.pritetro.base.window.AccessibilityOverlay
import com.pritetro.reachabilitylib.cycle.CycleInfo
import com.pritetro.reachabilitylib.injection.factories.SessionInfo
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo
import com.pritetro.reachabilitylib.cursor.CursorViewModel
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel
import com.pritetro.reachabilitylib.trail.TrailModel
import com.pritetro.reachabilitylib.ripples.RipplesViewModel
import com.pritetro.reachabilitylib.di.sensor.TrackerViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.observables.ConnectableObservable
import io.reactivex.rxkotlin.Observables
import javax.inject.Inject
import kotlin.math.roundToInt

internal class Windows @Inject constructor(
    private val trailModel: TrailModel,
    private val visualsWindow: VisualsWindow,
    private val trackerWindow: TrackerWindow,
    private val cursorViewModel: CursorViewModel,
    private val ripplesViewModel: RipplesViewModel,
    private val trackerViewModel: TrackerViewModel,
    private val gesturePlaybackModelHolder: GesturePlaybackModel.Holder
) {

    /**
     * Shared so that all subscribers use one subscription to each window's event stream; merge
     * passes events on in the order they arrive.
     */
    val rxMotionEventsRelay: Observable<MotionEvent> = Observable.merge(
        visualsWindow.rxMotionEventsRelay,
        trackerWindow.rxMotionEventsRelay
    ).share()

    // connected right away and replays the latest value to new subscribers
    private val touchabilityBehavior: ConnectableObservable<Boolean> = Observables
        .combineLatest(visualsWindow.observeStateBehavior(), trackerWindow.observeState())
        .filter(SameStateTypePredicate)
        .map(TouchableTransitionFunction)
        .distinctUntilChanged()
        .replay(1)
        .apply { connect() }

    /**
     * Holds the last square placed by a session method; swipePad, untouchableSwipePad and hide
     * reset it to null, so null means no tracker square is current.
     */
    var trackerBounds: IntRectangle<*>? = null
        private set

    private var started = false

    /**
     * Half the tracking window size, rounded, is added on each side: with size 100 and x = 300 the
     * left and right edges are 250 and 350. An odd size such as 101 gives 50.5, rounded to 51, so
     * the square is 102 wide.
     */
    private fun createBoundsAround(x: Int, y: Int, sessionInfo: SessionInfo): Bounds {
        val mid: Int = (sessionInfo.trackingWindowSizePxl / 2f).roundToInt()
        return Bounds(x - mid, y - mid, x + mid, y + mid)
    }

    /**
     * Prefers the left pad while resolveEndBounds prefers the right, so with both enabled the
     * tracker window gets the left pad and the visuals window the right; with only one enabled,
     * both windows get that same pad.
     */
    private fun resolveStartBounds(cycleInfo: CycleInfo): Bounds {
        return if (cycleInfo.isLeftSwipePadEnabled)
            cycleInfo.leftSwipePadBounds
        else
            cycleInfo.rightSwipePadBounds
    }

    private fun resolveEndBounds(cycleInfo: CycleInfo): Bounds {
        return if (cycleInfo.isRightSwipePadEnabled)
            cycleInfo.rightSwipePadBounds
        else
            cycleInfo.leftSwipePadBounds
    }

    fun preloadUntouchableSession(
        visualsInfo: VisualsInfo,
        sessionInfo: SessionInfo,
        trackingWindowX: Int,
        trackingWindowY: Int
    ) {
        val trackerBounds = createBoundsAround(trackingWindowX, trackingWindowY, sessionInfo)

        trackerWindow.show(trackerBounds, visualsInfo.trackingWindowColor, false, true)

        this.trackerBounds = trackerBounds

        // The visuals window is sized to the screen's width and height, each difference rounded to
        // an int.
        val screenBounds = sessionInfo.screenBounds
        visualsWindow.session(
            Vec2(
                (screenBounds.right - screenBounds.left).roundToInt(),
                (screenBounds.bottom - screenBounds.top).roundToInt()),
            visualsInfo.visualsWindowsColor
        )
        // Every view model gets the same VisualsInfo that the windows were shown with.
        trailModel.visualsInfo = visualsInfo

        cursorViewModel.visualsInfo = visualsInfo
        trackerViewModel.visualsInfo = visualsInfo
        ripplesViewModel.visualsInfo = visualsInfo
    }

    fun updateSessionTracker(
        visualsInfo: VisualsInfo,
        sessionInfo: SessionInfo,
        trackingWindowX: Int,
        trackingWindowY: Int,
        isTrackerTouchable: Boolean
    ) {
        val trackerBounds = createBoundsAround(trackingWindowX, trackingWindowY, sessionInfo)

        // Unlike preloadUntouchableSession, only the tracker window changes here; the visuals
        // window and view models keep what the preload gave them.
        trackerWindow.show(trackerBounds, visualsInfo.trackingWindowColor, isTrackerTouchable, true)

        this.trackerBounds = trackerBounds
    }

    fun swipePad(cycleInfo: CycleInfo) {
        // Cleared first because the tracker window stops showing a tracker square and shows a
        // swipe pad instead.
        trackerBounds = null

        hideUiElements()

        trackerWindow.show(resolveStartBounds(cycleInfo), cycleInfo.swipePadColor, true, false)

        visualsWindow.swipePad(resolveEndBounds(cycleInfo), cycleInfo.swipePadColor)
    }

    fun untouchableSwipePad(cycleInfo: CycleInfo) {
        trackerBounds = null

        hideUiElements()
        // Same steps as swipePad, but the tracker window is shown not touchable and the last two
        // flags are swapped.
        trackerWindow.show(resolveStartBounds(cycleInfo), cycleInfo.swipePadColor, false, true)

        visualsWindow.untouchableSwipePad(resolveEndBounds(cycleInfo), cycleInfo.swipePadColor)
    }

    /**
     * Hides both windows for good. It may run only once, because a second call fails the check
     * with IllegalStateException.
     */
    fun hide() {
        // Cleared before the check, so even a second, failing call leaves the bounds null.
        trackerBounds = null
        check(!started)
        started = true
        visualsWindow.hide()
        trackerWindow.hide()
    }

    fun hideUiElements() {
        trailModel.hide()
        cursorViewModel.hide()
        trackerViewModel.hide()
        // Replaced with a fresh Empty model, so playback from an earlier gesture is dropped.
        gesturePlaybackModelHolder.gesturePlaybackModel = GesturePlaybackModel.Empty()
    }

    /**
     * Typed as plain Observable, so callers cannot call connect on the replayed stream again.
     */
    fun observeTouchabilityBehavior(): Observable<Boolean> {
        return touchabilityBehavior
    }

    /**
     * Maps a pair whose first state is the visuals window's and second the tracker window's to
     * whether either window accepts touches. For two Attached states the cast of the second is
     * sound because SameStateTypePredicate lets through only pairs of one class; two Detached
     * states give false.
     */
    private object TouchableTransitionFunction : Function<Pair<AccessibilityOverlay.State, AccessibilityOverlay.State>, Boolean> {
        override fun apply(stateStatePair: Pair<AccessibilityOverlay.State, AccessibilityOverlay.State>): Boolean {
            val from = stateStatePair.first
            val to = stateStatePair.second

            return when (from) {
                is AccessibilityOverlay.State.Attached -> {
                    from.isClickable || (to as AccessibilityOverlay.State.Attached).isClickable
                }
                is AccessibilityOverlay.State.Detached -> {
                    false
                }
                is AccessibilityOverlay.State.Updating, is AccessibilityOverlay.State.Detaching ->{
                    // these states are filtered out by SameStateTypePredicate
                    throw AssertionError()
                }
            }
        }
    }

    /**
     * Passes only pairs where both windows are Attached or both Detached; mixed pairs and any
     * Updating or Detaching state are dropped, so touchability is not recomputed mid-transition.
     */
    private object SameStateTypePredicate
        : Predicate<Pair<AccessibilityOverlay.State, AccessibilityOverlay.State>> {
        override fun test(stateStatePair: Pair<AccessibilityOverlay.State, AccessibilityOverlay.State>): Boolean =
            (stateStatePair.first::class == stateStatePair.second::class
                    && when (stateStatePair.first) {
                        is AccessibilityOverlay.State.Attached -> true
                        is AccessibilityOverlay.State.Detached -> true
                        is AccessibilityOverlay.State.Updating -> false
                        is AccessibilityOverlay.State.Detaching -> false
                    }
                    )
    }

    private object AttachedNotTouchablePredicate
        : Predicate<AccessibilityOverlay.State> {
        override fun test(state: AccessibilityOverlay.State): Boolean =
            state is AccessibilityOverlay.State.Attached && !state.isClickable
    }

    /**
     * Completes at the first tracker state that is Attached and not clickable; states before it
     * are discarded, and if none arrives it ends only when the state stream ends or fails.
     */
    fun attachedNotTouchableTrackerCompletable(): Completable {
        return trackerWindow.observeState()
            .takeUntil(AttachedNotTouchablePredicate)
            .ignoreElements()
    }
}
