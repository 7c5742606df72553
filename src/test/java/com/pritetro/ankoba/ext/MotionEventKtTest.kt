/*
 * Checks traverseHistory on a two-pointer move event with one added batch. For the given pointer
 * index, it should report the historical sample and then the current one, each with its own event
 * time.
 */
package com.pritetro.ankoba.ext

import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MotionEventKtTest {

    /**
     * Builds one PointerCoords per x,y pair, so coords(1f, 1f, 100f, 100f) puts pointer 0 at (1,1)
     * and pointer 1 at (100,100).
     */
    private fun coords(vararg xy: Float) = Array(xy.size / 2) { i ->
        MotionEvent.PointerCoords().apply { x = xy[2 * i]; y = xy[2 * i + 1] }
    }

    @Test
    fun traverseHistoryFollowsTheRequestedPointerUpToItsCurrentSample() {
        val properties = Array(2) { i -> MotionEvent.PointerProperties().apply { id = i } }
        val event = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2, properties, coords(1f, 1f, 100f, 100f),
            0, 0, 1f, 1f, 0, 0, 0, 0)
        // addBatch moves the time-10 sample into history and makes this time-20 sample the current
        // one.
        event.addBatch(20, coords(2f, 2f, 110f, 120f), 0)

        val samples = mutableListOf<Triple<Float, Float, Long>>()
        event.traverseHistory(1) { x, y, time -> samples += Triple(x, y, time) }

        assertEquals(listOf(Triple(100f, 100f, 10L), Triple(110f, 120f, 20L)), samples)
    }
}
