/*
 * Set-up and input for the session tests. init routes RxJava computation work to the main looper,
 * sets the owned skus and the prefs, binds the service and drains the looper, so screen, windows
 * and every other read need a built driver. swipe and tap are built from touch with looper time
 * passed between events, and touch drains the looper after each dispatch. Results are read from
 * the shadows of the service and its window manager, and stop undoes init's static settings.
 */
package com.pritetro.reachabilitylib.session

import android.accessibilityservice.GestureDescription
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.android.billingclient.api.BillingClient
import com.pritetro.ankoba.abstractions.DisplayDensity
import com.pritetro.ankoba.floatrectangle.implementations.BoundsF
import com.pritetro.reachability.App
import com.pritetro.reachability.IUP_SKUS
import com.pritetro.reachability.service.AioService
import com.pritetro.reachability.service.bindService
import com.pritetro.reachability.service.unbindService
import com.pritetro.reachability.service.windowManager
import com.pritetro.reachabilitylib.BoundsInfo
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/**
 * Runs AioService as the system does, with the purchase the billing stand-in is told, and plays a
 * finger on its windows: a touch goes to the top touchable window under it, and the rest of that
 * touch to the same window, as the input system keeps it there.
 */
class ServiceDriver(purchased: Boolean, setUp: ReachabilityPrefs.() -> Unit = {}) {

    val prefs: ReachabilityPrefs = App.instance.reachabilityPrefs
    val service: AioService

    /** The down time and event time of the last touch played. */
    var downTime = 0L
        private set
    var eventTime = 0L
        private set
    // This is the window that receives every event of the current touch. It is set on ACTION_DOWN
    // and kept for the moves and the up, so a touch must begin with a down or target!! throws.
    private var target: View? = null

    init {
        // The session's timeouts and the long-press timer then run on the main looper's clock.
        RxJavaPlugins.setComputationSchedulerHandler { AndroidSchedulers.mainThread() }
        // This is a static field, so the owned skus outlive this driver until stop empties them.
        BillingClient.testOwnedSkus = if (purchased) IUP_SKUS else emptyList()
        prefs.setUp()
        service = bindService(AioService::class.java)
        idle()
    }

    // Undoes what init set globally, so the next test's driver starts from an empty sku list and
    // RxJava's default schedulers.
    fun stop() {
        unbindService(service)
        BillingClient.testOwnedSkus = emptyList()
        RxJavaPlugins.reset()
    }

    // Moves the main looper's clock by ms and runs every task due by then. Because Rx computation
    // work runs there too, session timeouts fire when this clock passes them.
    fun idle(ms: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    val windows: List<View>
        get() = Shadow.extract<ShadowWindowManagerImpl>(service.windowManager).views

    private val View.params get() = layoutParams as WindowManager.LayoutParams

    private val View.isTouchable get() = params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0

    /** Where a window is on the screen. */
    fun bounds(window: View) = with(window.params) {
        RectF(x.toFloat(), y.toFloat(), (x + width).toFloat(), (y + height).toFloat())
    }

    /** Whether a window that takes touches lies under (x, y). */
    fun isTouchableAt(x: Float, y: Float) = windows.any { it.isTouchable && bounds(it).contains(x, y) }

    fun touch(action: Int, x: Float, y: Float) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis()
            val touchable = windows.filter { it.isTouchable }
            // The last touchable window that contains the point is taken as the topmost one. If no
            // window contains it, the last touchable window gets the touch anyway, and with no
            // touchable window at all last() throws.
            target = touchable.lastOrNull { bounds(it).contains(x, y) } ?: touchable.last()
        }
        val window = target!!
        val props = arrayOf(MotionEvent.PointerProperties().apply { toolType = MotionEvent.TOOL_TYPE_FINGER })
        val coords = arrayOf(MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 1f; size = 1f })
        // Both times come from the looper clock, which idle moves, so eventTime - downTime is the
        // idle time since the down: three 16 ms gaps give 48.
        eventTime = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(
            downTime, eventTime, action, 1, props, coords, 0, 0, 1f, 1f, 1, 0,
            InputDevice.SOURCE_TOUCHSCREEN, 0
        )
        // The event is built in screen coordinates, and shifting it by the window's origin makes
        // them window-local. For example, (150, 300) on a window at (0, 200) arrives as (150,
        // 100).
        event.offsetLocation(-window.params.x.toFloat(), -window.params.y.toFloat())
        window.dispatchTouchEvent(event)
        idle()
    }

    /** Down at the first point, a move through each next one every 16 ms, and up at the last. */
    fun swipe(vararg points: Pair<Float, Float>, lift: Boolean = true) {
        touch(MotionEvent.ACTION_DOWN, points[0].first, points[0].second)
        for ((x, y) in points.drop(1)) {
            idle(16)
            touch(MotionEvent.ACTION_MOVE, x, y)
        }
        if (lift) {
            idle(16)
            touch(MotionEvent.ACTION_UP, points.last().first, points.last().second)
        }
    }

    fun tap(x: Float, y: Float, holdMs: Long = 50) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        idle(holdMs)
        touch(MotionEvent.ACTION_UP, x, y)
    }

    /** The views of all windows, children included. */
    private fun allViews(): List<View> = windows.flatMap { root ->
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).map { root.getChildAt(it) } else listOf(root)
    }

    inline fun <reified T : View> view(): T = viewOf(T::class.java)

    // Only root views and their direct children are searched, and the first match in window order
    // wins. first throws when no view has the type.
    fun <T : View> viewOf(type: Class<T>): T = type.cast(allViews().first { type.isInstance(it) })

    /** What the view draws, as recorded by the canvas. */
    fun drawingOf(view: View): ShadowLegacyCanvas {
        // A 1×1 bitmap is enough because only the shadow canvas's record of draw calls is read,
        // not the pixels.
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        view.draw(canvas)
        return Shadow.extract(canvas)
    }

    val gestures: List<GestureDescription>
        get() = shadowOf(service).gesturesDispatched.map { it.description() }

    /** Ends the last dispatched gesture as the system does when it has played. */
    fun completeLastGesture() {
        val dispatched = shadowOf(service).gesturesDispatched.last()
        // The shadow only records gestures, so completion has to be reported by hand. callback()!!
        // needs the gesture to have been dispatched with a callback.
        dispatched.callback()!!.onCompleted(dispatched.description())
        idle()
    }

    val globalActions: List<Int>
        get() = shadowOf(service).globalActionsPerformed

    val screen: Point
        get() = Point().also { service.windowManager.defaultDisplay.getRealSize(it) }

    /** Where the cursor is for a finger at (x, y) in a left session: the tracking area mapped onto the cursor area. */
    fun cursorFor(x: Float, y: Float): Pair<Float, Float> {
        // This uses the default area fractions rather than prefs, so it matches the service only
        // while a test leaves those prefs at their defaults.
        val info = BoundsInfo(
            DisplayDensity(service), true, BoundsF(0f, 0f, screen.x.toFloat(), screen.y.toFloat()),
            ReachabilityPrefs.Default.cursorAreaFraction, ReachabilityPrefs.Default.trackingAreaFraction
        )
        val from = info.trackingBounds
        val to = info.cursorBounds
        // The position is a linear map followed by a clamp. With tracking left 0 and width 400,
        // and cursor left 100 and width 800, x = 150 gives 100 + 800 * 150 / 400 = 400. An x past
        // the tracking area stops at the cursor area's edge.
        return Pair(
            (to.left + to.width() * (x - from.left) / from.width()).coerceIn(to.left, to.right),
            (to.top + to.height() * (y - from.top) / from.height()).coerceIn(to.top, to.bottom)
        )
    }
}

/** The set-up the session tests share: each test makes its driver, and it is stopped after the test. */
abstract class WithServiceDriver {

    /**
     * Each test must assign it, or tearDown throws UninitializedPropertyAccessException.
     */
    protected lateinit var driver: ServiceDriver

    @After
    fun tearDown() = driver.stop()

    protected val screen get() = driver.screen

    protected fun cursorFor(x: Float, y: Float) = driver.cursorFor(x, y)
}
