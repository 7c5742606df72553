/*
 * Builds the cursor settings sub-screen as a list of three preference items bound to
 * ReachabilityPrefs properties: a size slider and two color choosers. They are added to a fresh
 * PreferencesBuilder in display order, and its item list is returned. Each row's description is
 * formatted from the current pref value at build time, and each control is also given the matching
 * value from default.
 */
package com.pritetro.reachabilitylib.settings.screens

import android.content.Context
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.PreferencesBuilder
import com.pritetro.base.R
import com.pritetro.base.screens.SimpleScreensStack
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs

class CursorScreen : AbsReachabilitySettingsScreen() {

    override val isRootScreen: Boolean
        get() = false

    override fun getSubTitle(context: Context): String =
        AnkobaApp.instance.resources.getString(R.string.cursor_screen_title)

    override fun createFeedContent(
        context: Context,
        screensStack: SimpleScreensStack,
        prefs: ReachabilityPrefs
    ): List<CoreviItem> {
        val builder = PreferencesBuilder()
        // Size runs from 16 to 56 in steps of 1, which gives 41 values. A stored 24 is described
        // by toDpDescription(24), and the slider uses dpUnit as its unit.
        builder.intSliderDialog(
            managedProperty = prefs::cursorSizeDp,
            default = default.cursorSizeDp,
            range = 16..56,
            stepSize = 1,
            unit = dpUnit,
            title = AnkobaApp.instance.resources.getString(R.string.general_string_size),
            description = toDpDescription(prefs.cursorSizeDp)
        )
        // Alpha is disabled for both color choosers, so neither chooser is asked to offer an alpha
        // channel for the cursor or timer pie color.
        builder.colorChooserDialog(
            managedProperty = prefs::cursorColor,
            default = default.cursorColor,
            enableAlphaChannel = false,
            description = prefs.cursorColor.toColorDescription(),
            title = AnkobaApp.instance.resources.getString(R.string.general_string_color)
        )
        builder.colorChooserDialog(
            managedProperty = prefs::cursorTimerPieColor,
            default = default.cursorTimerPieColor,
            enableAlphaChannel = false,
            description = prefs.cursorTimerPieColor.toColorDescription(),
            title = AnkobaApp.instance.resources.getString(R.string.cursor_screen_timer_color)
        )
        return builder.mutableCoreviItemsList
    }
}
