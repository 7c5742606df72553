/*
 * Builds the behavior settings sub-screen as a list of preference items, each bound to a
 * ReachabilityPrefs property through a property reference. createFeedContent feeds a fresh
 * PreferencesBuilder in order (haptic checkbox, calibration link, session mode chooser, inactivity
 * timeout slider) and returns its item list, so the order of the builder calls is the on-screen
 * order. Descriptions are read from prefs while building, so they show the values held at that
 * moment.
 */
package com.pritetro.reachabilitylib.settings.screens

import android.content.Context
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.PreferencesBuilder
import com.pritetro.base.R
import com.pritetro.base.screens.SimpleScreensStack
import com.pritetro.reachabilitylib.activity.CalibrationActivity
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import org.jetbrains.anko.startActivity

class BehaviorScreen : AbsReachabilitySettingsScreen() {
    override val isRootScreen: Boolean
        get() = false

    override fun getSubTitle(context: Context): String =
        AnkobaApp.instance.resources.getString(R.string.behavior_screen_title)

    override fun createFeedContent(
        context: Context,
        screensStack: SimpleScreensStack,
        prefs: ReachabilityPrefs
    ): List<CoreviItem> {
        val builder = PreferencesBuilder()
        builder.checkbox(
            managedProperty = prefs::isHapticFeedbackEnabled,
            title = AnkobaApp.instance.resources.getString(R.string.behavior_screen_haptic_feedback_title),
            description = AnkobaApp.instance.resources.getString(R.string.behavior_screen_haptic_feedback_description)
        )
        // This item stores no preference; its only effect is the onClick lambda that may launch
        // CalibrationActivity.
        builder.clickableItem(
            uidLabel = "calibration_link",
            title = AnkobaApp.instance.resources.getString(R.string.behavior_screen_calibration_title),
            description = AnkobaApp.instance.resources.getString(R.string.behavior_screen_calibration_description),
            onClick = {
                // Open calibration only while this screen is the current one of the stack
                if (screensStack.currentScreen === this@BehaviorScreen && screensStack.isInForeground && screensStack.isRunning) {
                    // All three stack checks must hold, so a click that arrives while another
                    // screen is current, the stack is not in the foreground, or it is not running
                    // starts nothing.
                    it.startActivity<CalibrationActivity>()
                }
            }
        )
        // The description is the title resource of the session mode held in prefs when the list
        // was built.
        builder.enumChooserDialog(
            managedProperty = prefs::sessionMode,
            title = AnkobaApp.instance.resources.getString(R.string.behavior_screen_session_mode_title),
            description = AnkobaApp.instance.resources.getString(prefs.sessionMode.titleId)
        )
        val msUnit = AnkobaApp.instance.resources.getString(R.string.general_string_unit_ms)
        val inactivityTitle = AnkobaApp.instance.resources.getString(R.string.behavior_screen_inactivity_title)
        // With range 500..5000 and step 100 the slider offers 46 values. A stored 1500 shows as
        // "1500" followed by the ms unit string, and inactivityTitle serves as both the row title
        // and the dialog title.
        builder.intSliderDialog(
            managedProperty = prefs::timeoutMs,
            default = ReachabilityPrefs.Default.timeoutMs,
            range = 500..5000,
            stepSize = 100,
            unit = msUnit,
            dialogTitle = inactivityTitle,
            title = inactivityTitle,
            description = "${prefs.timeoutMs} $msUnit",
            dialogDescription = AnkobaApp.instance.resources.getString(R.string.behavior_screen_dialog_inactivity_description)
        )
        return builder.mutableCoreviItemsList
    }
}
