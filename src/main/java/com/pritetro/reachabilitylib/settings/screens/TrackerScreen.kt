package com.pritetro.reachabilitylib.settings.screens

import android.content.Context
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.PreferencesBuilder
import com.pritetro.base.R
import com.pritetro.base.screens.SimpleScreensStack
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs

internal class TrackerScreen : AbsReachabilitySettingsScreen() {
    override fun getSubTitle(context: Context): CharSequence {
        return getScreenTitle(context)
    }

    override fun createFeedContent(
        context: Context,
        screensStack: SimpleScreensStack,
        prefs: ReachabilityPrefs
    ): List<CoreviItem> {
        val prefBuilder = PreferencesBuilder()
        // The slider default comes from parameterDefaults, not from the current pref.
        val size = parameterDefaults.trackingWindowSizeDp
        val dimin = AnkobaApp.instance.resources.getString(R.string.general_string_size)
        prefBuilder.apply {
            // Sizes step by 2 from 64 to 256 dp, which gives 97 choices, all even.
            intSliderDialog(
                property = prefs::trackingWindowSizeDp,
                default = size,
                range = 64..256,
                step = 2,
                unitLabel = dpUnit,
                title = dimin,
                description = describeWithUnit(prefs.trackingWindowSizeDp)
            )

            // Color descriptions are computed from the colors as stored when the feed is built.
            val colorval = toColorDescription(prefs.trackerColor)
            val colorStringTitle = AnkobaApp.instance.resources.getString(R.string.general_string_color)
            // Both tracker colors are chosen with allowAlpha false, and each falls back to its own
            // parameterDefaults entry.
            colorChooserDialog(
                property = prefs::trackerColor,
                default = parameterDefaults.trackerColor,
                allowAlpha = false,
                showCurrentValueAtTitle = true,
                title = colorStringTitle,
                description = colorval
            )

            val colorvaltoo = toColorDescription(prefs.trackerAccentColor)
            val colorStringTitleToo = AnkobaApp.instance.resources.getString(R.string.general_string_accent_color)
            colorChooserDialog(
                property = prefs::trackerAccentColor,
                default = parameterDefaults.trackerAccentColor,
                allowAlpha = false,
                showCurrentValueAtTitle = true,
                title = colorStringTitleToo,
                description = colorvaltoo
            )

        }
        return prefBuilder.build()
    }

    override val isRootScreen: Boolean
        get() = false

    fun getScreenTitle(context: Context): String {
        return AnkobaApp.instance.resources.getString(R.string.tracker_screen_title)

    }
}
