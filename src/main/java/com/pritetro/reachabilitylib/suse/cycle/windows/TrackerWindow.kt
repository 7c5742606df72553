/*
 * Wraps one FrameLayout in an AccessibilityOverlay and shows it as an accessibility window at the
 * given bounds and colour. Its touches are exposed as one shared stream and its overlay state as
 * an observable. show() can be called again to move or restyle the window, and hide() removes it
 * through the overlay. Every show builds the same layout flags apart from the outside-touch flag.
 */
package com.pritetro.reachabilitylib.suse.cycle.windows

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.FrameLayout
import com.jakewharton.rxbinding2.view.RxView
import com.pritetro.ankoba.geometry.intrectangle.implementations.Bounds
import com.pritetro.base.RxMotionEvents
import com.pritetro.base.RxMotionEventsCompat
import com.pritetro.base.window.AccessibilityOverlay
import com.pritetro.base.window.WindowAnimationDisabler.tryToDisableMovementAnimation
import io.reactivex.Observable
import io.reactivex.functions.Predicate

/**
 * The window under the finger: a swipe pad between sessions, the tracking square during one.
 */
class TrackerWindow(context: Context, windowManager: WindowManager) {
    /**
     * The single view whose touches feed rxMotionEventsRelay and whose background show() paints.
     */
    private val rootView = FrameLayout(context)
    private val overlay = AccessibilityOverlay(rootView, windowManager)

    /**
     * Takes every touch, unlike the visuals window also those without a device (id 0), so the
     * outside touches of the gestures this app dispatches are heard.
     */
    val rxMotionEventsRelay: RxMotionEvents =
        RxMotionEventsCompat(RxView.touches(rootView, Predicate<MotionEvent> { true })).share()

    fun observeState(): Observable<AccessibilityOverlay.State> = overlay.observeStateBehavior()

    /**
     * Shows the window at [bounds] in [backgroundColor], invisible when the colour's alpha is zero.
     * [watchOutsideTouch] lets the window hear touches elsewhere on the screen as ACTION_OUTSIDE.
     */
    fun show(bounds: Bounds, backgroundColor: Int, isTouchable: Boolean, watchOutsideTouch: Boolean) {
        // Set first, so the new colour is in place when the overlay is shown or updated.
        rootView.setBackgroundColor(backgroundColor)
        // Infix calls bind tighter than !=, so this reads ((color shr 24) and 0xFF) != 0. For
        // example, 0x80FF0000 gives 0x80 and alpha 1, with the translucency coming from the colour
        // itself; 0x00FF0000 gives alpha 0.
        val alpha = if (backgroundColor shr 24 and 0xFF != 0x00) 1f else 0f
        overlay.show(alpha, bounds, isTouchable) { createParams(watchOutsideTouch) }
    }

    fun hide() {
        overlay.hide()
    }

    companion object {
        /**
         * Windows of type TYPE_ACCESSIBILITY_OVERLAY can be added only through an accessibility
         * service's window manager.
         */
        private fun createParams(watchOutsideTouch: Boolean) = LayoutParams().apply {
            // LAYOUT_IN_SCREEN together with NO_LIMITS lets the bounds reach past the screen edges
            // and bars. NOT_FOCUSABLE leaves key input and the keyboard with the app below.
            flags = LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    LayoutParams.FLAG_NOT_FOCUSABLE or
                    // Adds 0 when outside touches are not watched, so no ACTION_OUTSIDE events
                    // arrive then.
                    if (watchOutsideTouch) LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH else 0
            type = LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
            format = PixelFormat.TRANSLUCENT
            title = "Reachability SwipePad/Tracker"
            // Keeps the window in place when a soft keyboard opens.
            softInputMode = LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            // Anchors at the top-left, so the x and y of the params are offsets from the screen's
            // top-left corner.
            gravity = Gravity.TOP or Gravity.LEFT
            tryToDisableMovementAnimation()
        }
    }
}
