/*
 * Keeps touch samples in a queue in the order they were added and trims them from the front by
 * time.
 */
package com.pritetro.reachabilitylib.trail

/**
 * The recent touch points of the trail, oldest first.
 */
class RawPath {

    class Point(val x: Float, val y: Float, val time: Long)

    private val points = ArrayDeque<Point>()

    fun size(): Int = points.size

    fun add(x: Float, y: Float, eventTime: Long) {
        points.addLast(Point(x, y, eventTime))
    }

    fun removeOlderThan(time: Long) {
        // Removes only strictly older points, so a point stamped exactly time is kept; trimming
        // stops at the first point that is not older.
        while (points.isNotEmpty() && points.first().time < time) {
            points.removeFirst()
        }
    }

    fun points(): Iterable<Point> = points
}
