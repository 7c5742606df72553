/*
 * Turns a stream of touch events into a single swipe-pad gesture result. resultSingle feeds
 * primary-pointer events to GestureRecognition and maps the first movement or motion-end event to
 * a Result. A long-click timeout races with that path, and take(1) keeps whichever emits first. A
 * parallel lookup of a long-clickable node stores it in clickableItem and narrows the click
 * bounds, which decides between NodeLongClick and SwipeStart. Each detector runs resultSingle
 * once, and the Factory prepends the start event to the event stream.
 */
package com.pritetro.reachabilitylib.swipepad

import android.view.MotionEvent
import android.view.ViewConfiguration
import com.pritetro.ankoba.ext.isMotionEnd
import com.pritetro.ankoba.ext.isMotionStart
import com.pritetro.ankoba.ext.isPrimaryPointerEvent
import com.pritetro.ankoba.ext.setRawCoordinatesTo
import com.pritetro.ankoba.ext.toRawPosF
import com.pritetro.ankoba.floatvector.implementations.MutablePosF
import com.pritetro.ankoba.floatvector.implementations.PosF
import com.pritetro.ankoba.geometry.intvector.implementations.Pos
import com.pritetro.ankoba.logging.LogHolder
import com.pritetro.base.service.ServiceInfoManager
import com.pritetro.reachabilitylib.cycle.GestureRecognition
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Detects gestures of the user on the swipe pad:
 * - click
 * - long click on clickable area/node
 * - swipe start (also emitted on long click when no clickable node was found)
 * - gesture canceled
 */
class SwipePadGestureDetector(
    private val rxMotionEvents: Observable<MotionEvent>,
    private val itemFinder: AccessibilityItemFinder,
    private val gestureRecognition: GestureRecognition,
    private val serviceInfoManager: ServiceInfoManager
) {

    /**
     * Lets resultSingle run only once per detector; a second call fails the check.
     */
    private var hasStarted = false
    /**
     * Set by clickableItemUpdater when a node is found. The map recycles it on every outcome
     * except LONG_CLICK, where it is handed out inside NodeLongClick.
     */
    private var clickableItem: AccessibilityItemNode? = null
    /**
     * Overwritten in place with the raw coordinates of each primary-pointer event.
     */
    private val lastPos = MutablePosF(0f, 0f)

    constructor(
        rxMotionEvents: Observable<MotionEvent>,
        itemFinder: AccessibilityItemFinder,
        viewConfiguration: ViewConfiguration,
        serviceInfoManager: ServiceInfoManager
    ) : this(
        rxMotionEvents,
        itemFinder,
        GestureRecognition(viewConfiguration.scaledTouchSlop.toFloat()),
        serviceInfoManager
    )

    class Factory(
        private val rxMotionEvents: Observable<MotionEvent>,
        private val viewConfiguration: ViewConfiguration
    ) {

        operator fun invoke(
            startEvent: MotionEvent,
            serviceInfoManager: ServiceInfoManager,
            accessibilityItemFinder: AccessibilityItemFinder
        ): SwipePadGestureDetector {
            // startWith makes this event the first one GestureRecognition processes, so it must be
            // a motion start.
            require(startEvent.isMotionStart)
            return SwipePadGestureDetector(
                rxMotionEvents = rxMotionEvents.startWith(startEvent),
                itemFinder = accessibilityItemFinder,
                viewConfiguration = viewConfiguration,
                serviceInfoManager = serviceInfoManager
            )
        }
    }

    sealed class Result {
        // click
        data class Click(val pos: PosF) : Result()

        // swipe start or long click without clickable node
        data class SwipeStart(val startPos: PosF) : Result()

        // gesture canceled
        object Canceled : Result()

        // long click on clickable area/node
        data class NodeLongClick(val clickableItem: AccessibilityItemNode) : Result()
    }

    /**
     * Yields NodeLongClick if the node lookup finished before the long click fired; otherwise it
     * yields a swipe from the recognised start position.
     */
    private fun processLongClick(): Result =
        clickableItem?.let { Result.NodeLongClick(it) } ?: Result.SwipeStart(gestureRecognition.startPos)

    private fun longClickTimeoutMaybe(): Maybe<Result> = Maybe.create { emitter ->
        val listener = { emitter.onSuccess(processLongClick()) }
        gestureRecognition.addLongClickListener(listener)
        // Disposal happens when take(1) ends after another result. Removing the listener then
        // keeps a later timeout from emitting into a finished emitter.
        emitter.setCancellable { gestureRecognition.removeLongClickListener(listener) }
    }

    private fun clickableItemUpdater(startPos: Pos): Completable {
        return RxLongClickableItem(startPos, serviceInfoManager, itemFinder)
            .doOnEvent() { item, _ ->
                if (item != null) {
                    clickableItem = item
                    // The found node becomes the click bounds GestureRecognition checks movement
                    // against.
                    gestureRecognition.clickBounds = item
                }
            }.ignoreElement()
    }

    fun resultSingle(startPos: Pos): Single<Result> {
        val previousMessage = LogHolder.message()
        LogHolder.clear()
        check(!hasStarted)
        hasStarted = true
        // An event reaches map only when it ends the motion or the recognition result is MOVEMENT,
        // so WAITING there throws and makes the Single fail. The node updater emits no items, so
        // only the map or the timeout can supply the result. singleOrError fails if the events
        // complete before anything is emitted.
        return rxMotionEvents
            .filter { it.isPrimaryPointerEvent }
            .doOnNext { gestureRecognition.process(it) }
            .doOnNext { it.setRawCoordinatesTo(lastPos) }
            .filter { it.isMotionEnd || gestureRecognition.result == GestureRecognition.Result.MOVEMENT }
            .map {
                when (gestureRecognition.result) {
                    GestureRecognition.Result.WAITING -> {
                        clickableItem?.recycle()
                        throw AssertionError()
                    }
                    GestureRecognition.Result.CANCELED -> Result.Canceled.apply { clickableItem?.recycle() }
                    GestureRecognition.Result.MOVEMENT ->
                        Result.SwipeStart(gestureRecognition.startPos)
                            .apply { clickableItem?.recycle() }
                    GestureRecognition.Result.CLICK ->
                        Result.Click(it.toRawPosF())
                            .apply { clickableItem?.recycle() }
                    GestureRecognition.Result.LONG_CLICK -> processLongClick()
                }
            }
            .mergeWith(longClickTimeoutMaybe())
            .mergeWith(clickableItemUpdater(startPos))
            .take(1)
            .singleOrError()
    }
}
