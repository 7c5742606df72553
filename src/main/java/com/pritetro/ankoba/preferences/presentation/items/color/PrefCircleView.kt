/*
 * Draws a colour swatch in three layers: a checkerboard clipped to the circle, the colour filled
 * over it, and two rings just inside the edge. setColor() stores the colour and asks for a redraw.
 */
package com.pritetro.ankoba.preferences.presentation.items.color

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * A circle of one colour over a checkerboard, so that transparency shows, ringed by an outer and
 * an inner outline.
 */
class PrefCircleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : View(context, attrs) {

    private var color: Int = Color.TRANSPARENT

    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outline = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val clip = Path()

    fun setColor(color: Int) {
        this.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The circle fits the shorter side and is centred, so a non-square view still shows a
        // whole circle.
        val radius = minOf(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        val stroke = resources.displayMetrics.density

        canvas.save()
        clip.reset()
        clip.addCircle(cx, cy, radius, Path.Direction.CW)
        canvas.clipPath(clip)
        // Four cells of half the radius span the full diameter: radius 40 gives 20-pixel cells
        // over 80 pixels.
        val cell = radius / 2
        for (row in 0 until 4) {
            for (column in 0 until 4) {
                fill.color = if ((row + column) % 2 == 0) BACKGROUND_CELL_COLOR_ONE else BACKGROUND_CELL_COLOR_TWO
                val left = cx - radius + column * cell
                val top = cy - radius + row * cell
                canvas.drawRect(left, top, left + cell, top + cell, fill)
            }
        }
        canvas.restore()

        fill.color = color
        canvas.drawCircle(cx, cy, radius, fill)
        outline.strokeWidth = stroke
        outline.color = OUTER_OUTLINE_COLOR
        // A stroke is centred on its path, so radius minus half the stroke keeps the ring inside
        // the edge. At density 2 the outer ring covers radius-2 to radius, and the inner ring
        // covers radius-4 to radius-2.
        canvas.drawCircle(cx, cy, radius - stroke / 2, outline)
        outline.color = INNER_OUTLINE_COLOR
        canvas.drawCircle(cx, cy, radius - stroke * 1.5f, outline)
    }
}
