/*
 * Checks TrailPath.set and smoothenInto on RawPath points laid along the x axis.
 */
package com.pritetro.reachabilitylib.trail

import org.junit.Assert.assertEquals
import org.junit.Test

class TrailPathTest {

    /**
     * raw(0, 3, 7) adds (0, 0), (3, 0) and (7, 0), with 0, 10 and 20 as the third argument.
     */
    private fun raw(vararg xs: Float) = RawPath().apply { xs.forEachIndexed { i, x -> add(x, 0f, i * 10L) } }

    @Test
    fun setWithoutSmoothingRunsLinksThePointsFromTheFirst() {
        val path = TrailPath()
        path.set(raw(0f, 3f, 7f), smoothingRuns = 0)

        assertEquals(3, path.size)
        // 7 is the distance along the points 0, 3, 7.
        assertEquals(7f, path.length(), 0f)
    }

    @Test
    fun smoothingAnEmptyPathLeavesTheOutputAsItWas() {
        val output = TrailPath()
        output.set(raw(0f, 4f, 8f), smoothingRuns = 1)

        TrailPath().smoothenInto(output, expectedEndSize = 4, skipVectorCalculations = false)

        assertEquals(3, output.size)
        assertEquals(8f, output.length(), 0f)
    }
}
