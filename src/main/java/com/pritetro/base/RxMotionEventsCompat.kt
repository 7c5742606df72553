/*
 * Re-emits a MotionEvent stream as copies whose raw coordinates are never negative. A copy with a
 * negative axis takes the last emitted position of the current gesture, or has each negative axis
 * clamped to zero. Copies rotate through cacheArray as a ring. The copy written to a slot is
 * recycled when that slot is reused, so an emitted event stays valid only until cacheArray.size
 * more events arrive. After dispose, every cached copy is recycled after deconstructionDelayMs.
 * Only one subscription is allowed.
 */
package com.pritetro.base

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import com.pritetro.ankoba.ext.isMotionEnd
import com.pritetro.ankoba.ext.readableAction
import com.pritetro.ankoba.logging.LogHolder
import io.reactivex.Observable
import io.reactivex.Observer
import kotlin.math.withSign

class RxMotionEventsCompat(
    private val rxMotionEvents: Observable<@JvmSuppressWildcards MotionEvent>,
    private val cacheArray: Array<MotionEvent?> = Array(5, { null }),
    private val uiHandler: Handler = Handler(Looper.getMainLooper()),
    private val deconstructionDelayMs: Long = 500
) : Observable<MotionEvent>() {

    private var currentIndex: Int
    private var lastEvent: MotionEvent? = null
    private var started: Boolean = false

    init {
        // An empty array would break the modulo in incrementCurrentIndex and leave lastIndex at
        // -1.
        require(cacheArray.isNotEmpty())
        // Starting at the last slot makes the first event fill it, and the next one wraps around
        // to slot 0.
        currentIndex = cacheArray.lastIndex
    }

    @SuppressLint("Recycle")
    private fun obtainFixedCopy(event: MotionEvent): MotionEvent {
        val lastEvent = lastEvent

        val result =
            if (1f.withSign(event.rawX) <= 0 || 1f.withSign(event.rawY) <= 0) {
                // At least one axis is negative.
                logUnexpectedEvent(event)
                if (lastEvent != null) {
                    // Reusing the previous position keeps the gesture from jumping to an edge.
                    obtainFixedCopyOf(event, lastEvent.rawX, lastEvent.rawY)
                } else {
                    obtainFixedCopyOf(
                        event,
                        if (event.rawX < 0) 0f else event.rawX,
                        if (event.rawY < 0) 0f else event.rawY
                    )
                }
            } else {
                MotionEvent.obtain(event)
            }

        // Clearing the remembered event at motion end stops the next gesture from borrowing a
        // stale position.
        this.lastEvent = if (event.isMotionEnd) null else result
        return result
    }

    private fun obtainFixedCopyOf(
        event: MotionEvent,
        rawX: Float,
        rawY: Float
    ): MotionEvent {

        return MotionEvent.obtain(
            event.downTime,
            event.eventTime,
            event.action,
            rawX,
            rawY,
            event.pressure,
            event.size,
            event.metaState,
            event.xPrecision,
            event.yPrecision,
            event.deviceId,
            event.edgeFlags
        ).also {
            // Shifted by the original's offset between view and screen coordinates.
            it.offsetLocation(
                event.x - event.rawX,
                event.y - event.rawY
            )
        }
    }

    private fun logUnexpectedEvent(event: MotionEvent) {
        val message = "NRC:${event.readableAction}, " +
                "${event.rawX}, " +
                "${event.rawY}, " +
                "${event.x - event.rawX}, " +
                "${event.y - event.rawY}"
        // Nothing is logged when no logger is set.
        LogHolder.logger?.log(message, LogHolder.defaultTag, LogHolder.defaultLevel)
    }

    private fun deconstruct() {
        uiHandler.postDelayed(
            {
                cacheArray.forEach { it?.recycle() }
            },
            deconstructionDelayMs
        )
    }

    private fun incrementCurrentIndex() {
        currentIndex += 1
        // With size 5, the index goes 3 → 4 → 0.
        currentIndex %= cacheArray.size
    }

    override fun subscribeActual(observer: Observer<in MotionEvent>) {
        // A second subscription throws IllegalStateException, since the index, cache and lastEvent
        // are per-instance state.
        check(!started)
        started = true

        rxMotionEvents
            .map {
                val fixedCopy = obtainFixedCopy(it)

                // The slot's previous copy was emitted cacheArray.size events ago and is recycled
                // before it is overwritten.
                cacheArray[currentIndex]?.recycle()
                cacheArray[currentIndex] = fixedCopy
                incrementCurrentIndex()

                fixedCopy
            }
            .doOnDispose(::deconstruct)
            .subscribe(observer)
    }
}
