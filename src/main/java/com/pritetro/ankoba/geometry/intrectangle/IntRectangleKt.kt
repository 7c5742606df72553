package com.pritetro.ankoba.geometry.intrectangle

// An empty rectangle contains no point; the right and bottom edges are exclusive.
fun IntRectangle<*>.contains(x: Int, y: Int): Boolean {
    // With left 2 and right 5, only x of 2, 3 or 4 matches; top must be less than bottom.
    return !(right - left == 0 || top - bottom == 0) && x in left until right && y in top until bottom
}
