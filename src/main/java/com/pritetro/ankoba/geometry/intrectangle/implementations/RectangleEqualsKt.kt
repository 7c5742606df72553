/*
 * Tests an IntRectangle edge by edge for equality against a Bounds or a MutableIntRectangle.
 * Because it is top-level and private, only code in this file can call it.
 */
package com.pritetro.ankoba.geometry.intrectangle.implementations

import com.pritetro.ankoba.geometry.intrectangle.IntRectangle

private fun IntRectangle<*>.equalsOther(other: Any?): Boolean {
    if (this === other) return true
    // Null and any other type give false.
    return when (other) {
        null -> {
            false
        }
        is Bounds -> {
            left == other.left && top == other.top && right == other.right && bottom == other.bottom
        }
        is MutableIntRectangle -> {
            left == other.left && top == other.top && right == other.right && bottom == other.bottom
        }
        else -> {
            false
        }
    }

}
