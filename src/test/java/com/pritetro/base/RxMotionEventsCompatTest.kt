/*
 * Checks that RxMotionEventsCompat emits a copy of each event in which a negative raw coordinate
 * is clamped to zero while the view-relative offset is kept.
 */
package com.pritetro.base

import android.view.MotionEvent
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RxMotionEventsCompatTest {

    @Test
    fun aNegativeRawCoordinateIsClampedAndTheCopyKeepsTheViewOffset() {
        // Raw (-5, 100) in a view whose origin lies at (10, 20) on the screen.
        val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -5f, 100f, 0).apply { offsetLocation(-10f, -20f) }

        val copy = RxMotionEventsCompat(Observable.just(event)).blockingFirst()

        // Raw x of -5 becomes 0 and x keeps the -10 offset, giving -10. Raw y stays 100 and y is
        // 100 - 20 = 80.
        assertEquals(0f, copy.rawX, 0f)
        assertEquals(100f, copy.rawY, 0f)
        assertEquals(-10f, copy.x, 0f)
        assertEquals(80f, copy.y, 0f)
    }
}
