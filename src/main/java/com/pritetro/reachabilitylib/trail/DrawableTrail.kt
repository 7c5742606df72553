/*
 * Builds a fading trail as a one-column bitmap mesh. startNew sizes a vertex array for a number of
 * levels, each add appends one level as two vertices (right edge, then left), and draw stretches a
 * vertical alpha-gradient bitmap over them with Canvas.drawBitmapMesh. draw does nothing until
 * startNew has run and setColor has supplied a color with non-zero alpha.
 */
package com.pritetro.reachabilitylib.trail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.alpha
import androidx.core.graphics.blue
import androidx.core.graphics.green
import androidx.core.graphics.red
import com.pritetro.ankoba.floatvector.FloatVector2
import kotlin.math.roundToInt

class DrawableTrail(
    private val drawableTrailPoint: DrawableTrailPoint,
    private val arrayProvider: VerticesArrayProvider
) {

    constructor(drawableTrailPoint: DrawableTrailPoint) : this(drawableTrailPoint, VerticesArrayProvider())

    private lateinit var vertices: FloatArray
    private var pointsCount = 0

    private var bitmap: Bitmap? = null

    /**
     * Each level holds two vertices of two floats, so 10 levels give 40 floats and a mesh height
     * of 9 rows.
     */
    private fun getMeshHeight(array: FloatArray) =
        array.size / 4 - 1

    private fun appendVertex(array: FloatArray, x: Float, y: Float) {
        // pointsCount counts vertices, not levels, so the third vertex lands at indices 4 and 5.
        val i = pointsCount++ * 2
        array[i] = x
        array[i + 1] = y
    }

    private fun appendVertex(array: FloatArray, vector: FloatVector2<*>) =
        appendVertex(array, vector.x, vector.y)

    //TODO: it may be worth to handle bitmap creation / caching more decently
    private fun newBitmap(@ColorInt color: Int) = with(color) {
        val a = alpha
        val r = red
        val g = green
        val b = blue
        if (a == 0) {
            null
        } else {
            // one-pixel-wide vertical gradient from almost transparent up to the color's alpha
            val colors = IntArray(a) {
                Color.argb(it + 1, r, g, b)
            }
            Bitmap.createBitmap(colors, 1, colors.size, Bitmap.Config.ARGB_8888)
        }
    }

    fun startNew(thickness: Float, expectedLevelsCount: Int) {
        require(expectedLevelsCount >= 2)

        drawableTrailPoint.halfThickness = thickness / 2f
        vertices = arrayProvider.getFor(expectedLevelsCount)
        pointsCount = 0
    }

    fun setColor(@ColorInt color: Int) {
        bitmap = newBitmap(color)
    }

    fun draw(canvas: Canvas) {
        if (!::vertices.isInitialized) return

        val bitmap = bitmap ?: return

        canvas.drawBitmapMesh(bitmap, 1, getMeshHeight(vertices), vertices, 0, null, 0, null)

    }

    fun add(trailPoint: TrailPoint, progress: Float) {
        // With a zero normal there is no direction to offset along, so both vertices sit on the
        // point and the trail narrows to zero width there.
        if (trailPoint.normal.x == 0f && trailPoint.normal.y == 0f) {
            appendVertex(vertices, trailPoint)
            appendVertex(vertices, trailPoint)
        } else {
            with(drawableTrailPoint) {
                setUp(trailPoint, progress)

                appendVertex(vertices, trailVecRight)
                appendVertex(vertices, trailVecLeft)
            }
        }
    }

    //TODO: it's not the best approach to cache, (e.g. it's difficult to guess if the cache probably is larger than necessary etc.)
    class VerticesArrayProvider(initLevelsCount: Int = 300) {
        private var pool: Array<FloatArray?> = Array(initLevelsCount) { null }

        fun getFor(levelsCount: Int): FloatArray {
            // A request for 400 levels against 300 slots grows the pool to 600.
            if (levelsCount > pool.size) pool = pool.copyOf((levelsCount * 1.5f).roundToInt())

            return with(levelsCount - 1) {
                // Arrays are cached per exact level count and reused, so a reused array keeps the
                // previous trail's values until add overwrites them.
                val vertices = pool[this] ?: FloatArray(levelsCount * 4)
                if (pool[this] == null) pool[this] = vertices

                vertices
            }
        }
    }

}
