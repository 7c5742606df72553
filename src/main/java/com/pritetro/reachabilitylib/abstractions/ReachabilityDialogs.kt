/*
 * Starts the engine's dialog activities from the application context, read from AnkobaApp.instance
 * on each access: a quick options sheet found by class name, a one-handed mode bug dialog, and a
 * magnification dialog, the last two through their own start helpers.
 */
package com.pritetro.reachabilitylib.abstractions

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.reachabilitylib.R
import com.pritetro.reachabilitylib.activity.MagnificationEnabledDialog
import com.pritetro.reachabilitylib.activity.OneHandedModeBugDialog

/**
 * Opens the bottom sheets of the engine from the application context, in a new task, as a
 * service can.
 */
class ReachabilityDialogs {

    private val context: Context get() = AnkobaApp.instance

    /** The quick options sheet belongs to the app, which this library does not see: it is named. */
    fun quickOptions() {
        val intent = Intent().setClassName(context, "com.pritetro.reachability.activity.QuickOptionsDialog")
        // Starting an activity from a context that is not an Activity needs this flag; the
        // animation slides the sheet in from the bottom, and the 0 means no exit animation.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent,
                ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_bottom, 0).toBundle())
    }

    fun oneHandedModeBug() = OneHandedModeBugDialog.start(context)

    /** The state that blocks sessions is magnification. */
    fun showStateDialog() = MagnificationEnabledDialog.start(context)
}
