/*
 * Hosts the cursor, tracker and ripple views in one full-screen frame that is shown through an
 * accessibility overlay. It also exposes the frame's touches as one motion-event stream. Both
 * secondary constructors lead to the primary one, building the frame and the overlay when only a
 * context or window manager is given. The window then switches between a swipe-pad mode, which
 * shows only the background inside given bounds, and a session mode that covers the whole
 * resolution with tracker and cursor visible. Calling hide ends its use, and a second call fails.
 */
package com.pritetro.reachabilitylib.suse.cycle.windows

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.FrameLayout
import com.jakewharton.rxbinding2.view.RxView
import com.pritetro.ankoba.geometry.intrectangle.implementations.Bounds
import com.pritetro.ankoba.geometry.intvector.implementations.Vec2
import com.pritetro.base.RxMotionEvents
import com.pritetro.base.RxMotionEventsCompat
import com.pritetro.base.window.AccessibilityOverlay
import com.pritetro.base.window.WindowAnimationDisabler.tryToDisableMovementAnimation
import com.pritetro.reachabilitylib.cursor.CursorView
import com.pritetro.reachabilitylib.ripples.RipplesView
import com.pritetro.reachabilitylib.di.sensor.TrackerView
import io.reactivex.Observable
import io.reactivex.functions.Predicate

internal class VisualsWindow constructor
(
    ripplesView: RipplesView,
    private val rootView: FrameLayout,
    private val cursorView: CursorView,
    private val trackerView: TrackerView,
    private val overlay: AccessibilityOverlay,
    private val paramsFactory: () -> LayoutParams = VisualsWindow::createParams
) {
    constructor
    (
        context: Context,
        cursorView: CursorView,
        trackerView: TrackerView,
        ripplesView: RipplesView,
        windowManager: WindowManager
    ) : this
    (
        FrameLayout(context),
        cursorView,
        trackerView,
        ripplesView,
        windowManager
    )

    constructor
    (
        rootView: FrameLayout,
        cursorView: CursorView,
        trackerView: TrackerView,
        ripplesView: RipplesView,
        windowManager: WindowManager
    ) : this
    (
        ripplesView,
        rootView,
        cursorView,
        trackerView,
        AccessibilityOverlay(rootView, windowManager)
    )

    val rxMotionEventsRelay: RxMotionEvents
    private val isEmulator: Boolean
    private var hidden: Boolean = false

    // The filter lambda reads isEmulator when each touch arrives, not when the lambda is built, so
    // assigning the flag a few lines later still takes effect.
    init
    {
        // touches with device id 0 are only handled when running on the emulator
        rxMotionEventsRelay = RxMotionEventsCompat(
            RxView.touches(rootView, Predicate<MotionEvent> { it.deviceId != 0 || isEmulator })
        ).share()

        val model = android.os.Build.MODEL
        isEmulator = model.contains("Android SDK built for")

        // Views are added in this order, so ripples draw lowest and the cursor draws on top.
        rootView.addView(ripplesView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        rootView.addView(trackerView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        rootView.addView(cursorView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    fun observeStateBehavior(): Observable<AccessibilityOverlay.State> = overlay.observeStateBehavior()

    fun swipePad(bounds: Bounds, backgroundColor: Int) = swipePad(bounds, backgroundColor, true)

    fun untouchableSwipePad(bounds: Bounds, backgroundColor: Int) = swipePad(bounds, backgroundColor, false)

    private fun swipePad(bounds: Bounds, backgroundColor: Int, isClickable: Boolean)
    {
        // For example, 0x80FF0000 has an alpha byte of 0x80 and gives an overlay alpha of 1, while
        // 0x00FFFFFF has an alpha byte of 0 and gives a hidden overlay; tracker and cursor are
        // hidden either way in this mode.
        rootView.setBackgroundColor(backgroundColor)
        trackerView.alpha = 0f
        cursorView.alpha = 0f
        // the overlay is only visible when the color's alpha channel is not zero
        val alpha = if (backgroundColor shr 24 and 0xFF != 0x00)
        {
            1f
        }
        else
        {
            0f
        }
        // The clickable flag is the only difference between swipePad and untouchableSwipePad.
        overlay.show(alpha, bounds, isClickable, VisualsWindow::createParams)
    }

    // Covers the rectangle from the origin to the resolution, so 1080x2340 gives Bounds(0, 0,
    // 1080, 2340); it is never clickable, and unlike swipePad it builds its params through the
    // injected factory.
    fun session(resolution: Vec2, backgroundColor: Int)
    {
        rootView.setBackgroundColor(backgroundColor)
        trackerView.alpha = 1f
        cursorView.alpha = 1f
        overlay.show(1.0f, Bounds(0, 0, resolution.x, resolution.y), false, paramsFactory)
    }

    fun hide()
    {
        // A second call throws IllegalStateException, since nothing resets the flag.
        check(!hidden)
        hidden = true
        overlay.hide()
    }

    companion object
    {

        private fun createParams() = LayoutParams().apply {
            // Not focusable, so the overlay never takes key focus from the app beneath; the two
            // layout flags let it extend past the app area and the screen edges.
            flags =
            // do not limit view to app container
                LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                        // do not limit view to screen area
                        LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                        LayoutParams.FLAG_NOT_FOCUSABLE

            // The translucent format lets a partly transparent background blend with what is
            // below, and top-left gravity makes bounds count from the screen's corner.
            type = LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
            format = PixelFormat.TRANSLUCENT
            title = "Reachability Cursor SwipePad/Visuals"
            softInputMode = LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            gravity = Gravity.TOP or Gravity.LEFT
            // Called last, on the params being built.
            tryToDisableMovementAnimation()
        }
    }
}
