/*
 * Declares only setters, so setup code can fill a dialog's icon, title, app name, text and buttons
 * without depending on the view that shows them.
 */
package com.pritetro.reachability.screens.shared

/**
 * A dialog with an icon, a title, the app's name, a text and a row of buttons, filled by the
 * *DialogSetup classes.
 */
interface SimpleDialog {

    fun setIcon(iconResId: Int)

    fun setTitle(title: String)

    fun setAppName(appName: String)

    fun setContent(content: String)

    /** Replaces the buttons shown before. */
    fun setButtons(buttons: List<Button>)

    class Button(val text: String, val onClick: () -> Unit)
}
