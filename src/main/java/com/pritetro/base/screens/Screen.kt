package com.pritetro.base.screens

import java.io.Serializable

/**
 * An element of [ScreenStack]; serializable, since the stack is saved into a Bundle.
 */
interface Screen : Serializable {

    /**
     * A root screen starts a new stack when pushed.
     */
    val isRoot: Boolean

    /** The screen became the visible one of a stack in foreground. */
    fun onResume()

    /** The screen stopped being the visible one of a stack in foreground. */
    fun onPause()
}
