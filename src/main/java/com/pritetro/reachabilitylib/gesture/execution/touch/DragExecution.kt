/*
 * Runs a drag gesture as a touch-gated execution and keeps the shared playback model and the
 * session tracker window in step with it. When the returned single is subscribed, the model moves
 * from Recording to Playback, and the first artificial outside touch moves the tracker. When the
 * single ends in any way, that subscription is cleared and the model reset to Empty. If the
 * tracker bounds held the start position at construction, the start first waits for the tracker to
 * be attached untouchable.
 */
package com.pritetro.reachabilitylib.gesture.execution.touch

import android.view.MotionEvent
import com.pritetro.ankoba.floatvector.FloatVector2
import com.pritetro.ankoba.geometry.intrectangle.IntRectangle
import com.pritetro.ankoba.geometry.intrectangle.contains
import com.pritetro.ankoba.logging.LogHolder
import com.pritetro.reachabilitylib.gestures.GesturePerformer
import com.pritetro.reachabilitylib.injection.factories.SessionInfo
import com.pritetro.reachabilitylib.injection.factories.UserIntent
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo
import com.pritetro.reachabilitylib.suse.cycle.windows.Windows
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.roundToInt

/**
 * The base class receives the streams in its own order: motion starts, performer result, outside
 * touches.
 */
internal class DragExecution(
    outsideTouches: Observable<TouchGatedExecution.OutsideTouch>,
    motionStartTouches: Observable<TouchGatedExecution.Event.MotionStart>,
    gesturePerformerResultSingle: Single<GesturePerformer.Result>,
    private val gesturePlaybackModelHolder: GesturePlaybackModel.Holder,
    private val dragIntent: UserIntent.Drag,
    private val sessionInfo: SessionInfo,
    private val visualsInfo: VisualsInfo,
    private val windows: Windows
) : TouchGatedExecution(motionStartTouches, gesturePerformerResultSingle, outsideTouches) {

    /**
     * Derives both touch streams from one MotionEvent stream and calls perform here, while the
     * object is being built, not when the single is subscribed.
     */
    constructor(
        windows: Windows,
        sessionInfo: SessionInfo,
        visualsInfo: VisualsInfo,
        dragIntent: UserIntent.Drag,
        rxMotionEvents: Observable<MotionEvent>,
        gesturePerformer: GesturePerformer,
        gesturePlaybackModelHolder: GesturePlaybackModel.Holder
    ) : this(
        TouchGatedExecution.outsideTouches(rxMotionEvents),
        TouchGatedExecution.motionStartTouches(rxMotionEvents),
        gesturePerformer.perform(dragIntent.path, dragIntent.duration),
        gesturePlaybackModelHolder,
        dragIntent,
        sessionInfo,
        visualsInfo,
        windows
    )

    /**
     * Read through the holder on every access, so it reflects writes made by anyone sharing the
     * holder.
     */
    private val gesturePlaybackModel: GesturePlaybackModel
        get() = gesturePlaybackModelHolder.gesturePlaybackModel

    /**
     * Writes into the shared holder, so every reader of that holder sees the new model.
     */
    private fun applyGesturePlaybackModel(model: GesturePlaybackModel) {
        gesturePlaybackModelHolder.gesturePlaybackModel = model
    }
    /**
     * Reads lastFingerPos afresh on each access.
     */
    private val dragBounds: FloatVector2<*>
        get() = dragIntent.lastFingerPos

    // Whether the current tracker bounds contain the drag's start position
    private val trackerBoundsContainStartPos: Boolean

    /**
     * Holds only the outside-touch subscription added on each start. It is cleared rather than
     * disposed, so the container stays usable.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * The getter builds a new Completable on every read. The tracker update, with the flag false
     * and lastFingerPos rounded, runs once per subscription.
     */
    private val attachedNotTouchableTrackerCompletable: Completable
        get() = windows.attachedNotTouchableTrackerCompletable()
            .doOnSubscribe {
                windows.updateSessionTracker(
                    visualsInfo,
                    sessionInfo,
                    dragIntent.lastFingerPos.x.roundToInt(),
                    dragIntent.lastFingerPos.y.roundToInt(),
                    false
                )
            }

    override fun onStartSingleHook(single: Single<Event>): Single<Event> {
        var single = single
        // The cast fails if the holder is not in Recording when the single is subscribed, and the
        // error then reaches the subscriber.
        single = single.doOnSubscribe {
            applyGesturePlaybackModel(
                GesturePlaybackModel.Playback(
                    (gesturePlaybackModel as GesturePlaybackModel.Recording), sessionInfo
                )
            )
            // take(1) ends this subscription after the first Artificial outside touch. That touch
            // moves the tracker with the flag true.
            compositeDisposable.add(
                outsideTouches
                    .filter { outsideTouch: OutsideTouch? -> outsideTouch == OutsideTouch.Artificial }
                    .take(1)
                    .subscribe { outsideTouch: OutsideTouch? ->
                        windows.updateSessionTracker(
                            visualsInfo,
                            sessionInfo,
                            dragBounds.x.roundToInt(),
                            dragBounds.y.roundToInt(),
                            true
                        )
                    })
            LogHolder.message()
            LogHolder.flush()
        }.toObservable().singleOrError()
        LogHolder.message()
        LogHolder.flush()

        // Only when the start position lies inside the current tracker bounds does the drag wait:
        // it starts once the tracker is attached untouchable, so the gesture is not caught by the
        // tracker window.
        if (trackerBoundsContainStartPos) {
            // delaySubscription subscribes upstream only after the completable completes. So the
            // Playback switch and the outside-touch subscription happen after the tracker is
            // attached. If the completable errors, neither happens.
            single = single.delaySubscription(
                attachedNotTouchableTrackerCompletable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose {
                        LogHolder.message()
                        LogHolder.flush()
                    }
            )
        }

        // doFinally runs on success, error and disposal alike, so each clears the outside-touch
        // subscription and the Playback model.
        single = single.doFinally {
            LogHolder.message()
            LogHolder.flush()
            compositeDisposable.clear()
            applyGesturePlaybackModel(GesturePlaybackModel.Empty())
        }
        return single
    }

    /**
     * Rounds each coordinate to the nearest int, with halves rounded up: (10.5, 20.4) checks (11,
     * 20).
     */
    private fun IntRectangle<*>.contains(vector2F: FloatVector2<*>): Boolean {
        return contains(vector2F.x.roundToInt(), vector2F.y.roundToInt())
    }

    init {
        // Read once, at construction. Null bounds give false, so the drag starts without waiting.
        val currentBounds = windows.trackerBounds
        trackerBoundsContainStartPos = currentBounds != null
                && currentBounds.contains(dragIntent.startPos)
    }
}
