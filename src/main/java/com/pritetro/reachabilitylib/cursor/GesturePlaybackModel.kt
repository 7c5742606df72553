/*
 * Draws a gesture trail on a canvas in one of three states: Empty draws nothing, Recording strokes
 * the recorder's path as it is, and Playback erases that path from its start over a set time. A
 * Holder exposes the current state so it can be swapped. Playback is built from a Recording,
 * reusing its paint and path and taking its duration from SessionInfo. Playback needs onUpdate
 * before each draw to rebuild the visible segment.
 */
package com.pritetro.reachabilitylib.cursor

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.SystemClock
import com.pritetro.ankoba.animation.AbsAviva
import com.pritetro.reachabilitylib.injection.factories.SessionInfo
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo
import com.pritetro.reachabilitylib.session.motion.GestureRecorder

sealed class GesturePlaybackModel : AbsAviva<GesturePlaybackModel>() {

    override val invalidateOutline: Boolean
        get() = false

    abstract fun draw(canvas: Canvas)

    interface Holder {

        var gesturePlaybackModel: GesturePlaybackModel
    }

    internal class Empty : GesturePlaybackModel() {

        override fun onUpdate() {

        }

        override val isIdle: Boolean = true

        override fun draw(canvas: Canvas) {
        }

    }

    /**
     * Reports idle while drawing, because draw reads the recorder's path on every call and needs
     * no per-frame update.
     */
    internal class Recording(val gestureRecorder: GestureRecorder,
                             visualsInfo: VisualsInfo,
                             paintFactory: (VisualsInfo) -> Paint = ::createPaint): GesturePlaybackModel() {

        override val isIdle: Boolean = true

        val paint: Paint = paintFactory(visualsInfo)

        override fun onUpdate() {
        }

        override fun draw(canvas: Canvas) {
            canvas.drawPath(gestureRecorder.path, paint)
        }

    }

    internal class Playback(
        private val paint: Paint,
        private val duration: Long,
        private var fullPath: Path,
        private var currentPath: Path = Path(),
        private val pathMeasure: PathMeasure = PathMeasure(),
        private val msTimeProvider: () -> Long = { SystemClock.uptimeMillis() }) : GesturePlaybackModel() {

        // Turns a finished recording into playback, with the duration that SessionInfo derives
        // from the recorder's last gesture duration.
        constructor(recording: Recording, sessionInfo: SessionInfo):
                this(recording.paint,
                     sessionInfo.playbackDuration(recording.gestureRecorder.lastDuration),
                     recording.gestureRecorder.path)


        override var isIdle: Boolean = false
            private set

        private val startTime: Long
        private val fullLength: Float

        init {

            // The path is measured open, and the start time and length are taken once, so the
            // playback clock starts at construction.
            pathMeasure.setPath(fullPath, false)
            startTime = msTimeProvider()
            fullLength = pathMeasure.length
        }

        // Reveals the remaining part of the path as time passes; idle once the full duration elapsed.
        override fun onUpdate() {
            // For example, a 500 ms duration with 250 ms elapsed gives 0.5, so only the second
            // half of the path stays visible.
            var completion = (msTimeProvider() - startTime).toFloat() / duration.toFloat()

            if (completion < 0) completion = 0f
            if (completion > 1) completion = 1f
            // Rewinding is needed because getSegment appends to its destination; once complete,
            // the path stays empty and nothing is drawn.
            currentPath.rewind()

            if (completion == 1f) {
                isIdle = true
            }
            else {
                pathMeasure.getSegment(completion * fullLength, fullLength, currentPath, true)
            }
        }

        override fun draw(canvas: Canvas) {
            canvas.drawPath(currentPath, paint)
        }


    }


    companion object {
        /**
         * The stroke is as wide as the outer circle radius, with round joins and caps for a smooth
         * trail.
         */
        fun createPaint(visualsInfo: VisualsInfo) = Paint().apply {
            strokeWidth = visualsInfo.outerCircleRadius
            color = visualsInfo.gestureTrailColor
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

    }
}
