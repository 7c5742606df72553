/*
 * Read-only x and y floats; implementations pass their own class as T.
 */
package com.pritetro.ankoba.floatvector

interface FloatVector2<T : FloatVector2<T>> {
    val x: Float
    val y: Float
}
