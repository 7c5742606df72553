/*
 * Describes a float rectangle by its four edges and derives its size from them.
 */
package com.pritetro.ankoba.geometry.floatrectangle

/**
 * Float rectangle by its edges; T names the implementing type itself, as BoundsF implements
 * FloatRectangle<BoundsF>.
 */
interface FloatRectangle<T : FloatRectangle<T>> {
    val left: Float
    val top: Float
    val right: Float
    val bottom: Float

    /**
     * The width is right minus left: left 10 and right 40 give 30, and swapped edges give a
     * negative value.
     */
    fun width(): Float = right - left
    fun height(): Float = bottom - top

    /** The vertical extent read as a range: [lower] is the top edge, [upper] the bottom edge. */
    val lower: Float get() = top
    val upper: Float get() = bottom
}
