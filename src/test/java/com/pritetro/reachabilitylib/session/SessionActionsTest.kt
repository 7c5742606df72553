/*
 * Checks long clicks and drags played at the cursor. Each test opens a session with a pad swipe
 * that ends at (150, 300), then presses or drags over the tracker. It then reads what followed:
 * the first stroke of the single dispatched gesture, matched to cursorFor within half a pixel, the
 * ripple drawn afterwards, the latest toast, or whether the pad takes touches again.
 */
package com.pritetro.reachabilitylib.session

import android.graphics.Color
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.pritetro.reachabilitylib.R
import com.pritetro.reachabilitylib.cursor.CursorView
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel
import com.pritetro.reachabilitylib.ripples.RipplesView
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.SessionMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Long click and drag at the cursor, and what they show. */
@RunWith(RobolectricTestRunner::class)
class SessionActionsTest : WithServiceDriver() {

    /** A swipe from the left pad that leaves the tracker at (150, 300). */
    private fun openSession() =
        driver.swipe(Pair(30f, screen.y - 10f), Pair(60f, screen.y - 60f), Pair(150f, 300f))

    /**
     * The hold outlasts the long-press timeout by 100 ms of looper time, so the long-press timer
     * fires before the up.
     */
    private fun holdPress(x: Float, y: Float) =
        driver.tap(x, y, holdMs = ViewConfiguration.getLongPressTimeout() + 100L)

    @Test
    fun aHeldPressInASimpleSessionLongClicksAtTheCursorWithItsRipple() {
        driver = ServiceDriver(purchased = true) { sessionMode = SessionMode.SIMPLE }
        openSession()

        holdPress(150f, 300f)
        val press = driver.gestures.single().getStroke(0)
        val at = RectF().also { press.path.computeBounds(it, true) }
        assertEquals(cursorFor(150f, 300f).first, at.left, 0.5f)
        assertEquals(cursorFor(150f, 300f).second, at.top, 0.5f)
        assertTrue(press.duration > ViewConfiguration.getLongPressTimeout())

        driver.completeLastGesture()
        val ripple = driver.drawingOf(driver.view<RipplesView>()).getDrawnCircle(0)
        assertEquals(cursorFor(150f, 300f).first, ripple.centerX, 0.5f)
        assertEquals(cursorFor(150f, 300f).second, ripple.centerY, 0.5f)
        // OR-ing Color.BLACK sets the alpha byte to FF on both sides, so only the RGB has to
        // match, whatever alpha the ripple is drawn with.
        assertEquals(ReachabilityPrefs.Default.longClickRippleColor or Color.BLACK, ripple.paint.color or Color.BLACK)
    }

    @Test
    fun aMoveAfterPositioningInAnAdvancedSessionPlaysTheRecordedStroke() {
        driver = ServiceDriver(purchased = true) { sessionMode = SessionMode.ADVANCED }
        openSession()

        driver.touch(MotionEvent.ACTION_DOWN, 150f, 300f)
        driver.idle(16)
        driver.touch(MotionEvent.ACTION_MOVE, 170f, 310f)
        driver.idle(16)
        driver.touch(MotionEvent.ACTION_MOVE, 190f, 320f)
        driver.idle(16)
        driver.touch(MotionEvent.ACTION_UP, 190f, 320f)
        // Both times come from the looper clock, so this duration is the three 16 ms idles, 48 ms
        // in all.
        val duration = driver.eventTime - driver.downTime

        val stroke = driver.gestures.single().getStroke(0)
        assertEquals(duration, stroke.duration)
        val along = RectF().also { stroke.path.computeBounds(it, true) }
        // The drag runs right and down, so the top-left of the bounds is the first point's cursor
        // position and the bottom-right is the last point's.
        assertEquals(cursorFor(150f, 300f).first, along.left, 0.5f)
        assertEquals(cursorFor(150f, 300f).second, along.top, 0.5f)
        assertEquals(cursorFor(190f, 320f).first, along.right, 0.5f)
        assertEquals(cursorFor(190f, 320f).second, along.bottom, 0.5f)
        // With the stroke not yet completed, the cursor view shows playback.
        assertTrue(driver.view<CursorView>().gesturePlaybackModel is GesturePlaybackModel.Playback)
    }

    @Test
    fun aDragPastTenSecondsEndsTheSessionWithItsToast() {
        driver = ServiceDriver(purchased = true) { sessionMode = SessionMode.ADVANCED }
        openSession()

        driver.touch(MotionEvent.ACTION_DOWN, 150f, 300f)
        driver.idle(16)
        driver.touch(MotionEvent.ACTION_MOVE, 170f, 310f)
        // This puts the next move 10 016 ms after the down.
        driver.idle(10_000)
        driver.touch(MotionEvent.ACTION_MOVE, 180f, 315f)
        driver.idle(500)

        // Nothing is dispatched for the over-long drag.
        assertTrue(driver.gestures.isEmpty())
        assertEquals(
            driver.service.getString(R.string.reachability_toast_reached_max_gesture_duration),
            ShadowToast.getTextOfLatestToast()
        )
        // The pad taking touches again shows that the session ended.
        assertTrue(driver.isTouchableAt(30f, screen.y - 10f))
    }

    @Test
    fun aHeldPressInAFreeSessionDoesNotLongClickAndShowsTheProToast() {
        driver = ServiceDriver(purchased = false)
        openSession()

        holdPress(150f, 300f)
        // The held press dispatches nothing, and only the toast answers it.
        assertTrue(driver.gestures.isEmpty())
        assertEquals(
            driver.service.getString(R.string.reachability_toast_long_click_pro),
            ShadowToast.getTextOfLatestToast()
        )
    }
}
