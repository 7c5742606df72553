/*
 * Edge-by-edge rectangle equality, exposed as an extension so that equals overrides on rectangle
 * classes can delegate to it.
 */
package com.pritetro.ankoba.floatrectangle.implementations

import com.pritetro.ankoba.geometry.floatrectangle.FloatRectangle

fun FloatRectangle<*>.equalsOther(other: Any?) = rectanglesEqual(this, other)

private fun rectanglesEqual(rectangle: FloatRectangle<*>, other: Any?) =
    when {
        rectangle === other -> true
        // A MutableBoundsF is matched by its four edges before the BoundsF check, so the two types
        // can compare equal.
        other is MutableBoundsF -> rectangle.left == other.left &&
                rectangle.top == other.top &&
                rectangle.right == other.right &&
                rectangle.bottom == other.bottom
        other !is BoundsF -> false
        rectangle.left != other.left -> false
        rectangle.top != other.top -> false
        rectangle.right != other.right -> false
        rectangle.bottom != other.bottom -> false
        else -> true
    }
