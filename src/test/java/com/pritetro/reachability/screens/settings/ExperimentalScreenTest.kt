/*
 * Tests the experimental screen, reached from SettingsScreen with a simulated purchase and
 * experimentalMode set to 1. Without WRITE_SECURE_SETTINGS the screen shows adb instructions. With
 * the grant it offers a service mode chooser, whose choice is stored in ReachabilityPrefs and
 * decides which service ServicesManager watches. A grant made before openFromSettings shapes the
 * first build, while a grant made while the screen is open is picked up by a rebuild on a
 * background scheduler.
 */
package com.pritetro.reachability.screens.settings

import android.Manifest
import android.content.ComponentName
import android.provider.Settings
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.pritetro.reachability.App
import com.pritetro.reachability.R
import com.pritetro.reachability.ServicesManager
import com.pritetro.reachability.activity.MainActivity
import com.pritetro.reachability.screens.children
import com.pritetro.reachability.screens.description
import com.pritetro.reachability.screens.feed
import com.pritetro.reachability.screens.row
import com.pritetro.reachability.screens.settle
import com.pritetro.reachability.screens.settleUntil
import com.pritetro.reachability.screens.texts
import com.pritetro.reachability.screens.titles
import com.pritetro.reachability.service.LiteService
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.ServiceMode
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ExperimentalScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun experimentalModeOnInPro() {
        // A purchase set by the test itself opens SettingsScreen; the experimental mode is on.
        ReachabilityPrefs().swipePadColor = 0xFF607D8B.toInt()
        // Set on the App singleton, which Robolectric creates anew for each test.
        App.instance.experimentalMode = 1
    }

    private fun openFromSettings() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Two seconds of looper time let MainActivity push SettingsScreen before the experimental
        // row is looked up.
        settle(seconds = 2)
        activity.row(activity.getString(R.string.experimental_screen_title)).performClick()
        // The instructions are read on the io scheduler; the screen shows once they are in.
        settleUntil(seconds = 2) { texts(activity.findViewById(R.id.toolbar)).contains(activity.getString(R.string.experimental_screen_title)) }
    }

    @Test
    fun withoutThePermissionItShowsTheAdbInstructions() {
        openFromSettings()

        assertTrue(texts(activity.findViewById(R.id.toolbar)).contains(activity.getString(R.string.experimental_screen_title)))
        val feed = texts(activity.feed())
        // The instructions carry the full adb command with this package and the permission name.
        assertTrue(feed.any { "adb shell pm grant com.pritetro.reachability android.permission.WRITE_SECURE_SETTINGS" in it })
        // Without the grant there is no mode chooser row.
        assertFalse(feed.contains(activity.getString(R.string.experimental_screen_service_mode)))
    }

    @Test
    fun withThePermissionPickingLiteStoresItAndTheServicesManagerWatchesLiteService() {
        // Granted before opening, so the first build already shows the granted card.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        openFromSettings()
        assertTrue(texts(activity.feed()).contains(activity.getString(R.string.experimental_screen_privilege_granted_card_title)))
        // A grant made before opening leaves the mode at NORMAL.
        assertEquals(ServiceMode.NORMAL, ReachabilityPrefs().serviceMode)

        pick(R.string.service_mode_title_lite)

        // Reads the raw stored value from the reachability_prefs file: the lite choice is kept as
        // the string "l".
        assertEquals("l", app.getSharedPreferences("reachability_prefs", 0).getString(ReachabilityPrefs.SERVICE_MODE, null))
        assertEquals(activity.getString(R.string.service_mode_title_lite), activity.description(activity.getString(R.string.experimental_screen_service_mode)))
        // Only LiteService is turned on: the manager, now on LiteService, finds it waiting for a reboot.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, LiteService::class.java).flattenToString())
        // blockingFirst takes the state emitted on subscription, which comes from the current
        // setting and the stored mode.
        assertEquals(ServicesManager.ServiceState.NEEDS_REBOOT,
            App.instance.servicesManager.observeServices(Schedulers.trampoline()).blockingFirst())
    }

    @Test
    fun aGrantWhileOpenShowsTheChooserAndSwitchesToPrivilegedModeOnce() {
        openFromSettings()
        // Granted after the screen is open, so the screen must notice the change while open.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        // The feed is rebuilt on a background scheduler.
        settleUntil { activity.titles().contains(activity.getString(R.string.experimental_screen_service_mode)) }

        assertTrue(activity.titles().contains(activity.getString(R.string.experimental_screen_service_mode)))
        // This later grant switched the mode to PRIVILIGED on its own. Picking AIO afterwards
        // stores NORMAL, and it is still NORMAL after the two-second settle.
        assertEquals(ServiceMode.PRIVILIGED, ReachabilityPrefs().serviceMode)

        pick(R.string.service_mode_title_aio)
        assertEquals(ServiceMode.NORMAL, ReachabilityPrefs().serviceMode)
    }

    /**
     * Opens the mode row's dialog, waits for its list, clicks the entry with the given title and
     * settles; first() throws if no entry has that title.
     */
    private fun pick(entry: Int) {
        activity.row(activity.getString(R.string.experimental_screen_service_mode)).performClick()
        settle(seconds = 2)
        // The dialog lists its entries in a RecyclerView, so its rows exist only after the next
        // settle.
        val entries = (ShadowDialog.getLatestDialog() as MaterialDialog).recyclerView
        settle(seconds = 2)
        children(entries).first { it.findViewById<TextView>(R.id.title).text.toString() == activity.getString(entry) }.performClick()
        settle(seconds = 2)
    }
}
