/*
 * Tests SettingsScreen and its sub-screens, which a simulated purchase pushes over MainScreen on
 * start. Each kind of row is covered: a switch, an enum chooser dialog, a slider dialog and a
 * colour dialog. Each one stores into ReachabilityPrefs and rebuilds the row, so its widget or
 * description shows the new value. Navigation goes through click(), which taps a row by title and
 * settles, and back presses return to the settings list.
 */
package com.pritetro.reachability.screens.settings

import android.support.v7.widget.SwitchCompat
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.pritetro.reachability.R
import com.pritetro.reachability.activity.MainActivity
import com.pritetro.reachability.screens.children
import com.pritetro.reachability.screens.description
import com.pritetro.reachability.screens.row
import com.pritetro.reachability.screens.settle
import com.pritetro.reachability.screens.titles
import com.pritetro.reachabilitylib.bus.HighlightSwipePadActionsBus
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.SessionMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SettingsScreenTest {

    private lateinit var activity: MainActivity

    @Before
    fun openSettings() {
        // A found purchase (RGB 0x607D8B) makes MainActivity open SettingsScreen over MainScreen.
        ReachabilityPrefs().swipePadColor = 0xFF607D8B.toInt()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
    }

    @Test
    fun eachSubScreenOpensFromSettingsWithItsRows() {
        // Maps each sub-screen's title to the row titles it must show; containsAll accepts extra
        // rows and any order.
        val screens = mapOf(
            R.string.swipe_pad_screen_title to listOf(R.string.general_string_info, R.string.general_string_location,
                R.string.general_string_size, R.string.swipe_pad_screen_left_pad, R.string.swipe_pad_screen_right_pad),
            R.string.behavior_screen_title to listOf(R.string.behavior_screen_haptic_feedback_title,
                R.string.behavior_screen_calibration_title, R.string.behavior_screen_session_mode_title,
                R.string.behavior_screen_inactivity_title),
            R.string.cursor_screen_title to listOf(R.string.general_string_size, R.string.general_string_color,
                R.string.cursor_screen_timer_color),
            R.string.tracker_screen_title to listOf(R.string.general_string_size, R.string.general_string_color,
                R.string.general_string_accent_color),
            R.string.edge_actions_screen_title to listOf(R.string.general_string_how_to,
                R.string.general_string_direction_top, R.string.edge_actions_left_and_right_side),
            R.string.animation_screen_title to listOf(R.string.animation_screen_trail_life_span,
                R.string.animation_screen_trail_movement_color, R.string.animation_screen_ripple_color_clicks,
                R.string.animation_screen_ripple_color_long_clicks, R.string.animation_screen_ripple_color_edge_actions)
        )
        // Not in experimental mode: no experimental entry.
        assertFalse(activity.titles().contains(activity.getString(R.string.experimental_screen_title)))

        // Each round opens a sub-screen, checks its rows, goes back and checks that the settings
        // list is showing again. Every screen is therefore entered from the same state.
        for ((screen, rows) in screens) {
            click(activity.getString(screen))
            assertTrue(activity.titles().containsAll(rows.map { activity.getString(it) }))
            activity.onBackPressed()
            settle()
            assertTrue(activity.titles().contains(activity.getString(screen)))
        }
    }

    @Test
    fun flippingASwitchStoresItAndShowsItInTheRebuiltRow() {
        click(activity.getString(R.string.behavior_screen_title))
        val title = activity.getString(R.string.behavior_screen_haptic_feedback_title)

        // Haptic feedback starts on, so one click turns it off.
        click(title)

        assertFalse(ReachabilityPrefs().isHapticFeedbackEnabled)
        // The row is looked up again after the click because it was rebuilt.
        assertFalse(activity.row(title).findViewById<CompoundButton>(R.id.compoundWidget).isChecked)
        // The rebuilt row's widget must be a SwitchCompat.
        assertTrue(activity.row(title).findViewById<CompoundButton>(R.id.compoundWidget) is SwitchCompat)
    }

    @Test
    fun pickingAnEnumEntryStoresItAndShowsItInTheRebuiltRow() {
        click(activity.getString(R.string.behavior_screen_title))
        val title = activity.getString(R.string.behavior_screen_session_mode_title)
        val advanced = activity.getString(R.string.reachability_mode_title_advanced)

        click(title)
        // The enum dialog lists its entries in a RecyclerView; the settle lays them out before the
        // search by title.
        val entries = (ShadowDialog.getLatestDialog() as MaterialDialog).recyclerView
        settle()
        children(entries).first { it.findViewById<TextView>(R.id.title).text.toString() == advanced }.performClick()
        settle()

        assertEquals(SessionMode.ADVANCED, ReachabilityPrefs().sessionMode)
        // Picking an entry closes the dialog with no confirm press.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(advanced, activity.description(title))
    }

    @Test
    fun anEnumDialogClosedWithoutAPickChangesNothing() {
        click(activity.getString(R.string.behavior_screen_title))
        val title = activity.getString(R.string.behavior_screen_session_mode_title)

        click(title)
        ShadowDialog.getLatestDialog().cancel()
        settle()

        // The cancel leaves the default SIMPLE both in prefs and in the row description.
        assertEquals(SessionMode.SIMPLE, ReachabilityPrefs().sessionMode)
        assertEquals(activity.getString(R.string.reachability_mode_title_simple), activity.description(title))
    }

    @Test
    fun movingASliderStoresTheStepAndShowsItInTheRebuiltRow() {
        click(activity.getString(R.string.behavior_screen_title))
        val title = activity.getString(R.string.behavior_screen_inactivity_title)

        click(title)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // 500..5000 in steps of 100: the 10th step is 1500.
        dialog.customView!!.findViewById<SeekBar>(R.id.seekBar).progress = 10
        // Pressing the positive button commits the slider value. The row then shows the value and
        // the unit separated by a space.
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        settle()

        assertEquals(1500, ReachabilityPrefs().timeoutMs)
        assertEquals("1500 ${activity.getString(R.string.general_string_unit_ms)}", activity.description(title))
    }

    @Test
    fun pickingAColourStoresItAndShowsItInTheRebuiltRow() {
        click(activity.getString(R.string.cursor_screen_title))
        val title = activity.getString(R.string.general_string_color)

        click(title)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The hex is typed without alpha, and the stored colour comes out as 0xFF00FF00, so the
        // dialog fills in an opaque alpha.
        dialog.customView!!.findViewById<EditText>(R.id.md_hexInput).setText("00FF00")
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        settle()

        assertEquals(0xFF00FF00.toInt(), ReachabilityPrefs().cursorColor)
        // The description shows the colour as #AARRGGBB in upper case.
        assertEquals("#FF00FF00", activity.description(title))
    }

    @Test
    fun swipePadsScreenKeepsAPadOnAndHighlightsThePadsWhileOpen() {
        // Subscribes before the pads screen opens, so the observer records every value emitted
        // from here on.
        val highlight = HighlightSwipePadActionsBus.getHighlightSwipePadBehavior().test()
        ReachabilityPrefs().isLeftSwipePadEnabled = false
        ReachabilityPrefs().isRightSwipePadEnabled = false
        val left = activity.getString(R.string.swipe_pad_screen_left_pad)

        click(activity.getString(R.string.swipe_pad_screen_title))
        // Both off is mended to both on.
        assertTrue(ReachabilityPrefs().isLeftSwipePadEnabled && ReachabilityPrefs().isRightSwipePadEnabled)
        // With the right pad off, the left one can no longer be turned off.
        click(activity.getString(R.string.swipe_pad_screen_right_pad))
        assertFalse(ReachabilityPrefs().isRightSwipePadEnabled)
        assertFalse(activity.row(left).isEnabled)
        activity.onBackPressed()
        settle()

        // The first false comes before the screen opens, true follows while it is open, and false
        // follows after back.
        highlight.assertValues(false, true, false)
    }

    /**
     * Taps the row titled [title] and settles one second, so any pushed screen, dialog or rebuilt
     * row is in place before the next lookup.
     */
    private fun click(title: String) {
        activity.row(title).performClick()
        settle()
    }
}
