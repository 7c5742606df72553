/*
 * Checks how ServicesManager reports the accessibility service state under Robolectric. Each test
 * writes the enabled-services secure setting, drains the main looper so the change reaches the
 * observer, and asserts the sequence of ServiceState values. Observers subscribe on the trampoline
 * scheduler, so values arrive on the test thread with no waiting. The privilege check is shown to
 * follow the WRITE_SECURE_SETTINGS grant alone.
 */
package com.pritetro.reachability

import android.Manifest
import android.content.ComponentName
import android.os.Looper
import android.provider.Settings
import com.pritetro.reachability.ServicesManager.ServiceState
import com.pritetro.reachability.service.AioService
import com.pritetro.reachability.service.LiteService
import com.pritetro.reachabilitylib.settings.model.ServiceMode
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServicesManagerTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Replaces the whole enabled list with this one component, so enabling one service drops any
     * other from the setting. The looper idle delivers the settings change to observers registered
     * on the main thread.
     */
    private fun enableInSettings(service: Class<*>) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, service).flattenToString())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aServiceTurnedOnInTheSettingsButNotRunningNeedsAReboot() {
        val states = ServicesManager(app).observeServices(Schedulers.trampoline()).test()

        enableInSettings(AioService::class.java)

        // DISABLED comes first, on subscription, before anything is enabled. NEEDS_REBOOT follows
        // because the service is enabled but nothing runs it in this test.
        states.assertValues(ServiceState.DISABLED, ServiceState.NEEDS_REBOOT)
    }

    @Test
    fun theServiceOfTheChosenModeIsReported() {
        enableInSettings(AioService::class.java)
        val states = ServicesManager(app).observeServices(Schedulers.trampoline()).test()

        App.instance.reachabilityPrefs.serviceMode = ServiceMode.PRIVILIGED
        shadowOf(Looper.getMainLooper()).idle()
        enableInSettings(LiteService::class.java)

        // AioService was enabled first, so the start is NEEDS_REBOOT. PRIVILIGED mode moves the
        // watch to LiteService, which is not enabled yet, hence DISABLED. The last enable then
        // gives NEEDS_REBOOT again.
        states.assertValues(ServiceState.NEEDS_REBOOT, ServiceState.DISABLED, ServiceState.NEEDS_REBOOT)
    }

    @Test
    fun thePrivilegeIsTheAdbGrantedPermission() {
        val manager = ServicesManager(app)
        assertFalse(manager.isPrivileged())

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)

        assertTrue(manager.isPrivileged())
    }
}
