/*
 * Open immutable float point with value equality on x and y, which also accepts a MutablePosF
 * holding the same coordinates.
 */
package com.pritetro.ankoba.floatvector.implementations

import com.pritetro.ankoba.floatvector.FloatVector2

open class PosF(override val x: Float, override val y: Float) : FloatVector2<PosF> {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other is MutablePosF -> x == other.x && y == other.y
            other !is PosF -> false
            else -> x == other.x && y == other.y
        }

    override fun hashCode(): Int {
        // Mixes x, then y, with the multiplier 31; for example, x=1f and y=2f gives
        // 31*1f.hashCode()+2f.hashCode().
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "PosF(x=$x, y=$y)"
    }
}
