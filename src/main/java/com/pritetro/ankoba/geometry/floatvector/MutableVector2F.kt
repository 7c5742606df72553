/*
 * Lets code write coordinates into any float vector type with settable x and y.
 */
package com.pritetro.ankoba.geometry.floatvector

/** A float vector whose x and y can be set, e.g. by MotionEvent.setRawCoordinatesTo. */
interface MutableVector2F {
    var x: Float
    var y: Float
}
