/*
 * Tests RxReusableIupPrefsUpdater with a fixed clock and a checker factory that counts its calls
 * and answers a set Result. The updater writes the purchase marker into the RGB of swipePadColor
 * and records the check time. It skips asking when the last check is recent, unless it is forced.
 */
package com.pritetro.reachability.bindings

import com.pritetro.ankoba.abstractions.CurrentTime
import com.pritetro.base.billing.RxIupChecker
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RxReusableIupPrefsUpdaterTest {

    private val prefs = ReachabilityPrefs()
    /**
     * How many times the factory was called, that is, how often a check was actually asked for.
     */
    private var asked = 0

    private fun updater(force: Boolean, now: Long, answer: RxIupChecker.Result) = RxReusableIupPrefsUpdater(
        force = force,
        preferences = prefs,
        currentTime = object : CurrentTime() {
            override fun inMs() = now
        },
        iupCheckerFactory = { asked++; Single.just(answer) }
    )

    @Test
    fun asksAtMostHourlyUnlessForcedAndKeepsTheAlpha() {
        prefs.swipePadColor = 0x44000000
        updater(false, 10_000_000L, RxIupChecker.Result.Iup).blockingAwait()
        // Iup sets the RGB to 607D8B and keeps the prior alpha byte, 0x44.
        assertEquals(0x44607D8B, prefs.swipePadColor)
        assertEquals(10_000_000L, prefs.lastCheckTime())

        // Exactly 3,600,000 ms after the stored check time the factory is not called, since asked
        // stays 1.
        updater(false, 10_000_000L + 3_600_000L, RxIupChecker.Result.NotIup).blockingAwait()
        assertEquals(1, asked)

        updater(true, 10_000_001L, RxIupChecker.Result.NotIup).blockingAwait()
        assertEquals(2, asked)
        // NotIup clears the RGB to zero and again keeps the alpha, 0x44.
        assertEquals(0x44000000, prefs.swipePadColor)
    }

    @Test
    fun anErrorChangesNeitherTheMarkerNorTheCheckTime() {
        prefs.swipePadColor = 0x44607D8B
        // The forced Error answer leaves the colour as set and the check time at 0, its value
        // before any check.
        updater(true, 10_000_000L, RxIupChecker.Result.Error).blockingAwait()
        assertEquals(0x44607D8B, prefs.swipePadColor)
        assertEquals(0L, prefs.lastCheckTime())
    }
}
