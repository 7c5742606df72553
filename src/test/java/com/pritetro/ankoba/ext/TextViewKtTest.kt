/*
 * Checks that addAutoGoneTxtWatcher keeps a TextView GONE while its text is empty and VISIBLE
 * while it has text.
 */
package com.pritetro.ankoba.ext

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TextViewKtTest {

    @Test
    fun autoGoneWatcherHidesTheViewWhileItsTextIsEmpty() {
        val view = TextView(RuntimeEnvironment.getApplication())
        view.addAutoGoneTxtWatcher()
        // A new TextView has empty text, so adding the watcher hides it at once, not only after
        // the next change.
        assertEquals(View.GONE, view.visibility)

        view.text = "42%"
        assertEquals(View.VISIBLE, view.visibility)

        view.text = ""
        assertEquals(View.GONE, view.visibility)
    }
}
