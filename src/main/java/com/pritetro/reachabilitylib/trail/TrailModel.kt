/*
 * Turns primary-pointer touches into a fading, smoothed trail for drawing. Each touch is mapped
 * from the session's tracking bounds into its cursor bounds and appended to rawPath with its event
 * time, and points older than the current lifespan are pruned. calculateSmoothablePath copies
 * rawPath into one of two reusable TrailPath buffers, then smooths it back and forth between them,
 * swapping them after each run. On each animation update expired points are pruned again and the
 * smoothed points go to drawableTrail with their share of the path length.
 */
package com.pritetro.reachabilitylib.trail

import android.graphics.Canvas
import android.view.MotionEvent
import com.pritetro.ankoba.abstractions.Uptime
import com.pritetro.ankoba.animation.AbsAviva
import com.pritetro.ankoba.ext.isPrimaryPointerEvent
import com.pritetro.reachabilitylib.injection.factories.SessionInfo
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo

class TrailModel(
        private val drawableTrail: DrawableTrail,
        private val uptime: Uptime,
        trailPathInitCapacity: Int,
        private val smoothingRuns: Int,
        private val rawPath: RawPath
) : AbsAviva<TrailModel>() {


    /**
     * Cutoff in milliseconds below which points expire; with uptime 5000 and a lifespan of 300 the
     * cutoff is 4700.
     */
    private val oldestTime
        get(): Long = uptime.asMs() - pointLifeSpanMs

    /**
     * Zero until the first process call, so pruning before then uses the current uptime itself as
     * the cutoff.
     */
    private var pointLifeSpanMs: Long = 0
    /**
     * Double buffer: smoothing writes from one path into the other and the references are swapped,
     * so point objects are reused rather than reallocated per event.
     */
    private var smoothablePath = TrailPath(trailPathInitCapacity)
    private var swapSmoothablePath = TrailPath(trailPathInitCapacity)
    /**
     * While null, touches return null and onUpdate does nothing; a non-null value also pushes its
     * trail color to drawableTrail.
     */
    var visualsInfo: VisualsInfo? = null
        set(value) {
            field = value
            if (value != null) {
                drawableTrail.setColor(value.trailEffectColor)
            }
        }
    /**
     * Set by hide and cleared by the next processed point.
     */
    private var isHidden = false

    /**
     * Uses a fresh Uptime, an initial path capacity of 300 and two smoothing runs.
     */
    constructor(rawPath: RawPath, drawableTrail: DrawableTrail)
        : this(drawableTrail, Uptime(), 300, 2, rawPath)


    private fun calculateSmoothablePath() {
        // Copying first means each run starts from the current raw points; predecessor links are
        // filled here only when smoothingRuns is zero.
        smoothablePath.set(rawPath, smoothingRuns)
        // Two or fewer raw points empty the smoothed path, which makes isIdle true and stops draw.
        if (rawPath.size() <= 2) {
            // no calculation needed - smallest path possible
            smoothablePath.clear()
        } else {
            // Capacity hint for the output buffer: 2 runs over 10 raw points reserve 40 entries.
            // Each run turns n points into 2n - 2, so 10 points become 18, then 34.
            var maxPathSize = smoothingRuns * 2 * rawPath.size()

            for (i in 1..smoothingRuns) {
                // Only the final run links points to their predecessors; earlier outputs are
                // overwritten by the next run, so their links would go unused.
                smoothablePath.smoothenInto(
                        swapSmoothablePath,
                        maxPathSize,
                        skipVectorCalculations = i != smoothingRuns
                )

                // After the swap smoothablePath holds this run's output and the old buffer becomes
                // the next run's target.
                val temp = smoothablePath
                smoothablePath = swapSmoothablePath
                swapSmoothablePath = temp
            }

        }
    }

    /**
     * Returns the current visualsInfo after recording the mapped point, or null without recording
     * anything when it is unset. Throws IllegalStateException for events not from the primary
     * pointer.
     */
    fun process(motionEvent: MotionEvent, sessionInfo: SessionInfo): VisualsInfo? {
        visualsInfo?.run {
            if (!motionEvent.isPrimaryPointerEvent) throw IllegalStateException("${motionEvent}")

            val xTouch = motionEvent.rawX
            val yTouch = motionEvent.rawY

            // scale raw pointer to within system bounds
            val oldBoundsX = xTouch - sessionInfo.trackingBounds.left
            // Linear map from trackingBounds to cursorBounds. With trackingBounds left 100 and right 300,
            // x 200 gives fraction 0.5; with cursorBounds 0..1080 that is 540.
            val absOldFractionX = oldBoundsX / (sessionInfo.trackingBounds.right - sessionInfo.trackingBounds.left)
            val newX = sessionInfo.cursorBounds.left + absOldFractionX * (sessionInfo.cursorBounds.right - sessionInfo.cursorBounds.left)

            val oldBoundsY = yTouch - sessionInfo.trackingBounds.top
            val absOldFractionY = oldBoundsY / (sessionInfo.trackingBounds.bottom - sessionInfo.trackingBounds.top)
            val newY = sessionInfo.cursorBounds.top + absOldFractionY * (sessionInfo.cursorBounds.bottom - sessionInfo.cursorBounds.top)

            val minX = sessionInfo.cursorBounds.left
            val maxX = sessionInfo.cursorBounds.right
            // Inverted cursor bounds make require throw IllegalArgumentException before any point
            // is recorded.
            require(minX <= maxX) { "min=$minX, max=$maxX" }
            // Clamped so touches outside trackingBounds still land within cursorBounds.
            val x = if (newX < minX) minX else if (newX > maxX) maxX else newX

            val minY = sessionInfo.cursorBounds.top
            val maxY = sessionInfo.cursorBounds.bottom
            require(minY <= maxY) { "min=$minY, max=$maxY" }
            val y = if (newY < minY) minY else if (newY > maxY) maxY else newY

            // The lifespan is read from visualsInfo on every event, so a change there applies from
            // the next touch.
            process(x, y, motionEvent.eventTime, trailPointLifespanMs)

            return this
        }

        return null
    }

    fun process(x: Float, y: Float, eventTime: Long, newPointLifeSpanMs: Long) {
        // Stored before pruning so the new lifespan decides which old points expire.
        pointLifeSpanMs = newPointLifeSpanMs

        rawPath.add(x, y, eventTime)
        rawPath.removeOlderThan(oldestTime)

        // A new point makes a hidden trail visible again.
        isHidden = false

        calculateSmoothablePath()

        invalidate()
    }

    fun draw(canvas: Canvas) {
        if (smoothablePath.size > 2 && !isHidden) {
            drawableTrail.draw(canvas)
        }
    }

    /**
     * Idle once the smoothed path is empty, for example after all but two raw points have expired.
     */
    override val isIdle: Boolean
        get() = smoothablePath.isEmpty

    override val invalidateOutline: Boolean
        get() = false

    /**
     * Runs on each animation update; recomputing without new touches lets the trail shrink as its
     * points age out.
     */
    override fun onUpdate() {
        visualsInfo?.run {
            rawPath.removeOlderThan(oldestTime)
            calculateSmoothablePath()

            // With fewer than two points it returns without starting a new drawable trail.
            if (smoothablePath.size < 2) return
            val pathLength = smoothablePath.length()
            var usedPathLength = 0f

            drawableTrail.startNew(outerCircleRadius, smoothablePath.size)

            // Walks the live points in order, passing each with the share of total length covered
            // so far; with segments of 3 and 1 the shares reach 0.75, then 1.
            for (index in smoothablePath.indexOffset until smoothablePath.indexOffset + smoothablePath.size) {
                var point = smoothablePath.arrayList[index]
                usedPathLength += point.distanceToPrevious

                var usedFraction = usedPathLength / pathLength
                // Clamped to 0..1 because the summed distanceToPrevious values need not equal
                // length() exactly.
                usedFraction = if (usedFraction < 0) 0f else usedFraction
                usedFraction = if (usedFraction > 1) 1f else usedFraction

                drawableTrail.add(point, usedFraction)
            }
        }

    }

    /**
     * Stops drawing until the next processed point, while the path keeps aging in onUpdate.
     */
    fun hide() {
        isHidden = true
        invalidate()
    }
}
