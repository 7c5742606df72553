/*
 * Describes an int rectangle by its edges and makes copies of the same type with new edges.
 */
package com.pritetro.ankoba.geometry.intrectangle

/**
 * Int rectangle by its edges; T names the implementing type itself, the type [clone] returns.
 */
interface IntRectangle<T : IntRectangle<T>> {
    val left: Int
    val top: Int
    val right: Int
    val bottom: Int

    fun clone(newLeft: Int, newTop: Int, newRight: Int, newBottom: Int): T
}
