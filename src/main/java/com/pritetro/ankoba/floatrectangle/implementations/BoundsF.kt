/*
 * Immutable rectangle given by four edges and checked at construction; equality goes through
 * equalsOther, so it can also match a MutableBoundsF.
 */
package com.pritetro.ankoba.floatrectangle.implementations

import com.pritetro.ankoba.geometry.floatrectangle.FloatRectangle

class BoundsF(
    override val left: Float,
    override val top: Float,
    override val right: Float,
    override val bottom: Float
) : FloatRectangle<BoundsF> {
    init {
        // A zero width or height passes, but BoundsF(10f, 0f, 0f, 5f) throws
        // IllegalArgumentException, and so does any NaN edge.
        require(left <= right && top <= bottom)
    }

    override fun equals(other: Any?): Boolean = equalsOther(other)

    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + right.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    override fun toString(): String {
        return "BoundsF(left=$left, top=$top, right=$right, bottom=$bottom)"
    }
}
