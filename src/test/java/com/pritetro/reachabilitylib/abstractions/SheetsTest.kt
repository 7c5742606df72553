/*
 * Runs sessions on the service through ServiceDriver in a purchased state and checks the
 * activities the engine opens as sheets. These are quick options, the one-handed mode bug sheet
 * and the magnification sheet, plus the block that the quick options interrupt sets. Robolectric
 * does not start those activities, so sheet() takes the last started intent, checks its class and
 * its NEW_TASK flag, and builds the activity from it. Touches go to a point near the bottom left
 * corner, and isTouchableAt() tells whether a pad there still takes touches. tearDown() stops the
 * driver, if the test made one.
 */
package com.pritetro.reachabilitylib.abstractions

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Point
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.pritetro.reachability.activity.MainActivity
import com.pritetro.reachability.activity.QuickOptionsDialog
import com.pritetro.reachability.service.windowManager
import com.pritetro.reachabilitylib.R
import com.pritetro.reachabilitylib.activity.MagnificationEnabledDialog
import com.pritetro.reachabilitylib.activity.OneHandedModeBugDialog
import com.pritetro.reachabilitylib.session.ServiceDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The sheets the engine opens, and the interruption the quick options start. */
@RunWith(RobolectricTestRunner::class)
class SheetsTest {

    private val app = RuntimeEnvironment.getApplication()
    private var driver: ServiceDriver? = null

    @After
    fun tearDown() {
        driver?.stop()
    }

    private fun drive(): ServiceDriver = ServiceDriver(purchased = true).also { driver = it }

    private val ServiceDriver.pad: Pair<Float, Float>
        get() = Point().also { service.windowManager.defaultDisplay.getRealSize(it) }.let { Pair(30f, it.y - 10f) }

    /** A swipe from the left pad that leaves the finger in the tracking area. */
    private fun ServiceDriver.openSession(lift: Boolean = true) =
        swipe(pad, Pair(60f, pad.second - 50f), Pair(150f, 300f), lift = lift)

    private fun ServiceDriver.windowOf(pkg: String) {
        // A window state change carrying a package name tells the service which app is now in
        // front.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
            packageName = pkg
        })
        idle()
    }

    /** The sheet the last started intent names, as the system would start it. */
    private fun <T : Activity> sheet(type: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // The service is not an activity, so any activity it starts needs NEW_TASK.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        // Idles the driver, when one exists, so the service's reaction to the click has run.
        driver?.idle()
    }

    @Test
    fun aSecondFingerOpensQuickOptionsWhoseInterruptStopsSessionsUntilTheAppsChange() {
        val driver = drive()
        driver.openSession(lift = false)
        // A second pointer, while the session still holds the first, opens quick options.
        driver.touch(MotionEvent.ACTION_POINTER_DOWN, 200f, 200f)

        val sheet = sheet(QuickOptionsDialog::class.java)
        sheet.click(R.id.interrupt_btn)
        assertTrue(sheet.isFinishing)
        assertEquals(app.getString(R.string.reachability_toast_blocked_for_app_session), ShadowToast.getTextOfLatestToast())
        // While the block lasts, the pad takes no touches.
        assertFalse(driver.isTouchableAt(driver.pad.first, driver.pad.second))

        // The app below the sheet comes back: still blocked. The next app: sessions again.
        driver.windowOf("com.example.first")
        assertFalse(driver.isTouchableAt(driver.pad.first, driver.pad.second))
        driver.windowOf("com.example.next")
        assertTrue(driver.isTouchableAt(driver.pad.first, driver.pad.second))
    }

    @Test
    fun quickOptionsPreferencesOpensTheApp() {
        val sheet = Robolectric.buildActivity(QuickOptionsDialog::class.java).setup().get()
        sheet.click(R.id.preferences_btn)

        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(sheet.isFinishing)
    }

    @Test
    fun inLockTaskModeAPadTouchStartsNoSessionAndShowsTheToast() {
        val driver = drive()
        // Pinned lock task mode is set on the service's ActivityManager before the swipe.
        shadowOf(driver.service.getSystemService(ActivityManager::class.java))
            .setLockTaskModeState(ActivityManager.LOCK_TASK_MODE_PINNED)

        driver.openSession()

        assertEquals(app.getString(R.string.reachability_toast_blocked_while_pinned), ShadowToast.getTextOfLatestToast())
        assertFalse(driver.isTouchableAt(driver.pad.first, driver.pad.second))
        assertTrue(driver.gestures.isEmpty())
    }

    @Test
    fun aGestureTheSystemCancelsOpensTheOneHandedBugSheetWhoseButtonsOpenSettingsAndMail() {
        val driver = drive()
        driver.openSession()
        // A tap in the tracking area makes the session dispatch exactly one gesture.
        driver.tap(150f, 300f)
        val dispatched = shadowOf(driver.service).gesturesDispatched.single()
        // Cancelling that gesture is what opens the bug sheet. The idle lets the start happen.
        dispatched.callback()!!.onCancelled(dispatched.description())
        driver.idle(100)

        val sheet = sheet(OneHandedModeBugDialog::class.java)
        sheet.click(R.id.accessibility_settings_btn)
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertTrue(sheet.isFinishing)

        // A second instance is built directly because the first one has already finished.
        val again = Robolectric.buildActivity(OneHandedModeBugDialog::class.java).setup().get()
        again.click(R.id.contact_btn)
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:bug-reports@mail.example", mail.dataString)
        // Only the end of the subject is fixed.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith("Gestures Bug"))
        assertTrue(again.isFinishing)
    }

    @Test
    fun withMagnificationOnAPadTouchOpensTheMagnificationSheetInsteadOfASession() {
        val driver = drive()
        // The magnification setting is turned on before the pad touch.
        Settings.Secure.putInt(app.contentResolver, "accessibility_display_magnification_enabled", 1)

        driver.openSession()

        val sheet = sheet(MagnificationEnabledDialog::class.java)
        assertTrue(driver.gestures.isEmpty())
        sheet.click(R.id.accessibility_settings_btn)
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // The button started exactly one activity, so the queue is now empty.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
