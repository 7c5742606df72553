/*
 * Builds a gesture into the caller's Path: the first point sets startPos and moves the pen, and
 * each later point draws a straight segment. Every call also stores its duration.
 */
package com.pritetro.reachabilitylib.session.motion

import android.graphics.Path
import com.pritetro.ankoba.floatvector.FloatVector2
import com.pritetro.ankoba.floatvector.implementations.Vec2F

class GestureRecorder(val path: Path) {

    var startPos: FloatVector2<*>? = null
        private set
    var lastDuration: Long = -1
        get() {
            require(field != -1L)
            return field
        }
        private set

    fun add(x: Float, y: Float, duration: Long) {
        // Rejects any coordinate whose sign bit is set, so -0f fails as well as negatives.
        require(Math.copySign(1f, x) > 0
                && Math.copySign(1f, y) > 0) { "x=$x, y=$y" }

        if (startPos == null) {
            startPos = Vec2F(x, y)
            path.moveTo(x, y)
        } else {
            path.lineTo(x, y)
        }
        lastDuration = duration
    }
}
