/*
 * Creates or restores the screen stack and saves it back into a Bundle.
 */
package com.pritetro.reachability.screens.activities.main

import android.os.Bundle
import com.pritetro.base.screens.SimpleScreensStack
import com.pritetro.reachability.screens.settings.MainScreen

/**
 * The state of the main activity: its screen stack, which starts at [MainScreen] and is kept
 * across recreation through the saved instance state.
 */
class MainActivityViewModel(savedInstanceState: Bundle?) {

    /**
     * tryToRestore gives null when nothing was restored, such as on a first launch with a null
     * Bundle; a new stack rooted at MainScreen is then used.
     */
    val screensStack: SimpleScreensStack =
        SimpleScreensStack.tryToRestore(savedInstanceState) ?: SimpleScreensStack(MainScreen())

    fun saveInto(outState: Bundle) {
        screensStack.saveInto(outState)
    }
}
