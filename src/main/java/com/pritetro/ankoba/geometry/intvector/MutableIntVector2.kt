/*
 * Makes the read-only x and y of an int vector settable.
 */
package com.pritetro.ankoba.geometry.intvector

/**
 * An [IntVector2] whose x and y can be set.
 */
interface MutableIntVector2<T : MutableIntVector2<T>> : IntVector2<T> {
    override var x: Int
    override var y: Int
}
