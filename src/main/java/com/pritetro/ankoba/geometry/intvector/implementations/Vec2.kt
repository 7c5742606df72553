/*
 * An immutable int vector that compares by value, including with MutableVec2.
 */
package com.pritetro.ankoba.geometry.intvector.implementations

import com.pritetro.ankoba.geometry.intvector.IntVector2

class Vec2(override val x: Int, override val y: Int) : IntVector2<Vec2> {

    override fun equals(other: Any?): Boolean {
        // Besides this class, a MutableVec2 with the same x and y also matches.
        return when (other) {
            is Vec2 -> this.x == other.x && this.y == other.y
            is MutableVec2 -> this.x == other.x && this.y == other.y
            else -> false
        }
    }

    /**
     * Combines the values as 31 * x + y: x -1 and y 4 give -27.
     */
    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "Vec2(x=$x, y=$y)"
    }
}
