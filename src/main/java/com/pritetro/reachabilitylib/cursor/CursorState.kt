/*
 * Base for a cursor look: it exposes the position it draws at, advances its animation in update(),
 * sets the view outline and reports whether it is idle.
 */
package com.pritetro.reachabilitylib.cursor

import android.graphics.Canvas
import android.graphics.Outline
import com.pritetro.ankoba.floatvector.implementations.MutablePosF

/**
 * How the cursor is drawn at its position; update() steps its animation before each draw.
 */
abstract class CursorState {
    abstract val cursorPos: MutablePosF

    abstract fun update()

    abstract fun setOutline(outline: Outline)

    abstract fun draw(canvas: Canvas)

    abstract val isIdle: Boolean
}
