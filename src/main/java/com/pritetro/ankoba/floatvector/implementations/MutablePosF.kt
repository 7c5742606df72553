/*
 * A point with settable float coordinates that compares by value with its immutable PosF form.
 */
package com.pritetro.ankoba.floatvector.implementations

import com.pritetro.ankoba.floatvector.FloatVector2
import com.pritetro.ankoba.geometry.floatvector.MutableVector2F

/** Mutable counterpart of [PosF]; equal to a PosF or MutablePosF with the same x and y. */
class MutablePosF(override var x: Float, override var y: Float) : FloatVector2<MutablePosF>, MutableVector2F {
    override fun equals(other: Any?): Boolean =
        when (other) {
            is MutablePosF -> x == other.x && y == other.y
            is PosF -> x == other.x && y == other.y
            else -> false
        }

    /**
     * The hash follows the current x and y, so changing them while the object is a hash set member
     * or a map key loses it there.
     */
    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "MutablePosF(x=$x, y=$y)"
    }
}
