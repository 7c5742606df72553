/*
 * Builds the tracker settings feed: a size slider and two color choosers, each bound to a
 * ReachabilityPrefs property through PreferencesBuilder. Their descriptions are taken from the
 * pref values when the feed is built. Strings come from the resources of AnkobaApp.instance, not
 * from the context that is passed in.
 */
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
        // The slider default comes from the defaults, not from the current pref.
        val size = default.trackingWindowSizeDp
        val sizeTitle = AnkobaApp.instance.resources.getString(R.string.general_string_size)
        prefBuilder.apply {
            // A range of 64 to 256 with step 2 allows 97 even values: 64, 66, and so on up to 256.
            intSliderDialog(
                managedProperty = prefs::trackingWindowSizeDp,
                default = size,
                range = 64..256,
                stepSize = 2,
                unit = dpUnit,
                title = sizeTitle,
                description = toDpDescription(prefs.trackingWindowSizeDp)
            )

            // The description shows the color stored now, so it reflects a new choice only after
            // the feed is rebuilt.
            val colorDescription = prefs.trackerColor.toColorDescription()
            val colorTitle = AnkobaApp.instance.resources.getString(R.string.general_string_color)
            // Both tracker colors are chosen without an alpha channel, and each falls back to its own
            // default entry.
            colorChooserDialog(
                managedProperty = prefs::trackerColor,
                default = default.trackerColor,
                enableAlphaChannel = false,
                title = colorTitle,
                description = colorDescription
            )

            val accentColorDescription = prefs.trackerAccentColor.toColorDescription()
            val accentColorTitle = AnkobaApp.instance.resources.getString(R.string.general_string_accent_color)
            colorChooserDialog(
                managedProperty = prefs::trackerAccentColor,
                default = default.trackerAccentColor,
                enableAlphaChannel = false,
                title = accentColorTitle,
                description = accentColorDescription
            )

        }
        // Items come back in the order they were added: size, tracker color, accent color.
        return prefBuilder.mutableCoreviItemsList
    }

    /**
     * This screen is never the root of the settings stack.
     */
    override val isRootScreen: Boolean
        get() = false

    /**
     * This supplies the subtitle as well, and the context argument is not used.
     */
    fun getScreenTitle(context: Context): String {
        return AnkobaApp.instance.resources.getString(R.string.tracker_screen_title)

    }
}
