/*
 * Checks the state sequence of AccessibilityOverlay when a hide is requested while a show is still
 * updating, and a new show is requested as the window starts detaching.
 */
package com.pritetro.base.window

import android.os.Looper
import android.view.WindowManager
import android.widget.FrameLayout
import com.pritetro.ankoba.geometry.intrectangle.implementations.Bounds
import com.pritetro.base.window.AccessibilityOverlay.State
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccessibilityOverlayTest {

    @Test
    fun aShowRequestedWhileAPostponedHideIsAppliedRunsOnceTheWindowIsGone() {
        val app = RuntimeEnvironment.getApplication()
        val overlay = AccessibilityOverlay(FrameLayout(app), app.getSystemService(WindowManager::class.java))
        val show = {
            overlay.show(1f, Bounds(0, 0, 10, 10), false) {
                WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            }
        }
        val states = mutableListOf<String>()
        overlay.observeStateChanges().subscribe { states += it.javaClass.simpleName }
        // Subscribed second, so the recorder above logs Detaching before this show() runs. The
        // expected list shows that this show waits until the window is Detached and only then
        // starts Updating.
        overlay.observeStateChanges().filter { it is State.Detaching }.take(1).subscribe { show() }

        show()
        // Postponed while the window is updating; applied once it is attached.
        overlay.hide()
        // Runs the posted window work, so the whole sequence settles before the assertion.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Updating", "Attached", "Detaching", "Detached", "Updating"), states)
    }
}
