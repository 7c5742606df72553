/*
 * Checks that ChoreographerCompletable(2) completes once enough frame time has passed, and that
 * one disposed beforehand never completes.
 */
package com.pritetro.ankoba.rxjava

import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChoreographerCompletableTest {

    /**
     * Advancing Robolectric's main looper by 200 ms runs the frame callbacks that both
     * completables wait on.
     */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun completesAfterItsFramesAndNotOnceDisposed() {
        val completed = ChoreographerCompletable(2).test()
        val disposed = ChoreographerCompletable(2).test()
        completed.assertSubscribed()
        disposed.dispose()

        frames()
        completed.assertComplete().assertNoErrors()
        disposed.assertNotComplete()
    }
}
