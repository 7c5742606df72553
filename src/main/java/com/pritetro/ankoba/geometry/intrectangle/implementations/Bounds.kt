/*
 * Bounds is an immutable integer rectangle given by its four edges. Every construction path,
 * including the copy constructor and clone, runs through the init check. Equality goes through the
 * file-private equalsOther, which compares edges against a Bounds or a MutableIntRectangle, and
 * hashCode folds the edges in the same order.
 */
package com.pritetro.ankoba.geometry.intrectangle.implementations

import com.pritetro.ankoba.geometry.intrectangle.IntRectangle

class Bounds(override val left: Int,
            override val top: Int,
            override val right: Int,
            override val bottom: Int) : IntRectangle<Bounds>{

    /**
     * Copies the edges of any IntRectangle, so the init check still applies to the copy.
     */
    constructor(rectangle: IntRectangle<*>) : this(rectangle.left, rectangle.top, rectangle.right, rectangle.bottom)

    init {
        // Zero width or height passes (left=3, right=3), while an inverted pair throws
        // IllegalArgumentException.
        require(left <= right && top <= bottom)
    }

    override fun clone(newLeft: Int, newTop: Int, newRight: Int, newBottom: Int) = Bounds(newLeft, newTop, newRight, newBottom)

    override fun equals(other: Any?): Boolean {
        return equalsOther(other)
    }

    override fun hashCode(): Int {
        // For edges (1, 2, 3, 4) this gives 1, then 33, then 1026, then 31810.
        var result = left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + right.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    override fun toString(): String {
        return "Rec(left=$left, top=$top, right=$right, bottom=$bottom)"
    }
}

private fun IntRectangle<*>.equalsOther(other: Any?): Boolean {
    // Identity match skips the field comparison.
    if (this === other) return true
    return when (other) {
        null -> {
            false
        }
        is Bounds -> {
            left == other.left && top == other.top && right == other.right && bottom == other.bottom
        }
        is MutableIntRectangle -> {
            // A mutable rectangle with the same edges counts as equal.
            left == other.left && top == other.top && right == other.right && bottom == other.bottom
        }
        else -> {
            false
        }
    }

}
