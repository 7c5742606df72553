/*
 * Shows a toast with the magnification-enabled subtitle string, looked up through the app
 * singleton's resources on every call.
 */
package com.pritetro.reachabilitylib.notices

import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.showToast
import com.pritetro.reachabilitylib.R

/**
 * Tells that magnification is on and keeps the swipe pads from reaching the screen.
 */
class StateNotice {
    fun show() {
        showToast(AnkobaApp.instance.resources.getString(R.string.activity_magnification_enabled_sub_title))
    }
}
