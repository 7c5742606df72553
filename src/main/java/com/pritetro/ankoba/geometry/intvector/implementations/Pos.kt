/*
 * An immutable int point with a readable text form; equality is object identity.
 */
package com.pritetro.ankoba.geometry.intvector.implementations

import com.pritetro.ankoba.geometry.intvector.IntVector2

/** A point in screen pixels. */
class Pos(override val x: Int, override val y: Int) : IntVector2<Pos> {
    override fun toString(): String {
        return "Pos(x=$x, y=$y)"
    }
}
