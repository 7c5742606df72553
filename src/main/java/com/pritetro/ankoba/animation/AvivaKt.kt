/*
 * Lets a View delegate a property to an animated value via by.
 */
package com.pritetro.ankoba.animation

import android.view.View

fun <T : AbsAviva<T>> View.aviva(aviva: T): AvivaDelegate<T> = AvivaDelegate(this, aviva)
