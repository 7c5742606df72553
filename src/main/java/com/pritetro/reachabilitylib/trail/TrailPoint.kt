/*
 * Holds one cursor-trail sample: position, timestamp, a unit normal perpendicular to the step from
 * the previous point, and that step's length. The secondary constructor and setUp derive the
 * normal and distance from a previous point in the same way, so an instance can be built once and
 * then moved by calling setUp. With no previous point, both normal and distance are zero.
 */
package com.pritetro.reachabilitylib.trail

import com.pritetro.ankoba.floatvector.FloatVector2
import com.pritetro.ankoba.floatvector.implementations.MutableVec2F
import kotlin.math.hypot

/**
 * Represents a point in the cursor trail.
 *
 * Note: it is mutable, [setUp] moves an existing instance to a new position
 */
class TrailPoint(
    x: Float,
    y: Float,
    eventTime: Long,
    perpDirX: Float,
    perpDirY: Float,
    distanceToPrevious: Float
) : FloatVector2<TrailPoint> {
    override var x: Float = x
        private set
    override var y: Float = y
        private set
    var eventTime: Long = eventTime
        private set

    /** x and y under the names TrailPath reads. */
    val pointX: Float get() = x
    val pointY: Float get() = y

    /**
     * Only init and setUp write this vector; callers see it through the read-only normal view.
     */
    private val mutableNormal = MutableVec2F(perpDirX, perpDirY)
    val normal: FloatVector2<*> get() = mutableNormal
    var distanceToPrevious: Float = distanceToPrevious
        private set

    init {
        // Skipping the division for a zero step avoids NaN components, so a repeated position
        // leaves the normal at zero.
        if (!(mutableNormal.x == 0f && mutableNormal.y == 0f)) {
            val length =
                hypot(mutableNormal.x.toDouble(), mutableNormal.y.toDouble()).toFloat()
            mutableNormal.x /= length
            mutableNormal.y /= length
        }
        // Rotates the unit step (dx, dy) a quarter turn to (dy, -dx); a step of (3, 4) normalizes
        // to (0.6, 0.8) and becomes (0.8, -0.6).
        val oldX = mutableNormal.x
        mutableNormal.x = mutableNormal.y
        mutableNormal.y = -oldX
    }

    /**
     * Creates a new TrailPoint with x, y, eventTime, and the previous point in the Trail
     */
    constructor(
        x: Float,
        y: Float,
        eventTime: Long,
        previous: TrailPoint?
    ) : this(
        x = x, y = y, eventTime = eventTime,
        if (previous == null) 0F else x - previous.x,
        if (previous == null) 0F else y - previous.y,
        if (previous == null) 0F else
            hypot((previous.x - x).toDouble(), (previous.y - y).toDouble())
                .toFloat()
    )

    fun setUp(x: Float, y: Float, eventTime: Long, previous: TrailPoint?) {
        this.x = x
        this.y = y
        this.eventTime = eventTime
        // Without a previous point the normal is reset to zero and no rotation is applied.
        if (previous == null) {
            mutableNormal.x = 0F
            mutableNormal.y = 0F
        } else {
            mutableNormal.x = x - previous.x
            mutableNormal.y = y - previous.y
            if (!(mutableNormal.x == 0f && mutableNormal.y == 0f)) {
                val length =
                    hypot(mutableNormal.x.toDouble(), mutableNormal.y.toDouble()).toFloat()
                mutableNormal.x /= length
                mutableNormal.y /= length
            }
            val oldX = mutableNormal.x
            mutableNormal.x = mutableNormal.y
            mutableNormal.y = -oldX
        }

        // A zero distance means either the first point or no movement since the previous point.
        distanceToPrevious = if (previous == null) {
            0F
        } else {
            val hypotenuse =
                hypot((previous.x - this.x).toDouble(), (previous.y - this.y).toDouble())
                    .toFloat()
            hypotenuse
        }
    }

    override fun toString(): String {
        return "TrailPoint(x=$x, y=$y, eventTime=$eventTime)"
    }

}
