/*
 * Drives launch routing and the onboarding screen under Robolectric. LauncherProxyActivity sends a
 * fresh install to OnboardingActivity and finishes, while a signature check runs on BaseApp's
 * background looper and posts its outcome to the main looper. Onboarding shows the AioService
 * accessibility state, opens the system settings, and on continue records completion and starts
 * MainActivity. Every onboarding opened through openOnboarding is collected so the teardown can
 * stop it.
 */
package com.pritetro.reachability.activity

import android.content.ComponentName
import android.content.pm.Signature
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import com.afollestad.materialdialogs.MaterialDialog
import com.pritetro.base.BaseApp
import com.pritetro.reachability.R
import com.pritetro.reachability.service.AioService
import com.pritetro.reachability.service.bindService
import com.pritetro.reachability.service.unbindService
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchAndOnboardingTest {

    /**
     * Controllers of every onboarding started in the current test, in start order.
     */
    private val opened = mutableListOf<ActivityController<OnboardingActivity>>()

    /**
     * Creates, starts and resumes the activity, then drains the main looper so state posted during
     * setup is on screen before the test reads it.
     */
    private fun openOnboarding(): ActivityController<OnboardingActivity> =
        Robolectric.buildActivity(OnboardingActivity::class.java).setup()
            .also { opened += it; shadowOf(Looper.getMainLooper()).idle() }

    /** A started onboarding keeps watching the services' shared state, which later tests change. */
    @After
    fun stopOnboarding() = opened.forEach { it.pause().stop() }

    @Test
    fun aFreshInstallLaunchesOnboardingThenTheSignatureCheckEndsTheApp() {
        // Holds the check back until the routing has been looked at.
        val background = shadowOf(BaseApp.instance.backgroundHandler.looper)
        // The paused background looper queues the check instead of running it. This lets the
        // proxy's routing be asserted before the crash reaches the main looper.
        background.pause()

        // A build signed with some other key.
        val app = RuntimeEnvironment.getApplication()
        // Rewrites the signatures that the shadow package manager reports for this package.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature("0123456789abcdef"))

        // Only create() runs on the proxy; the started intent and the finishing flag below show
        // that routing is done there.
        val proxy = Robolectric.buildActivity(LauncherProxyActivity::class.java).create().get()

        assertEquals(OnboardingActivity::class.java.name, shadowOf(proxy).nextStartedActivity.component!!.className)
        assertTrue(proxy.isFinishing)

        // The check finds a foreign signature and posts its crash.
        background.idle()
        // Idling the main looper runs the posted crash, and Robolectric rethrows it from idle().
        assertThrows(Throwable::class.java) { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun onboardingShowsTheServiceStateOpensItsSettingsAndContinuesToMain() {
        val app = RuntimeEnvironment.getApplication()
        // Nothing is enabled yet, so the checkbox starts unchecked.
        val disabled = openOnboarding().get()
        assertFalse(disabled.findViewById<CheckBox>(R.id.accessibility_service_checkbox).isChecked)

        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, AioService::class.java).flattenToString())
        // A second onboarding is opened after the setting is written, so its first read already
        // shows the enabled state.
        val activity = openOnboarding().get()
        assertTrue(activity.findViewById<CheckBox>(R.id.accessibility_service_checkbox).isChecked)

        activity.findViewById<View>(R.id.accessibility_group).performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        activity.findViewById<View>(R.id.continue_btn).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // What LauncherProxyActivity reads to route the next launch to MainActivity.
        assertTrue(ReachabilityPrefs().isOnboardingCompleted)
    }

    @Test
    fun onboardingTellsOnceThatAServiceOnButNotRunningNeedsARestart() {
        val app = RuntimeEnvironment.getApplication()
        // The dialog list is checked empty here and holds exactly one entry at the end. Enabling
        // the service, coming back to front and the service starting together show a single reboot
        // dialog.
        val controller = openOnboarding()
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())

        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, AioService::class.java).flattenToString())
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(app.getString(R.string.onboarding_reboot_dialog_title), dialog.titleView.text.toString())
        dialog.dismiss()
        // Back in front, the same state shows nothing more; nor does the service once it runs.
        controller.stop().restart()
        // Binding AioService makes it run; the count staying at 1 shows that the running state
        // adds no dialog.
        val service = bindService(AioService::class.java)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // The activity is stopped before the unbind, so it does not react to the service going
        // away.
        controller.pause().stop()
        unbindService(service)
    }
}
