/*
 * Read-only x and y integer coordinates, self-typed through T.
 */
package com.pritetro.ankoba.geometry.intvector

interface IntVector2<T: IntVector2<T>> {
    val x: Int
    val y: Int
}
