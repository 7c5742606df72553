package com.pritetro.reachability.screens.settings

import android.Manifest
import android.content.ComponentName
import android.os.Looper
import android.provider.Settings
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.pritetro.reachability.App
import com.pritetro.reachability.R
import com.pritetro.reachability.ServicesManager
import com.pritetro.reachability.activity.MainActivity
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ExperimentalScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun experimentalModeOnInPro() {
        // A purchase set by the test itself opens SettingsScreen; the experimental mode is on.
        ReachabilityPrefs().swipePadColor = 0xFF607D8B.toInt()
        App.instance.experimentalMode = 1
    }

    private fun openFromSettings() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        row(activity.getString(R.string.experimental_screen_title)).performClick()
        // The instructions are read on the io scheduler; the screen shows once they are in.
        settleUntil { texts(activity.findViewById(R.id.toolbar)).contains(activity.getString(R.string.experimental_screen_title)) }
    }

    @Test
    fun withoutThePermissionItShowsTheAdbInstructions() {
        openFromSettings()

        assertTrue(texts(activity.findViewById(R.id.toolbar)).contains(activity.getString(R.string.experimental_screen_title)))
        val feed = texts(feed())
        assertTrue(feed.any { "adb shell pm grant com.pritetro.reachability android.permission.WRITE_SECURE_SETTINGS" in it })
        assertFalse(feed.contains(activity.getString(R.string.experimental_screen_service_mode)))
    }

    @Test
    fun withThePermissionPickingLiteStoresItAndTheServicesManagerWatchesLiteService() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        openFromSettings()
        assertTrue(texts(feed()).contains(activity.getString(R.string.experimental_screen_privilege_granted_card_title)))
        assertEquals(ServiceMode.NORMAL, ReachabilityPrefs().serviceMode)

        pick(R.string.service_mode_title_lite)

        assertEquals("l", app.getSharedPreferences("reachability_prefs", 0).getString(ReachabilityPrefs.SERVICE_MODE, null))
        assertEquals(activity.getString(R.string.service_mode_title_lite), description(activity.getString(R.string.experimental_screen_service_mode)))
        // Only LiteService is turned on: the manager, now on LiteService, finds it waiting for a reboot.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, LiteService::class.java).flattenToString())
        assertEquals(ServicesManager.ServiceState.NEEDS_REBOOT,
            App.instance.servicesManager.observeServices(Schedulers.trampoline()).blockingFirst())
    }

    @Test
    fun aGrantWhileOpenShowsTheChooserAndSwitchesToPrivilegedModeOnce() {
        openFromSettings()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        settle()

        assertTrue(titles().contains(activity.getString(R.string.experimental_screen_service_mode)))
        assertEquals(ServiceMode.PRIVILIGED, ReachabilityPrefs().serviceMode)

        pick(R.string.service_mode_title_aio)
        assertEquals(ServiceMode.NORMAL, ReachabilityPrefs().serviceMode)
    }

    private fun pick(entry: Int) {
        row(activity.getString(R.string.experimental_screen_service_mode)).performClick()
        settle()
        val entries = (ShadowDialog.getLatestDialog() as MaterialDialog).recyclerView
        settle()
        children(entries).first { it.findViewById<TextView>(R.id.title).text.toString() == activity.getString(entry) }.performClick()
        settle()
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun settleUntil(condition: () -> Boolean) {
        for (i in 0 until 200) {
            settle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    private fun feed(): RecyclerView = activity.findViewById(R.id.content_feed)

    private fun children(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> children(view).flatMap { texts(it) }
        else -> emptyList()
    }

    private fun titles(): List<String> =
        children(feed()).mapNotNull { it.findViewById<TextView>(R.id.title)?.text?.toString() }

    private fun row(title: String): View = children(feed()).first { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }

    private fun description(title: String): String = row(title).findViewById<TextView>(R.id.description).text.toString()
}
