/*
 * Keeps a list of live ripples and at most one pending ripple, and draws them as fading circles.
 * Clicks and long clicks only store a builder, which onClickSucceeded turns into a ripple stamped
 * with the current uptime; edge actions add a ripple at once. onUpdate drops ripples that are past
 * their duration, draw renders the rest, and isIdle becomes true once the list is empty. Nothing
 * is queued or added while visualsInfo is null.
 */
package com.pritetro.reachabilitylib.ripples

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.pritetro.ankoba.abstractions.Uptime
import com.pritetro.ankoba.animation.AbsAviva
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo

/**
 * Ripples that grow and fade at the points of clicks, long clicks and edge actions. A click or long
 * click ripple waits until its gesture succeeded; an edge action ripple starts at once.
 */
class RipplesViewModel : AbsAviva<RipplesViewModel>() {

    private val uptime = Uptime()

    var visualsInfo: VisualsInfo? = null

    private val ripples = mutableListOf<Ripple>()
    private var pending: ((startTime: Long) -> Ripple)? = null
    private val paint = Paint().apply { style = Paint.Style.FILL; isAntiAlias = true }

    fun showClick(x: Float, y: Float) {
        // A later click replaces an earlier pending one, so only the last click before
        // onClickSucceeded gets a ripple.
        val info = visualsInfo ?: return
        pending = { Ripple.Click(info, it, y, x) }
    }

    fun showLongClick(x: Float, y: Float, duration: Long) {
        val info = visualsInfo ?: return
        pending = { Ripple.LongClick(info, it, y, x, duration) }
    }

    /** Starts the ripple of the click or long click whose gesture succeeded. */
    fun onClickSucceeded() {
        // The start time is taken here and not at the click, so the ripple grows from the moment
        // success is known.
        pending?.let { ripples.add(it(uptime.asMs())) }
        pending = null
        invalidate()
    }

    fun showEdgeAction(x: Float, y: Float) {
        val info = visualsInfo ?: return
        ripples.add(Ripple.EdgeAction(info, uptime.asMs(), y, x))
        invalidate()
    }

    fun hide() {
        pending = null
        ripples.clear()
        invalidate()
    }

    /** Ripples that have run their duration are dropped. */
    override fun onUpdate() {
        val now = uptime.asMs()
        ripples.removeAll { now - it.startTime >= it.duration }
    }

    /** Each ripple grows to its radius while its alpha fades to nothing. */
    fun draw(canvas: Canvas) {
        val now = uptime.asMs()
        for (ripple in ripples) {
            // Progress is elapsed time over duration, clamped to 0..1: a 400 ms ripple that is 100
            // ms in is drawn at a quarter of its radius with three quarters of its colour's alpha.
            val progress = ((now - ripple.startTime).toFloat() / ripple.duration).coerceIn(0f, 1f)
            paint.color = ripple.color
            // Setting color also sets alpha, so the faded alpha has to be applied after it.
            paint.alpha = (Color.alpha(ripple.color) * (1f - progress)).toInt()
            canvas.drawCircle(ripple.x, ripple.y, ripple.radius * progress, paint)
        }
    }

    override val isIdle: Boolean
        get() = ripples.isEmpty()

    override val invalidateOutline: Boolean
        get() = false
}
