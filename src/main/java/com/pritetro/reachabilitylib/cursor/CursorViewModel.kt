/*
 * Holds the cursor's drawing state and paints it: a position shared with the current
 * ActionCursorState, three paints coloured from visualsInfo, and a timer pie. Callers place the
 * cursor with onActionBegan, moveTo, updatePosition or showClick, start the pie with animate and
 * remove the cursor with hide, each ending in invalidate(); onUpdate advances the state and the
 * pie, and draw paints them. Nothing shows until visualsInfo is set.
 */
package com.pritetro.reachabilitylib.cursor

import android.graphics.Canvas
import android.graphics.Paint
import com.pritetro.ankoba.abstractions.Uptime
import com.pritetro.ankoba.animation.AbsAviva
import com.pritetro.ankoba.floatvector.implementations.MutablePosF
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo

/**
 * The cursor on the visuals window: where it is, its core animation, and a timer pie that fills
 * while a long click or a gesture plays.
 */
class CursorViewModel : AbsAviva<CursorViewModel>() {

    private val uptime = Uptime()

    /**
     * Setting it copies the colours and the stroke width into the paints; setting null leaves the
     * paints unchanged, and show and draw then return early.
     */
    var visualsInfo: VisualsInfo? = null
        set(value) {
            field = value
            if (value != null) {
                cursorPaint.color = value.cursorColor
                outerCirclePaint.color = value.cursorColor
                outerCirclePaint.strokeWidth = value.outerCircleStrokeWidthPxl
                timerPiePaint.color = value.timerPieColor
            }
        }

    private val cursorPaint = Paint().apply { style = Paint.Style.FILL; isAntiAlias = true }
    private val outerCirclePaint = Paint().apply { style = Paint.Style.STROKE; isAntiAlias = true }
    private val timerPiePaint = Paint().apply { style = Paint.Style.FILL; isAntiAlias = true }

    /** Shared with every state, so updatePosition moves the state drawn. */
    private val pos = MutablePosF(0f, 0f)
    private var state: CursorState? = null
    private var visible = false

    private var timerStart = 0L
    private var timerDuration = 0L
    /**
     * At 1 the pie is finished and not drawn; animate sets it to 0.
     */
    private var timerFraction = 1f

    /** Shows the cursor at (x, y), its core growing in, or fully drawn when [grown]. */
    private fun show(x: Float, y: Float, grown: Boolean) {
        val info = visualsInfo ?: return
        pos.x = x
        pos.y = y
        // With grown, the start is moved back by coreExpandDuration: at 10 000 ms with a 200 ms
        // duration the state receives 9 800, as if its core had already grown.
        val actionStart = uptime.asMs() - if (grown) info.coreExpandDuration else 0L
        state = ActionCursorState(pos, actionStart, uptime, info, cursorPaint, outerCirclePaint, cursorPaint)
        visible = true
        invalidate()
    }

    /** Follows the finger without restarting the core animation. */
    fun updatePosition(x: Float, y: Float) {
        pos.x = x
        pos.y = y
        // A state is made only if none exists; otherwise the current one keeps its animation and
        // draws at the moved pos.
        if (state == null) {
            show(x, y, grown = true)
        }
        visible = true
        invalidate()
    }

    /** Reveals the cursor at pos with its core growing in. */
    fun onActionBegan(pos: MutablePosF) = show(pos.x, pos.y, grown = false)

    /** Puts the cursor at pos fully drawn, and stops the timer pie. */
    fun moveTo(pos: MutablePosF) {
        timerFraction = 1f
        show(pos.x, pos.y, grown = true)
    }

    /** Lets the core grow in again where the cursor is. */
    fun showClick() = show(pos.x, pos.y, grown = false)

    /** Fills the timer pie over durationMs. */
    fun animate(durationMs: Long) {
        timerStart = uptime.asMs()
        timerDuration = durationMs
        timerFraction = 0f
        invalidate()
    }

    fun hide() {
        visible = false
        timerFraction = 1f
        invalidate()
    }

    override fun onUpdate() {
        state?.update()
        if (timerFraction < 1f) {
            // A duration of zero or less finishes the pie at once instead of dividing by it;
            // otherwise 250 ms into a 1000 ms timer gives 0.25, clamped to the range 0 to 1.
            timerFraction = if (timerDuration <= 0) 1f
            else ((uptime.asMs() - timerStart).toFloat() / timerDuration).coerceIn(0f, 1f)
        }
    }

    fun draw(canvas: Canvas) {
        val info = visualsInfo ?: return
        if (!visible) return
        state?.draw(canvas)
        if (timerFraction < 1f) {
            val r = info.coreCutOutRadius
            // The pie starts at the top (-90 degrees) and sweeps clockwise by 360 times the
            // fraction, filled to the centre, so a fraction of 0.25 sweeps 90 degrees.
            canvas.drawArc(pos.x - r, pos.y - r, pos.x + r, pos.y + r, -90f, 360f * timerFraction, true, timerPiePaint)
        }
    }

    /**
     * The model is idle when it is hidden, or when its state is missing or idle and the pie is
     * finished.
     */
    override val isIdle: Boolean
        get() = !visible || (state?.isIdle != false && timerFraction >= 1f)

    override val invalidateOutline: Boolean
        get() = false
}
