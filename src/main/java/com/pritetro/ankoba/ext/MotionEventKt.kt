/*
 * Extension helpers for Android touch events: raw-coordinate distance and position reads, action
 * checks, gesture duration, and replay of batched historical samples before the current one.
 */
package com.pritetro.ankoba.ext

import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_OUTSIDE
import android.view.MotionEvent.ACTION_UP
import com.pritetro.ankoba.geometry.floatvector.MutableVector2F
import com.pritetro.ankoba.floatvector.implementations.PosF
import kotlin.math.hypot
import kotlin.math.withSign

fun MotionEvent.rawDistanceTo(otherX: Float, otherY: Float): Float = hypot(rawX - otherX, rawY - otherY)
fun MotionEvent.rawDistanceToPos(posF: PosF): Float = rawDistanceTo(posF.x, posF.y)

/** Raw location as a [PosF]; both raw coordinates must carry a positive sign. */
fun MotionEvent.toRawPosF(): PosF {
    // withSign copies the sign bit, so negative values and -0f fail while +0f passes.
    require(1f.withSign(rawX) > 0 && 1f.withSign(rawY) > 0) {
        toString()
    }
    return PosF(rawX, rawY)
}

fun MotionEvent.setRawCoordinatesTo(pos: MutableVector2F) {
    require(1f.withSign(rawX) > 0 && 1f.withSign(rawY) > 0) {
        toString()
    }
    pos.x = rawX
    pos.y = rawY
}

val MotionEvent.readableAction: String get() = MotionEvent.actionToString(action)!!

val MotionEvent.isMotionEnd: Boolean get() = action.let { it == ACTION_UP || it == ACTION_CANCEL }

val MotionEvent.isMotionStart: Boolean get() = action == ACTION_DOWN
/**
 * Only these four single-pointer actions count; ACTION_POINTER_DOWN and ACTION_POINTER_UP yield
 * false.
 */
val MotionEvent.isPrimaryPointerEvent: Boolean
    get() = action.let {
        it == ACTION_DOWN ||
                it == ACTION_MOVE ||
                it == ACTION_UP ||
                it == ACTION_CANCEL
    }
val MotionEvent.isOutsideTouch: Boolean get() = action == ACTION_OUTSIDE

/**
 * Milliseconds since the gesture's ACTION_DOWN; a move at 1200 after a down at 1000 gives 200.
 */
val MotionEvent.duration: Long get() = (eventTime - downTime)

/**
 * Offsets local coordinates by raw minus local, so getX and getY then match rawX and rawY.
 */
fun MotionEvent.setLocationToOrigin() = offsetLocation(rawX - x, rawY - y)

fun MotionEvent.traverseHistory(pointerIndex: Int = 0, action: (x: Float, y: Float, eventTime: Long)->Unit) {
    // History runs oldest first, with the current sample reported last, giving the path in time
    // order.
    for (i in 0 until historySize) {
        action(
            getHistoricalX(pointerIndex, i),
            getHistoricalY(pointerIndex, i),
            getHistoricalEventTime(i)
        )
    }
    action(getX(pointerIndex), getY(pointerIndex), eventTime)
}
