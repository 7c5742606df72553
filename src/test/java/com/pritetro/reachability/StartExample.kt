/*
 * Builds MainActivity on a tall screen and prints the activity's class name and the visible texts
 * of its view tree, as a look at the first screen with no assertions.
 */
package com.pritetro.reachability

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pritetro.reachability.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Starts the app in its host, Robolectric, where the launcher proxy leads (MainActivity: the proxy's
 * signature check ends an app that is not signed with the maker's key), and prints the first screen.
 * Run: mvn -B -ntp test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class StartExample {

    /**
     * Walks the tree depth-first in child order. Only a TextView checks its own visibility and
     * blankness, so the children of a hidden ViewGroup are still visited.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOfNotNull(text?.toString()?.takeIf { it.isNotBlank() && visibility == View.VISIBLE })
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun printFirstScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main-thread work that setup posted, so the printed texts include it.
        shadowOf(Looper.getMainLooper()).idle()
        println("=== ${activity.javaClass.simpleName} ===")
        activity.window.decorView.texts().forEach { println(it) }
    }
}
