/*
 * Shows a bottom sheet with two actions, and each action does its work and then calls quit().
 * Tapping the root's parent, outside the content, also quits. The interrupt action shows a toast
 * and asks the app's quickOptionsActions to interrupt for the app in front. The preferences action
 * opens the preferences screen.
 */
package com.pritetro.reachability.activity

import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.Button
import com.pritetro.base.BaseApp
import com.pritetro.reachability.App
import com.pritetro.reachability.R
import com.pritetro.reachabilitylib.AbsBottomSheetDialog
import com.pritetro.reachabilitylib.abstractions.ReachabilityToasts
import kotlinx.android.synthetic.main.activity_quick_options.*

class QuickOptionsDialog : AbsBottomSheetDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_options)

        (root.parent as View).setOnClickListener {
            quit()
        }

        findViewById<AppCompatTextView>(R.id.sub_title).setText(R.string.activity_quick_options_sub_title)
        findViewById<AppCompatTextView>(R.id.main_title).setText(R.string.reachability_app_name)

        // The toast is shown and the interruption is requested before this dialog closes.
        findViewById<Button>(R.id.interrupt_btn).setOnClickListener {
            ReachabilityToasts().temporaryBlockedForThisAppSession()
            App.instance.quickOptionsActions.interruptForAppInFront()
            quit()
        }

        // The preferences screen is opened first, so closing the dialog afterwards does not cancel
        // that request.
        findViewById<Button>(R.id.preferences_btn).setOnClickListener {
            BaseApp.instance.openPreferences()
            quit()
        }
    }

    companion object
}
