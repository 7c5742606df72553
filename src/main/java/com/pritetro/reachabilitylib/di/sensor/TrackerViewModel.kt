/*
 * Tracks where a touch tracker sits, whether it is pressed and whether it is shown, and draws it
 * as a filled circle with a radial gradient. Setting visualsInfo builds the Paint through the
 * injected factory, and draw and setOutline do nothing while visualsInfo is null. The update calls
 * move the tracker and show it, hide hides it, and both then call invalidate.
 */
package com.pritetro.reachabilitylib.di.sensor

import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.view.MotionEvent
import com.pritetro.ankoba.animation.AbsAviva
import com.pritetro.ankoba.floatvector.implementations.MutablePosF
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo
import kotlin.math.roundToInt

class TrackerViewModel(private val paintFactory: (VisualsInfo) -> Paint) : AbsAviva<TrackerViewModel>() {

    /**
     * Without an argument, createPaint is used as the paint factory.
     */
    constructor() : this(Companion::createPaint)

    companion object {
        fun createPaint(visualsInfo: VisualsInfo): Paint {
            return Paint().apply {
                // The gradient is centred on the origin because draw translates the canvas to pos
                // first; the accent colour sits at the centre and blends to trackerColor at the
                // radius.
                shader = RadialGradient(
                    0f, 0f, visualsInfo.trackerRadiusPxl,
                    intArrayOf(
                        visualsInfo.trackerAccentColor,
                        visualsInfo.trackerColor
                    ),
                    floatArrayOf(0f, 1f),
                    Shader.TileMode.MIRROR
                )
                style = Paint.Style.FILL
                isAntiAlias = true
            }
        }
    }

    var visualsInfo: VisualsInfo? = null
        set(value) {
            field = value
            // A null value keeps the old paint, and paint is set only here.
            if (value != null) {
                paint = paintFactory(value)
            }
        }

    private lateinit var paint: Paint
    var isPressed: Boolean = false
        private set
    private var visible = false
    private val pos: MutablePosF = MutablePosF(0f, 0f)
    override val isIdle: Boolean
        get() = true

    /**
     * Save and restore keep the translation from reaching later drawing on the same canvas.
     */
    fun draw(canvas: Canvas) = visualsInfo?.apply {
        if (visible) {
            canvas.save()
            canvas.translate(pos.x, pos.y)
            canvas.drawCircle(0f, 0f, trackerRadiusPxl, paint)
            canvas.restore()
        }
    }

    fun setOutline(outline: Outline) = visualsInfo?.run {
        if (visible) {
            // For pos (100, 50) and trackerSizePxl 40, the oval is 80, 30, 120, 70.
            val radius = this.trackerSizePxl / 2f
            outline.alpha = 1f
            outline.setOval(
                (pos.x - radius).roundToInt(),
                (pos.y - radius).roundToInt(),
                (pos.x + radius).roundToInt(),
                (pos.y + radius).roundToInt()
            )
        }
    }

    override val invalidateOutline: Boolean
        get() = true

    fun update(x: Float, y: Float, isPressed: Boolean) {
        this.isPressed = isPressed
        pos.x = x
        pos.y = y
        visible = true
        invalidate()
    }

    fun update(motionEvent: MotionEvent, isPressed: Boolean) {
        // Raw coordinates are screen-based, not relative to the view that got the event.
        update(motionEvent.rawX, motionEvent.rawY, isPressed)
    }

    fun hide() {
        visible = false
        invalidate()
    }
}
