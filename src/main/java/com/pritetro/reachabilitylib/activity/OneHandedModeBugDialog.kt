/*
 * Shows a bottom sheet, opened through start(), with one button to accessibility settings and one
 * to send a bug report; each button, like a touch outside the sheet, ends in quit().
 */
package com.pritetro.reachabilitylib.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pritetro.base.GeneralActivities
import com.pritetro.reachabilitylib.AbsBottomSheetDialog
import com.pritetro.reachabilitylib.R
import kotlinx.android.synthetic.main.activity_one_handed_mode_bug.*

internal class OneHandedModeBugDialog : AbsBottomSheetDialog() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OneHandedModeBugDialog::class.java)
            // Needed because the Context may not be an Activity, and Android refuses such starts
            // without a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent,
                    ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_bottom, 0).toBundle())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first: the synthetic views used below are looked up in this layout.
        setContentView(R.layout.activity_one_handed_mode_bug)

        // Tapping outside the sheet closes it
        (root.parent as View).setOnClickListener {
            quit()
        }

        this.sub_title.setText(R.string.reachability_app_name)
        this.main_title.setText(R.string.activity_one_handed_mode_bug_title)

        accessibility_settings_btn.setOnClickListener {
            GeneralActivities.accessibilitySettings().also {
                quit()
            }
        }
        contact_btn.setOnClickListener {
            // Sends the report with a fixed recipient and subject, then runs quit() once the call
            // returns.
            GeneralActivities.sendBugReport("bug-reports@mail.example", "Gestures Bug").also {
                quit()
            }
        }
    }
}
