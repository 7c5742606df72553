/*
 * Classifies one touch sequence as a click, long click, movement or cancellation. Each MotionEvent
 * goes through process, which must pass isPrimaryPointerEvent. On the first event it records the
 * start position and starts a delayed long-click timer. It then tracks whether the pointer stays
 * in range and sets result when the pointer leaves range, lifts or is cancelled. The timer runs on
 * the callback scheduler, marks the long click and notifies listeners if the pointer is still in
 * range.
 */
package com.pritetro.reachabilitylib.cycle

import android.view.MotionEvent
import android.view.ViewConfiguration
import com.pritetro.ankoba.ext.rawDistanceToPos
import com.pritetro.ankoba.ext.isMotionEnd
import com.pritetro.ankoba.ext.isPrimaryPointerEvent
import com.pritetro.ankoba.ext.toRawPosF
import com.pritetro.ankoba.floatvector.implementations.PosF
import com.pritetro.ankoba.geometry.intrectangle.IntRectangle
import com.pritetro.ankoba.geometry.intrectangle.contains
import com.pritetro.ankoba.geometry.intvector.implementations.MutablePos
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class GestureRecognition(
        private val touchSlopPxl: Float,
        private val timeoutScheduler: Scheduler = Schedulers.computation(),
        private val callbackScheduler: Scheduler = AndroidSchedulers.mainThread(),
        private val longClickTimeoutMs: Long = ViewConfiguration.getLongPressTimeout().toLong()
) {
    /**
     * Stays WAITING until range is left or the sequence ends; a later ACTION_CANCEL overwrites an
     * earlier MOVEMENT with CANCELED.
     */
    var result: Result = Result.WAITING
        private set
    lateinit var startPos: PosF
    private val currentPos = MutablePos(0, 0)
    /**
     * When set, being in range means the rounded raw position lies inside these bounds, instead of
     * the touch-slop distance test.
     */
    var clickBounds: IntRectangle<*>? = null

    private lateinit var disposable: Disposable
    private var hasMotionStarted = false
    private var hasMotionEnded = false

    private var isInClickRange = true
    private var isLongClick = false

    private val longClickListeners = mutableListOf<() -> Unit>()

    fun process(event: MotionEvent) {
        check(event.isPrimaryPointerEvent)
        // After an event that satisfies isMotionEnd, no further events are accepted.
        check(!hasMotionEnded)

        currentPos.x = event.rawX.roundToInt()
        currentPos.y = event.rawY.roundToInt()

        if (!hasMotionStarted) {
            hasMotionStarted = true
            startPos = event.toRawPosF()
            // Runs only on the first event, so disposable exists before finish or cancel below
            // dispose it.
            startTimer()
        }

        if (isInClickRange) {
            // Once false it is never checked again, so moving back inside does not restore a
            // click. With a slop of 8 px, a pointer 10 px from the start gives false and a
            // MOVEMENT result.
            isInClickRange = clickBounds
                    ?.let { it.contains(currentPos.x, currentPos.y) }
                    ?: (event.rawDistanceToPos(startPos) <= touchSlopPxl)

            if (!isInClickRange) {
                finish()
            }
        }

        // This may run after finish above already ran; finishing again gives the same MOVEMENT.
        if (event.action == MotionEvent.ACTION_UP) {
            finish()
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            cancel()
        }

        hasMotionEnded = event.isMotionEnd
    }

    fun addLongClickListener(listener: () -> Unit) {
        this.longClickListeners.add(listener)
    }

    fun removeLongClickListener(listener: () -> Unit) {
        require(this.longClickListeners.remove(listener))
    }

    private fun setLongClick(value: Boolean) {
        check(!isLongClick)
        isLongClick = value
    }

    private fun startTimer() {
        check(!::disposable.isInitialized)
        disposable = Observable
                .just(Unit)
                .delay(longClickTimeoutMs, TimeUnit.MILLISECONDS, timeoutScheduler)
                .take(1)
                .observeOn(callbackScheduler)
                .subscribe {
                    setLongClick(true)
                    // The flag is set even when the listeners are skipped. A copy is walked, as a
                    // listener may remove itself while it runs.
                    if (isInClickRange) longClickListeners.toList().forEach { it() }
                }
    }

    private fun cancel() {
        disposable.dispose()
        result = Result.CANCELED
    }

    private fun finish() {
        disposable.dispose()
        result = when {
            // A long click counts only if the pointer never left range, for example ACTION_UP
            // after the timeout without moving.
            isInClickRange && isLongClick -> Result.LONG_CLICK
            isInClickRange -> Result.CLICK
            else -> Result.MOVEMENT
        }
    }

    enum class Result {
        WAITING, MOVEMENT, CANCELED, CLICK, LONG_CLICK
    }
}
