package com.pritetro.ankoba.floatrectangle.implementations

import com.pritetro.ankoba.geometry.floatrectangle.FloatRectangle

fun FloatRectangle<*>.equalsOther(other: Any?) = rectanglesEqual(this, other)

private fun rectanglesEqual(rectangle1: FloatRectangle<*>, other: Any?) =
    when {
        // The same instance short-circuits before any field comparison.
        rectangle1 === other -> true
        // Checked before the BoundsF test, so a mutable rectangle with equal edges also compares
        // equal.
        other is MutableBoundsF -> rectangle1.left == other.left &&
                rectangle1.top == other.top &&
                rectangle1.right == other.right &&
                rectangle1.bottom == other.bottom
        other !is BoundsF -> false
        rectangle1.left != other.left -> false
        rectangle1.top != other.top -> false
        rectangle1.right != other.right -> false
        rectangle1.bottom != other.bottom -> false
        else -> true
    }
