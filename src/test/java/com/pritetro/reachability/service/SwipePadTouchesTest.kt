/*
 * Binds AioService, picks the leftmost pad and feeds it MotionEvents at screen coordinates to see
 * how the service handles taps, long presses and swipes. setUp() stores the pad's center in x and
 * y as the default touch point, and its window x in padX so that later asserts can find that pad
 * again among the overlays. Dispatched gestures are read from the Robolectric shadow.
 * nodeUnderThePad() supplies a window whose one node covers the screen, for the long press tests.
 * tearDown() unbinds, which also fails on any RxJava error.
 */
package com.pritetro.reachability.service

import android.graphics.Rect
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction
import android.view.accessibility.AccessibilityWindowInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A tap passes through a pad, a long press reaches the item below, a swipe starts a session. */
@RunWith(RobolectricTestRunner::class)
class SwipePadTouchesTest {

    private lateinit var service: AioService
    private lateinit var pad: View
    private var x = 0f
    private var y = 0f
    private var padX = 0
    /**
     * Every event shares this down time, so DOWN, MOVE and UP belong to one gesture.
     */
    private val downTime = SystemClock.uptimeMillis()

    @Before
    fun setUp() {
        service = bindService(AioService::class.java)
        // The pad with the smallest window x, that is, the leftmost one.
        pad = overlays(service).minByOrNull { it.params.x }!!
        padX = pad.params.x
        x = pad.params.x + pad.params.width / 2f
        y = pad.params.y + pad.params.height / 2f
    }

    @After
    fun tearDown() = unbindService(service)

    /** A touch from a real device (id 1), at screen coordinates. */
    private fun touch(action: Int, atX: Float = x, atY: Float = y) {
        // Pressure and size are 1, meta state 0, precisions 1, device id 1 and edge flags 0.
        pad.dispatchTouchEvent(
            MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, atX, atY, 1f, 1f, 0, 1f, 1f, 1, 0)
        )
        settle()
    }

    private fun longPress() {
        touch(MotionEvent.ACTION_DOWN)
        // Waits in real time past the long press timeout, with a 200 ms margin, so the delayed
        // long press work is due when settle() idles.
        Thread.sleep(ViewConfiguration.getLongPressTimeout() + 200L)
        settle()
    }

    /** One window holding one node over the whole screen, with the given actions. */
    private fun nodeUnderThePad(vararg actions: AccessibilityAction): AccessibilityNodeInfo {
        val node = AccessibilityNodeInfo.obtain().apply {
            // A 10000 px square covers any pad position, so a lookup at the touch point finds this
            // node.
            setBoundsInScreen(Rect(0, 0, 10_000, 10_000))
            actions.forEach { addAction(it) }
        }
        val window = AccessibilityWindowInfo.obtain()
        shadowOf(window).setRoot(node)
        shadowOf(service).setWindows(listOf(window))
        return node
    }

    private val gestures get() = shadowOf(service).gesturesDispatched

    @Test
    fun tapIsDispatchedAgainAsOneTapAtThatPoint() {
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)

        assertEquals(1, gestures.size)
        val stroke = gestures[0].description().getStroke(0)
        val bounds = RectF().also { stroke.path.computeBounds(it, true) }
        // Bounds of zero size show that the replayed tap is a single point at the pad center.
        assertEquals(RectF(x, y, x, y), bounds)
        assertTrue(stroke.duration < ViewConfiguration.getTapTimeout())
        // The tap is sent once no window of the app can catch it.
        assertTrue(overlays(service).all { it.params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0 })

        // When it has played, the pads are back.
        gestures[0].callback().onCompleted(gestures[0].description())
        settle()
        // The pad found again by padX is touchable once more.
        assertTrue(overlays(service).any { it.params.x == padX && it.params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 })
    }

    @Test
    fun longPressOverALongClickableNodePerformsTheLongClickOnIt() {
        val node = nodeUnderThePad(AccessibilityAction.ACTION_CLICK, AccessibilityAction.ACTION_LONG_CLICK)

        longPress()
        touch(MotionEvent.ACTION_UP)

        // Only the long click was performed, not the click, and no tap was replayed.
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_LONG_CLICK), shadowOf(node).performedActions)
        assertTrue(gestures.isEmpty())
    }

    @Test
    fun longPressOverNothingLongClickableDoesNothing() {
        val node = nodeUnderThePad(AccessibilityAction.ACTION_CLICK)

        longPress()
        touch(MotionEvent.ACTION_UP)

        assertTrue(shadowOf(node).performedActions.isEmpty())
        assertTrue(gestures.isEmpty())
    }

    @Test
    fun swipeOutOfThePadStartsASession() {
        touch(MotionEvent.ACTION_DOWN)
        // The finger moves 20 px right and 200 px up, out of the pad.
        touch(MotionEvent.ACTION_MOVE, x + 20, y - 200)
        touch(MotionEvent.ACTION_UP, x + 20, y - 200)

        // The session, not a pass-through tap, took the finger: its tracker now waits, touchable,
        // where the finger left the screen.
        assertTrue(gestures.isEmpty())
        // The tracker is taken to be the overlay with the smallest area.
        val tracker = overlays(service).map { it.params }.minByOrNull { it.width * it.height }!!
        assertEquals(0, tracker.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // Its center must match the lift point within 1 px.
        assertEquals(x + 20, tracker.x + tracker.width / 2f, 1f)
        assertEquals(y - 200, tracker.y + tracker.height / 2f, 1f)
    }
}
