/*
 * Adds a check of the system's magnification setting. It is read from the secure settings on each
 * access and is 0 when the setting was never written.
 */
package com.pritetro.base

import android.provider.Settings
import com.pritetro.ankoba.AnkobaApp

/**
 * Application of an app that runs an accessibility service: tells the system state that keeps
 * the service from working.
 */
abstract class NuiApp : AnkobaApp() {

    /**
     * 1 while screen magnification is turned on in the accessibility settings (its gestures keep
     * touches from reaching the overlays), else 0.
     */
    val magnificationState: Int
        get() = Settings.Secure.getInt(contentResolver, MAGNIFICATION_ENABLED, 0)

    companion object {
        /** Settings.Secure.ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED, hidden in the SDK. */
        private const val MAGNIFICATION_ENABLED = "accessibility_display_magnification_enabled"

        // AnkobaApp.instance cast to this type; it fails if the Application is not a NuiApp.
        @JvmStatic
        val instance: NuiApp get() = AnkobaApp.instance as NuiApp
    }
}
