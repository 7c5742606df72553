/*
 * An int rectangle whose edges can be changed in place.
 */
package com.pritetro.ankoba.geometry.intrectangle.implementations

import com.pritetro.ankoba.geometry.intrectangle.IntRectangle

/** Mutable counterpart of [Bounds]; Bounds.equals matches it by its edges. */
class MutableIntRectangle(
    override var left: Int,
    override var top: Int,
    override var right: Int,
    override var bottom: Int
) : IntRectangle<MutableIntRectangle> {

    /**
     * Returns a new object and leaves this one as it was, although this one could be changed in
     * place.
     */
    override fun clone(newLeft: Int, newTop: Int, newRight: Int, newBottom: Int) =
        MutableIntRectangle(newLeft, newTop, newRight, newBottom)
}
