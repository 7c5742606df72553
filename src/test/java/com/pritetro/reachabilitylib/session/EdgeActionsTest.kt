/*
 * Checks the edge actions of a session through ServiceDriver. Each test builds a driver with a
 * purchase flag and a prefs block that names the top and side actions, then plays one swipe from
 * the left pad. It then reads the global actions the service performed, as its shadow records
 * them.
 */
package com.pritetro.reachabilitylib.session

import android.accessibilityservice.AccessibilityService
import com.pritetro.reachabilitylib.settings.model.EdgeAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Edge actions during a session. */
@RunWith(RobolectricTestRunner::class)
class EdgeActionsTest : WithServiceDriver() {

    /**
     * From the left pad the finger takes the cursor to the top edge and stays there, back to the
     * middle, then to the left edge.
     */
    private fun pushToTopThenSide() = driver.swipe(
        Pair(30f, screen.y - 10f), Pair(60f, screen.y - 60f),
        Pair(100f, 270f), Pair(110f, 265f), Pair(60f, 350f), Pair(15f, 350f)
    )

    @Test
    fun theTopAndSideEdgesRunTheirActionsOnce() {
        driver = ServiceDriver(purchased = true) {
            topAction = EdgeAction.HOME
            sideAction = EdgeAction.BACK
        }
        pushToTopThenSide()
        // The whole list is compared, so both order and count matter. HOME appears once even
        // though the cursor stays at the top for the move to (110, 265), and then BACK appears
        // once from the left edge.
        assertEquals(
            listOf(AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_BACK),
            driver.globalActions
        )
    }

    @Test
    fun hideCursorEndsTheSession() {
        driver = ServiceDriver(purchased = true) { topAction = EdgeAction.HIDE_CURSOR }
        val pad = Pair(30f, screen.y - 10f)
        driver.swipe(pad, Pair(60f, screen.y - 60f), Pair(100f, 270f))
        assertFalse(driver.isTouchableAt(100f, 270f))
        driver.idle(500)
        assertTrue(driver.isTouchableAt(pad.first, pad.second))
        assertTrue(driver.globalActions.isEmpty())
    }

    @Test
    fun withoutAPurchaseNoEdgeActionRuns() {
        driver = ServiceDriver(purchased = false) {
            topAction = EdgeAction.HOME
            sideAction = EdgeAction.BACK
        }
        pushToTopThenSide()
        assertTrue(driver.globalActions.isEmpty())
    }
}
