package com.pritetro.ankoba.ext

import kotlin.math.abs

/** Distance between [IntRange.start] and [IntRange.endInclusive]: abs([endInclusive] - [start]) */
fun IntRange.size(): Int = abs(endInclusive - start)
