/*
 * Holds trail points in a preallocated ArrayList whose entries are reused: size counts the live
 * points, and clear only resets the counters. set fills it from a RawPath, and smoothenInto writes
 * a corner-cut copy into a different TrailPath. Each interior point is replaced by two points a
 * quarter of the way along its two neighbouring segments. length sums the straight-line distances
 * between consecutive live points.
 */
package com.pritetro.reachabilitylib.trail

import kotlin.math.hypot
import kotlin.math.roundToLong

class TrailPath constructor(
        initCapacity: Int = 100,
        val arrayList: ArrayList<TrailPoint> = ArrayList<TrailPoint>(initCapacity)
) {
    var size = 0
        private set
    var indexOffset = 0
        private set

    init {
        // Placeholder points make arrayList.size the reusable capacity, not the count of live
        // points.
        for (i in 0 until initCapacity) {
            arrayList.add(TrailPoint(0f, 0f, 0, null))
        }
    }

    /**
     * Overwrites the next reused slot through setUp, or appends a new point once the preallocated
     * slots run out; indexOffset must be 0. With skipVectorCalculations true, or for the first
     * point, no previous point is attached.
     */
    private fun add(x: Float, y: Float, eventTime: Long, skipVectorCalculations: Boolean) {
        check(indexOffset == 0)

        size++

        if (size <= arrayList.size) {
            val point = arrayList[size - 1]
            // The first point has no previous one.
            val previous = if (!skipVectorCalculations && size > 1) {
                arrayList[size - 2]
            } else null

            point.setUp(x, y, eventTime, previous)
        } else {
            val previous = if (!skipVectorCalculations && size > 1) {
                arrayList.last()
            } else null


            arrayList.add(TrailPoint(x, y, eventTime, previous))
        }
    }

    private fun add(point: TrailPoint, skipVectorCalculations: Boolean) {
        add(point.pointX, point.pointY, point.eventTime, skipVectorCalculations)
    }

    /**
     * Keeps the point objects for reuse.
     */
    fun clear() {
        indexOffset = 0
        size = 0
    }

    /**
     * Index is relative to indexOffset and is not checked against size.
     */
    operator fun get(index: Int) = arrayList[index + indexOffset]

    val isEmpty: Boolean
        get() = size == 0

    fun set(rawList: RawPath, smoothingRuns: Int) {
        clear()
        for (point in rawList.points()) {
            // Predecessor links are skipped whenever smoothing will follow.
            add(point.x, point.y, point.time, smoothingRuns > 0)
        }
    }

    /**
     * For n input points the output holds 2n - 2: the first point, two cut points for each
     * interior point, and the end point. Inputs of two or fewer points return and leave output
     * untouched.
     */
    fun smoothenInto(
            output: TrailPath,
            expectedEndSize: Int,
            skipVectorCalculations: Boolean
    ) {
        require(output != this)

        if (size <= 2) return

        output.clear()
        output.arrayList.ensureCapacity(expectedEndSize)

        output.add(get(0), true) // skip vector because unnecessary for temp path

        for (i in 1 until size - 1) {
            val previousPoint = get(i - 1)
            val point = get(i)
            val nextPoint = get(i + 1)


            // Y = y1 + (X - x1) * (y2 - y1) / (x2 - x1)

            var eventTimeDiff = point.eventTime - previousPoint.eventTime
            // Previous (0,0) at time 0 and point (4,0) at time 8 give (3,0) at time 6.
            output.add(
                    previousPoint.pointX + (point.pointX - previousPoint.pointX) * 0.75f,
                    previousPoint.pointY + (point.pointY - previousPoint.pointY) * 0.75f,
                    previousPoint.eventTime + (eventTimeDiff * 0.75f).roundToLong(),
                    skipVectorCalculations
            )


            eventTimeDiff = nextPoint.eventTime - point.eventTime
            // Point (4,0) at time 8 and next (4,4) at time 16 give (4,1) at time 10.
            output.add(
                    point.pointX + (nextPoint.pointX - point.pointX) * 0.25f,
                    point.pointY + (nextPoint.pointY - point.pointY) * 0.25f,
                    point.eventTime + (eventTimeDiff * 0.25f).roundToLong(),
                    skipVectorCalculations
            )
        }

        output.add(get(indexOffset + size - 1), skipVectorCalculations)
    }

    /**
     * Points (0,0), (3,4), (3,5) give 5 + 1 = 6; fewer than two live points give 0.
     */
    fun length(): Float {
        var length = 0f
        var previous: TrailPoint? = null
        for (i in indexOffset until indexOffset + size) {
            val point = arrayList[i]
            if (previous != null) {
                length += hypot((point.pointX - previous.pointX).toDouble(), (point.pointY - previous.pointY).toDouble()).toFloat()
            }

            previous = point
        }

        return length
    }
}
