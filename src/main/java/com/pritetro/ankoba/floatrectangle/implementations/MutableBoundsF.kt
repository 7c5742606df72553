package com.pritetro.ankoba.floatrectangle.implementations

import com.pritetro.ankoba.geometry.floatrectangle.FloatRectangle

/** Mutable counterpart of [BoundsF]; equal to a BoundsF or MutableBoundsF with the same edges. */
class MutableBoundsF(
    override var left: Float,
    override var top: Float,
    override var right: Float,
    override var bottom: Float
) : FloatRectangle<MutableBoundsF> {

    override fun equals(other: Any?): Boolean = equalsOther(other)

    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + right.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    override fun toString(): String {
        return "MutableBoundsF(left=$left, top=$top, right=$right, bottom=$bottom)"
    }
}
