/*
 * Plays a full session: a swipe from the left pad positions the cursor, a tap dispatches a click
 * at it, and the timeout brings the pad back. A second test plays a free session, where a drag
 * only moves the cursor. The cursor's position is read as the centre of the first circle its view
 * draws.
 */
package com.pritetro.reachabilitylib.session

import android.graphics.RectF
import com.pritetro.reachabilitylib.cursor.CursorView
import com.pritetro.reachabilitylib.di.sensor.TrackerView
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.SessionMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A session from a swipe pad, a click at the cursor, and the end of the session. */
@RunWith(RobolectricTestRunner::class)
class SessionTest : WithServiceDriver() {

    private fun assertCursorAt(expected: Pair<Float, Float>) {
        val cursor = driver.drawingOf(driver.view<CursorView>()).getDrawnCircle(0)
        assertEquals(expected.first, cursor.centerX, 0.5f)
        assertEquals(expected.second, cursor.centerY, 0.5f)
    }

    @Test
    fun aSwipeFromTheLeftPadPositionsTheCursorATapClicksAtItAndTheTimeoutEndsIt() {
        driver = ServiceDriver(purchased = true)
        val pad = Pair(30f, screen.y - 10f)
        assertTrue(driver.isTouchableAt(pad.first, pad.second))

        // With lift = false the finger stays down on the pad's window, so the next move and the up
        // still go there.
        driver.swipe(pad, Pair(60f, screen.y - 60f), Pair(100f, 350f), lift = false)
        assertTrue(driver.drawingOf(driver.view<TrackerView>()).hasDrawnCircle())
        assertCursorAt(cursorFor(100f, 350f))

        driver.idle(16)
        driver.touch(android.view.MotionEvent.ACTION_MOVE, 150f, 300f)
        assertCursorAt(cursorFor(150f, 300f))
        driver.touch(android.view.MotionEvent.ACTION_UP, 150f, 300f)
        // While a session runs, the pad no longer takes touches.
        assertFalse(driver.isTouchableAt(pad.first, pad.second))

        driver.tap(150f, 300f)
        // single() also asserts that the tap produced exactly one gesture.
        val tap = driver.gestures.single().getStroke(0)
        val at = RectF().also { tap.path.computeBounds(it, true) }
        assertEquals(cursorFor(150f, 300f).first, at.left, 0.5f)
        assertEquals(cursorFor(150f, 300f).second, at.top, 0.5f)
        driver.completeLastGesture()

        // The idles bracket the timeout from the completed click. At 100 ms short of timeoutMs the
        // session still holds, and 900 ms past it the pad is back.
        driver.idle(ReachabilityPrefs.Default.timeoutMs - 100L)
        assertFalse(driver.isTouchableAt(pad.first, pad.second))
        driver.idle(1000)
        assertTrue(driver.isTouchableAt(pad.first, pad.second))
    }

    @Test
    fun withoutAPurchaseTheSessionIsFreeWhateverTheSessionMode() {
        driver = ServiceDriver(purchased = false) { sessionMode = SessionMode.ADVANCED }
        driver.swipe(Pair(30f, screen.y - 10f), Pair(60f, screen.y - 60f), Pair(150f, 300f))

        // A move in the tracker positions the cursor again instead of recording a drag
        driver.swipe(Pair(150f, 300f), Pair(170f, 310f), Pair(190f, 320f))
        // The drag only moved the cursor to the last point and dispatched nothing.
        assertCursorAt(cursorFor(190f, 320f))
        assertTrue(driver.gestures.isEmpty())
    }
}
