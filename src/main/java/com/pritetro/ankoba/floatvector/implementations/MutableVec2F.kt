/*
 * A vector with settable float components that compares by value with its immutable Vec2F form.
 */
package com.pritetro.ankoba.floatvector.implementations

import com.pritetro.ankoba.floatvector.FloatVector2
import com.pritetro.ankoba.geometry.floatvector.MutableVector2F

/** Mutable counterpart of [Vec2F]; equal to a Vec2F or MutableVec2F with the same x and y. */
class MutableVec2F(override var x: Float, override var y: Float) : FloatVector2<MutableVec2F>, MutableVector2F {
    override fun equals(other: Any?): Boolean =
        when (other) {
            is MutableVec2F -> x == other.x && y == other.y
            is Vec2F -> x == other.x && y == other.y
            else -> false
        }

    /**
     * The hash follows the current x and y, so the object must not be changed while it is a key in
     * a hash map or set.
     */
    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "MutableVec2F(x=$x, y=$y)"
    }
}
