// Stand-in for Anko's org.jetbrains.anko.withAlpha (anko-commons, Colors.kt; Anko is not served
// by any registry).
package org.jetbrains.anko

/** This colour with its alpha byte replaced by [alpha] (0..255). */
fun Int.withAlpha(alpha: Int): Int {
    require(alpha in 0..0xFF)
    return this and 0x00FFFFFF or (alpha shl 24)
}
