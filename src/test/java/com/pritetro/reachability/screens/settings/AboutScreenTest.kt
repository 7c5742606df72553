/*
 * Opens MainActivity, taps the About card and checks the about screen: the version label, the
 * telemetry opt-in toggle, the contact mail intent, the open source notices and the experimental
 * mode switch. The @Before step settles after setup and again after the click, so the pushed
 * screen is laid out before any test reads it. Rows are reached through about(), which searches
 * the feed for a view id.
 */
package com.pritetro.reachability.screens.settings

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.pritetro.reachability.App
import com.pritetro.reachability.R
import com.pritetro.reachability.activity.MainActivity
import com.pritetro.reachability.screens.feed
import com.pritetro.reachability.screens.row
import com.pritetro.reachability.screens.settle
import com.pritetro.reachability.screens.settleUntil
import com.pritetro.reachability.screens.texts
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class AboutScreenTest {

    private lateinit var activity: MainActivity

    @Before
    fun openAboutFromMainScreen() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // The click pushes the about screen, and the settle after it lays it out.
        activity.row(activity.getString(R.string.about_screen_title)).performClick()
        settle()
    }

    @Test
    fun showsTheVersionAndTheTelemetryRowFlipsTheOptIn() {
        assertTrue(texts(activity.findViewById(R.id.toolbar)).contains(activity.getString(R.string.about_screen_title)))
        assertEquals(activity.getString(R.string.about_screen_version, "1.0"), about<TextView>(R.id.version_btn).text.toString())
        assertFalse(ReachabilityPrefs().isTelemetryEnabled)
        assertEquals(activity.getString(R.string.about_screen_item_enable), about<Button>(R.id.telemetry).text.toString())

        // Each click flips isTelemetryEnabled and rebuilds the row, so the button text moves from
        // enable to disable-and-restart and the description changes.
        about<Button>(R.id.telemetry).performClick()
        assertTrue(ReachabilityPrefs().isTelemetryEnabled)
        assertEquals(activity.getString(R.string.about_screen_item_enabled), about<TextView>(R.id.description).text.toString())
        assertEquals(activity.getString(R.string.about_screen_item_disable_and_restart), about<Button>(R.id.telemetry).text.toString())

        about<Button>(R.id.telemetry).performClick()
        assertFalse(ReachabilityPrefs().isTelemetryEnabled)
    }

    @Test
    fun contactStartsAMailWhoseSubjectCarriesTheAppLabelAndItsTextTheInstalledVersion() {
        // The versionName is rewritten, so the mail body must carry it; the expected line is
        // "package: <packageName>:2.5" followed by a newline.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).versionName = "2.5"
        about<View>(R.id.contact_btn).performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto", intent.data!!.scheme)
        // The subject must start with the app label and a " | " separator; what follows is not
        // checked.
        assertTrue(intent.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith(activity.getString(R.string.app_name) + " | "))
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("package: ${activity.packageName}:2.5\n"))
    }

    @Test
    fun theOpenSourceRowShowsTheRenderedNotices() {
        about<View>(R.id.open_source_btn).performClick()
        // The notices are read on the io scheduler and shown on the main thread.
        settleUntil { activity.feed().findViewById<TextView>(R.id.open_source)?.text?.isNotEmpty() == true }

        assertTrue(texts(activity.findViewById(R.id.toolbar)).contains(activity.getString(R.string.open_source_screen_title)))
        val notices = activity.feed().findViewById<TextView>(R.id.open_source).text.toString()
        // The checks look for a library name and a license title in the rendered text.
        assertTrue(notices.contains("RxJava"))
        assertTrue(notices.contains("Apache License"))
        // Rendered: no Markdown markup is left.
        assertFalse(notices.contains("**"))
    }

    @Test
    fun theExperimentalRowTurnsTheModeOnAndSettingsThenOffersTheExperimentalScreen() {
        about<View>(R.id.experimental_btn).performClick()
        // The click sets App.instance.experimentalMode to 1, the same value ExperimentalScreenTest
        // sets directly.
        assertEquals(1, App.instance.experimentalMode)

        // A purchase set by the test itself: the app shows SettingsScreen.
        ReachabilityPrefs().swipePadColor = 0xFF607D8B.toInt()
        // The settle delivers the purchase change, so the settings screen is pushed, and it lists
        // the experimental row because the mode is on.
        settle()
        assertTrue(texts(activity.findViewById(R.id.toolbar)).contains(activity.getString(R.string.settings_screen_title)))
        activity.row(activity.getString(R.string.experimental_screen_title)).performClick()
        // The experimental screen appears only after content loaded off the main thread, so one
        // settle is not enough.
        settleUntil { texts(activity.findViewById(R.id.toolbar)).contains(activity.getString(R.string.experimental_screen_title)) }
        assertTrue(texts(activity.findViewById(R.id.toolbar)).contains(activity.getString(R.string.experimental_screen_title)))
    }

    /**
     * Searches the whole feed depth-first, so an id repeated in several rows gives the first
     * match. The view type V is inferred at the call site and is not checked.
     */
    private fun <V : View> about(id: Int): V = activity.feed().findViewById(id)
}
