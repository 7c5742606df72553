/*
 * A settable int point that defines only its text form, so equality stays object identity.
 */
package com.pritetro.ankoba.geometry.intvector.implementations

import com.pritetro.ankoba.geometry.intvector.MutableIntVector2

/** Mutable counterpart of [Pos]. */
class MutablePos(override var x: Int, override var y: Int) : MutableIntVector2<MutablePos> {
    override fun toString(): String {
        return "MutablePos(x=$x, y=$y)"
    }
}
