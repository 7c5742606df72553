/*
 * MutableOffset is a two-coordinate integer vector whose x and y can be reassigned. Its equals
 * matches another MutableOffset or an Offset by coordinates, and hashCode folds x then y.
 */
package com.pritetro.ankoba.geometry.intvector.implementations

import com.pritetro.ankoba.geometry.intvector.MutableIntVector2

class MutableOffset(override var x: Int, override var y: Int) : MutableIntVector2<MutableOffset>{

    override fun equals(other: Any?): Boolean {
        // No identity check is made, and null falls through to false.
        return when (other) {
            is MutableOffset -> {
                this.x == other.x && this.y == other.y
            }
            is Offset -> {
                // An immutable Offset with the same coordinates counts as equal.
                this.x == other.x && this.y == other.y
            }
            else -> {
                false
            }
        }
    }

    override fun hashCode(): Int {
        // For (2, 5) this gives 2 * 31 + 5 = 67.
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "MutableOffset(x=$x, y=$y)"
    }

}
