/*
 * Checks CalibrationActivity: how dragging the cursor and tracking handles resizes their areas,
 * which fractions reach ReachabilityPrefs, and how restore default resets them. drag() sends DOWN
 * at the handle's y, MOVE to the target, then a final action. A test can therefore hold a drag
 * with MOVE, finish it with UP or abort it with CANCEL. Prefs keep their old values while a drag
 * is held. After it ends, leave() runs the rest of the lifecycle before the prefs are read.
 * Expected values come from a CalibrationCalculator built from the activity's density and screen
 * width, so its limits are not copied into the tests.
 */
package com.pritetro.reachabilitylib.activity

import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.pritetro.ankoba.abstractions.DisplayDensity
import com.pritetro.reachability.activity.MainActivity
import com.pritetro.reachability.screens.row
import com.pritetro.reachability.screens.settle
import com.pritetro.reachabilitylib.CalibrationCalculator
import com.pritetro.reachabilitylib.R
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import kotlin.math.roundToInt

/** Calibration of the cursor and tracking areas. */
@RunWith(RobolectricTestRunner::class)
class CalibrationActivityTest {

    private fun start(): ActivityController<CalibrationActivity> =
        Robolectric.buildActivity(CalibrationActivity::class.java).setup().also { settle() }

    /**
     * The real display size, since the areas are fractions of the full screen height.
     */
    private val CalibrationActivity.screen get() = Point().also { windowManager.defaultDisplay.getRealSize(it) }

    private val CalibrationActivity.calculator
        get() = CalibrationCalculator(DisplayDensity(this), screen.x.toFloat())

    /** A finger on [handle] from its place to the height [toY] on the screen, then let go. */
    private fun drag(handle: View, toY: Float, end: Int = MotionEvent.ACTION_UP) {
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to handle.y, MotionEvent.ACTION_MOVE to toY, end to toY)) {
            // x and the event times stay fixed; only y moves the handle.
            handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
        }
    }

    private fun leave(controller: ActivityController<CalibrationActivity>) {
        controller.pause().stop().destroy()
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    fun theBehaviorRowOpensCalibrationWhereTheCursorHandleIsDraggedAndStored() {
        // A found purchase (RGB 0x607D8B) makes MainActivity open the settings.
        ReachabilityPrefs().swipePadColor = 0xFF607D8B.toInt()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        fun click(title: Int) {
            main.row(main.getString(title)).performClick()
            settle()
        }
        click(R.string.behavior_screen_title)
        click(R.string.behavior_screen_calibration_title)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(CalibrationActivity::class.java.name, started.component!!.className)

        val controller = Robolectric.buildActivity(CalibrationActivity::class.java, started).setup()
        settle()
        val activity = controller.get()
        val height = activity.screen.y.toFloat()
        val cursorArea = activity.findViewById<View>(R.id.cursor_area)
        // Default cursor fraction 0.675: on a 2000 px tall screen the area starts 1350 px high.
        assertEquals((height * 0.675f).roundToInt(), cursorArea.layoutParams.height)

        drag(activity.findViewById(R.id.cursor_fab), height * 0.8f, MotionEvent.ACTION_MOVE)
        // While held, the area follows and the percentages show.
        assertEquals((height * 0.8f).roundToInt(), cursorArea.layoutParams.height)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cursor_percentage).visibility)
        // Nothing is stored while the finger is still down.
        assertEquals(0.675f, ReachabilityPrefs().cursorAreaFraction)

        // This second drag ends with UP at the same height.
        drag(activity.findViewById(R.id.cursor_fab), height * 0.8f)
        leave(controller)

        // The calculator may adjust the raw 0.8. The tracking fraction is then derived from the
        // stored cursor fraction and the default 0.45.
        val stored = activity.calculator.fixCursorFraction(height * 0.8f / height)
        assertEquals(stored, ReachabilityPrefs().cursorAreaFraction)
        assertEquals(activity.calculator.fixTrackingFraction(stored, 0.45f), ReachabilityPrefs().trackingAreaFraction)
    }

    @Test
    fun dragsPastTheLimitsStoreTheLimits() {
        val controller = start()
        val activity = controller.get()
        val calculator = activity.calculator

        // The cursor area cannot shrink below its minimum, nor the tracking area grow past its maximum.
        drag(activity.findViewById(R.id.cursor_fab), 1f)
        drag(activity.findViewById(R.id.tracking_fab), 1f)
        leave(controller)

        assertEquals(calculator.cursorFractionMin, ReachabilityPrefs().cursorAreaFraction)
        assertEquals(calculator.trackingFractionMax(calculator.cursorFractionMin), ReachabilityPrefs().trackingAreaFraction)
        // After the clamp, both tracking prefs hold the same value.
        assertEquals(ReachabilityPrefs().trackingAreaFraction, ReachabilityPrefs().trackingAreaFactor)
    }

    @Test
    fun aCanceledDragStoresNothingAndPutsTheAreaBack() {
        val activity = start().get()
        val height = activity.screen.y.toFloat()

        // 0.9 of the height differs from the default. The cancel must undo the live resize and
        // hide the percentage.
        drag(activity.findViewById(R.id.cursor_fab), height * 0.9f, MotionEvent.ACTION_CANCEL)

        assertEquals(0.675f, ReachabilityPrefs().cursorAreaFraction)
        assertEquals((height * 0.675f).roundToInt(), activity.findViewById<View>(R.id.cursor_area).layoutParams.height)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cursor_percentage).visibility)
    }

    @Test
    fun restoreDefaultAsksFirstThenBringsBackTheDefaults() {
        ReachabilityPrefs().apply { cursorAreaFraction = 0.9f; trackingAreaFraction = 0.5f }
        val activity = start().get()

        // The dialog asks first, so the value is still 0.9 while it shows.
        shadowOf(activity).clickMenuItem(R.id.restore_default)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        assertEquals(0.9f, ReachabilityPrefs().cursorAreaFraction)

        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        settle()

        // The positive button restores 0.675 and 0.45 and resizes the area at once.
        assertEquals(0.675f, ReachabilityPrefs().cursorAreaFraction)
        assertEquals(0.45f, ReachabilityPrefs().trackingAreaFraction)
        assertEquals((activity.screen.y * 0.675f).roundToInt(),
            activity.findViewById<View>(R.id.cursor_area).layoutParams.height)
    }
}
