package com.pritetro.reachability.screens.settings

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.pritetro.reachability.R
import com.pritetro.reachability.activity.MainActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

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
        assertFalse(titles().contains(activity.getString(R.string.experimental_screen_title)))

        for ((screen, rows) in screens) {
            click(activity.getString(screen))
            assertTrue(titles().containsAll(rows.map { activity.getString(it) }))
            activity.onBackPressed()
            settle()
            assertTrue(titles().contains(activity.getString(screen)))
        }
    }

    @Test
    fun flippingACheckboxStoresItAndShowsItInTheRebuiltRow() {
        click(activity.getString(R.string.behavior_screen_title))
        val title = activity.getString(R.string.behavior_screen_haptic_feedback_title)

        click(title)

        assertFalse(ReachabilityPrefs().isHapticFeedbackEnabled)
        assertFalse(row(title).findViewById<CompoundButton>(R.id.compoundWidget).isChecked)
    }

    @Test
    fun pickingAnEnumEntryStoresItAndShowsItInTheRebuiltRow() {
        click(activity.getString(R.string.behavior_screen_title))
        val title = activity.getString(R.string.behavior_screen_session_mode_title)
        val advanced = activity.getString(R.string.reachability_mode_title_advanced)

        click(title)
        val entries = (ShadowDialog.getLatestDialog() as MaterialDialog).recyclerView
        settle()
        children(entries).first { it.findViewById<TextView>(R.id.title).text.toString() == advanced }.performClick()
        settle()

        assertEquals(SessionMode.ADVANCED, ReachabilityPrefs().sessionMode)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(advanced, description(title))
    }

    @Test
    fun anEnumDialogClosedWithoutAPickChangesNothing() {
        click(activity.getString(R.string.behavior_screen_title))
        val title = activity.getString(R.string.behavior_screen_session_mode_title)

        click(title)
        ShadowDialog.getLatestDialog().cancel()
        settle()

        assertEquals(SessionMode.SIMPLE, ReachabilityPrefs().sessionMode)
        assertEquals(activity.getString(R.string.reachability_mode_title_simple), description(title))
    }

    @Test
    fun movingASliderStoresTheStepAndShowsItInTheRebuiltRow() {
        click(activity.getString(R.string.behavior_screen_title))
        val title = activity.getString(R.string.behavior_screen_inactivity_title)

        click(title)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // 500..5000 in steps of 100: the 10th step is 1500.
        dialog.customView!!.findViewById<SeekBar>(R.id.seekBar).progress = 10
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        settle()

        assertEquals(1500, ReachabilityPrefs().timeoutMs)
        assertEquals("1500 ${activity.getString(R.string.general_string_unit_ms)}", description(title))
    }

    @Test
    fun pickingAColourStoresItAndShowsItInTheRebuiltRow() {
        click(activity.getString(R.string.cursor_screen_title))
        val title = activity.getString(R.string.general_string_color)

        click(title)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.customView!!.findViewById<EditText>(R.id.md_hexInput).setText("00FF00")
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        settle()

        assertEquals(0xFF00FF00.toInt(), ReachabilityPrefs().cursorColor)
        assertEquals("#FF00FF00", description(title))
    }

    @Test
    fun swipePadsScreenKeepsAPadOnAndHighlightsThePadsWhileOpen() {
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
        assertFalse(row(left).isEnabled)
        activity.onBackPressed()
        settle()

        highlight.assertValues(false, true, false)
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun feed(): RecyclerView = activity.findViewById(R.id.content_feed)

    private fun children(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }

    private fun titles(): List<String> =
        children(feed()).mapNotNull { it.findViewById<TextView>(R.id.title)?.text?.toString() }

    private fun row(title: String): View = children(feed()).first { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }

    private fun description(title: String): String = row(title).findViewById<TextView>(R.id.description).text.toString()

    private fun click(title: String) {
        row(title).performClick()
        settle()
    }
}
