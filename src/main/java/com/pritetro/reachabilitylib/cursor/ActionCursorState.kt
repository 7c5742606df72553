/*
 * Animates the cursor shown while an action runs. update() reads the uptime clock and turns the
 * time since actionStart into a core expansion from 0 to 1, which draw() and isIdle then read. So
 * update() must run before each draw for the frame to match the current time. setOutline() shapes
 * the view outline as a circle of cursorSizePxl centred on cursorPos.
 */
package com.pritetro.reachabilitylib.cursor

import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.pritetro.ankoba.abstractions.Uptime
import com.pritetro.ankoba.floatvector.implementations.MutablePosF
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo
import kotlin.math.roundToInt

/**
 * Cursor for a running action. Its core grows from 0 to 1 over coreExpandDuration after
 * actionStart, and the state is idle once fully grown.
 */
data class ActionCursorState (
    override val cursorPos: MutablePosF,
    private val actionStart: Long,
    private val androidUptime: Uptime,
    private val visualsInfo: VisualsInfo,
    private val coreExpansionPaint : Paint,
    private var outerCirclePaint : Paint,
    private var corePaint : Paint,
    private val interpolator: Interpolator = DecelerateInterpolator()

) : CursorState() {

    private var coreExpansion = 0f

    override fun update() {
        val now = androidUptime.asMs()
        // With a coreExpandDuration of 300 and actionStart of 1000, a now of 1150 gives a factor
        // of 0.5 before interpolation; from 1300 on the factor is exactly 1.
        val factorExpansion: Float = if (actionStart + visualsInfo.coreExpandDuration > now) {
            ((now - actionStart).toFloat() / visualsInfo.coreExpandDuration).coerceIn(0f, 1f)
        } else {
            1f
        }

        coreExpansion = interpolator.getInterpolation(factorExpansion)
        // The interpolated value is clamped to 0..1 in case an interpolator returns values outside
        // that range.
        if (coreExpansion < 0f)
            coreExpansion = 0f
        if (coreExpansion > 1f)
            coreExpansion = 1f
    }

    override fun setOutline(outline: Outline) {
        val trackerRadius = visualsInfo.cursorSizePxl / 2f
        outline.setAlpha(0.999f)
        outline.setOval(
            (cursorPos.x-  trackerRadius).roundToInt(),
            (cursorPos.y-  trackerRadius).roundToInt(),
            (cursorPos.x +  trackerRadius).roundToInt(),
            (cursorPos.y + trackerRadius).roundToInt()
        )
    }

    override fun draw(canvas: Canvas) {

        val x = cursorPos.x
        val y = cursorPos.y

        canvas.drawCircle(x, y, visualsInfo.coreCutOutRadius, outerCirclePaint)

        // Before the first update() the expansion is 0, so the resting core is drawn with
        // corePaint at half the outer circle radius.
        if (coreExpansion > 0) {
            canvas.drawCircle(x, y, visualsInfo.coreRadiusPxl(coreExpansion), coreExpansionPaint)
        } else {
            canvas.drawCircle(x, y, visualsInfo.outerCircleRadius / 2f, corePaint)
        }
    }

    /**
     * This is true only when the expansion equals exactly 1f, which the clamp above guarantees for
     * any interpolated value over 1.
     */
    override val isIdle: Boolean
        get() = coreExpansion == 1f

}
