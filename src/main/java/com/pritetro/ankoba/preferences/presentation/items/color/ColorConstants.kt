/*
 * Defines package-level ARGB color ints for cell backgrounds and outlines, each rebuilt by its
 * getter on every read.
 */
package com.pritetro.ankoba.preferences.presentation.items.color

import android.graphics.Color

val BACKGROUND_CELL_COLOR_ONE get() = Color.argb(64, 0, 0, 0)
val BACKGROUND_CELL_COLOR_TWO get() = Color.parseColor("#90A4AE")

val INNER_OUTLINE_COLOR get() = Color.rgb(255, 255, 255)
val OUTER_OUTLINE_COLOR get() = Color.argb(64, 224, 224, 224)
