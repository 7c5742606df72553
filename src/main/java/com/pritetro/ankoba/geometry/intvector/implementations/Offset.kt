/*
 * An immutable int displacement that compares by value, including with its mutable form.
 */
package com.pritetro.ankoba.geometry.intvector.implementations

import com.pritetro.ankoba.geometry.intvector.IntVector2

class Offset(override val x: Int, override val y: Int) : IntVector2<Offset> {

    override fun equals(other: Any?): Boolean {
        // Besides this class, a MutableOffset with the same x and y also matches.
        return when (other) {
            is Offset -> this.x == other.x && this.y == other.y
            is MutableOffset -> this.x == other.x && this.y == other.y
            else -> false
        }
    }

    /**
     * Combines the values as 31 * x + y: x 2 and y 3 give 65.
     */
    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "Offset(x=$x, y=$y)"
    }
}
