/*
 * Base activity that finishes itself and removes its task on back press or pause; only the
 * back-press path adds a slide-out-bottom exit animation.
 */
package com.pritetro.reachabilitylib

import android.support.v7.app.AppCompatActivity

abstract class AbsBottomSheetDialog : AppCompatActivity() {

    protected fun quit() {
        finishAndRemoveTask()
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        quit()
    }

    override fun onPause() {
        super.onPause()
        finishAndRemoveTask()
    }
}
