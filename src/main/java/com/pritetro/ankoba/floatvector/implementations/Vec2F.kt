/*
 * Immutable float vector with value equality on x and y; a MutableVec2F with the same coordinates
 * also counts as equal.
 */
package com.pritetro.ankoba.floatvector.implementations

import com.pritetro.ankoba.floatvector.FloatVector2

class Vec2F(override val x: Float, override val y: Float) : FloatVector2<Vec2F> {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            // This is checked before the Vec2F type test because a MutableVec2F cannot subclass
            // the final Vec2F and would otherwise fall into the false branch.
            other is MutableVec2F -> x == other.x && y == other.y
            other !is Vec2F -> false
            else -> x == other.x && y == other.y
        }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "Vec2F(x=$x, y=$y)"
    }
}
