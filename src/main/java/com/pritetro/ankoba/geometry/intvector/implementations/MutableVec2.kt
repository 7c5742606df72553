/*
 * MutableVec2 is a two-coordinate integer vector with reassignable x and y. Its equals matches
 * another MutableVec2 or a Vec2 by coordinates, and hashCode folds x then y.
 */
package com.pritetro.ankoba.geometry.intvector.implementations

import com.pritetro.ankoba.geometry.intvector.MutableIntVector2

class MutableVec2 (override var x: Int, override var y: Int) : MutableIntVector2<MutableVec2> {

    override fun equals(other: Any?): Boolean {
        // Null and any other type give false.
        return when (other) {
            is MutableVec2 -> {
                this.x == other.x && this.y == other.y
            }
            is Vec2 -> {
                // An immutable Vec2 with equal coordinates also counts as equal.
                this.x == other.x && this.y == other.y
            }
            else -> {
                false
            }
        }
    }

    override fun hashCode(): Int {
        // For (3, 4) this gives 3 * 31 + 4 = 97.
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "MutableVec2(x=$x, y=$y)"
    }
}
