/*
 * Boots the real application under Robolectric and checks app-wide wiring. Every static instance
 * accessor must return the one application object, and the injected interruption and prefs must be
 * shared. App Center and the logger must follow the telemetry preference. Preference writes must
 * be persisted, readable under the engine's names and announced to observers.
 */
package com.pritetro.reachability

import android.os.Looper
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.logging.AndroidLogger
import com.pritetro.ankoba.logging.LogHolder
import com.pritetro.base.BaseApp
import com.pritetro.base.NuiApp
import com.pritetro.base.telemetry.ProductionLogger
import com.pritetro.reachabilitylib.settings.model.EdgeAction
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.ServiceMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun theManifestsAppIsTheOneApplicationOfEveryCaller() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertSame(app, App.instance)
        assertSame(app, BaseApp.instance)
        assertSame(app, NuiApp.instance)
        assertSame(app, AnkobaApp.instance)

        // Both services and the quick options sheet share the app's one interruption and prefs.
        assertSame(App.iocBeanProvider.injectInterruption(), App.iocBeanProvider.injectInterruption())
        assertTrue(App.iocBeanProvider.injectInterruption() is TemporaryInterruptionImpl)
        assertSame(App.instance.preferences, App.iocBeanProvider.injectNuimoInputPrefs())
    }

    @Test
    fun theTelemetryOptInStartsAppCenterAndTheLoggerFollowsIt() {
        // App Center is one instance per process; another test's opt-in may have started it.
        AppCenter::class.java.getDeclaredMethod("unsetInstance").apply { isAccessible = true }.invoke(null)
        // Running onCreate again after the reset must leave App Center unconfigured while
        // telemetry is off.
        App.instance.onCreate()
        // The app reacts to preference changes on the main looper, so the looper is idled after
        // each change before asserting.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppCenter.isConfigured())
        assertTrue(LogHolder.logger is AndroidLogger)

        App.instance.reachabilityPrefs.isTelemetryEnabled = true
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppCenter.isConfigured())
        assertTrue(Analytics.isEnabled().get())
        assertTrue(LogHolder.logger is ProductionLogger)

        // Turning telemetry off is checked only through Analytics.isEnabled and the logger type.
        App.instance.reachabilityPrefs.isTelemetryEnabled = false
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(Analytics.isEnabled().get())
        assertTrue(LogHolder.logger is AndroidLogger)
    }

    @Test
    fun aValueWrittenIsReadBackByNewPrefsAndAnnounced() {
        // Subscribed before any write, so it receives the current prefs first and then each
        // change.
        val announced = ReachabilityPrefs().observeChanges().test()

        // Each write uses a new ReachabilityPrefs, so the values can only be read back through
        // shared storage, not through one object's fields.
        ReachabilityPrefs().swipePadSizeDp = 40
        ReachabilityPrefs().topAction = EdgeAction.HOME
        ReachabilityPrefs().serviceMode = ServiceMode.PRIVILIGED
        shadowOf(Looper.getMainLooper()).idle()

        val prefs = ReachabilityPrefs()
        assertEquals(40, prefs.swipePadSizeDp)
        // The engine reads the same stored values under its own names.
        assertEquals(40, prefs.swipePadSize)
        assertEquals(EdgeAction.HOME, prefs.topEdgeAction)
        // Enums are stored as their ids.
        assertEquals("l", prefs.sharedPreferences.getString(ReachabilityPrefs.SERVICE_MODE, null))

        // The current prefs at once, then one announcement per write.
        announced.assertValueCount(4)
        assertEquals(40, announced.values().last().swipePadSizeDp)
    }
}
