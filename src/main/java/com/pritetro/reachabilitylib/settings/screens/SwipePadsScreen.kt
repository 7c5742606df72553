/*
 * Builds the settings feed for the swipe pads: an info card, a location chooser, a size slider and
 * one checkbox per pad, each bound to a ReachabilityPrefs property through PreferencesBuilder.
 * Before any item is built, the prefs are corrected so that at least one pad is on. onStart and
 * onStop share a counter in the companion object, guarded by a lock on that object, so the edge
 * highlighters turn on with the first started instance and off only when the last one stops. Each
 * onStart therefore needs exactly one matching onStop.
 */
package com.pritetro.reachabilitylib.settings.screens

import android.content.Context
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.PreferencesBuilder
import com.pritetro.base.screens.SimpleScreensStack
import com.pritetro.reachabilitylib.R
import com.pritetro.reachabilitylib.bus.HighlightSwipePadActionsBus
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs

class SwipePadsScreen : AbsReachabilitySettingsScreen() {
    /**
     * The subtitle is the same string as the screen title.
     */
    override fun getSubTitle(context: Context): CharSequence {
        return getScreenTitle(context)
    }

    override fun createFeedContent(
        context: Context,
        screensStack: SimpleScreensStack,
        prefs: ReachabilityPrefs
    ): List<CoreviItem> {
        val screenConfig = PreferencesBuilder()

        // at least one pad has to stay enabled
        if (!prefs.isLeftSwipePadEnabled && !prefs.isRightSwipePadEnabled) {
            // Both pads are restored rather than one, so both checkboxes below start out enabled.
            prefs.isLeftSwipePadEnabled = true
            prefs.isRightSwipePadEnabled = true
        }

        screenConfig.apply {


            val infoCardDrawable = AnkobaApp.instance.resources.getDrawable(R.drawable.ic_info_outline, null)
            val infoCardTitle = AnkobaApp.instance.resources.getString(R.string.general_string_info)
            val infoCardString = AnkobaApp.instance.resources.getString(R.string.swipe_pad_screen_info)

            infoCard(
                "swipe_pad_screen_info",
                infoCardTitle,
                infoCardString,
                infoCardDrawable
            )

            //Position
            val position = AnkobaApp.instance.resources.getString(R.string.general_string_location)
            // The description shows the title of the location stored when the feed is built, so it
            // changes only when the feed is rebuilt.
            val statusBarPositionStringValue = AnkobaApp.instance.resources.getString(prefs.swipePadLocation.titleId)
                enumChooserDialog(
                    managedProperty = prefs::swipePadLocation,
                    title = position,
                    description = statusBarPositionStringValue
                )

            //size
            val stringSliderSize = AnkobaApp.instance.resources.getString(R.string.general_string_size)
            // The slider allows whole dp values from 4 to 56, and its reset value comes from the
            // defaults, not from the current pref.
            intSliderDialog(
                managedProperty = prefs::swipePadSizeDp,
                default = default.swipePadSizeDp,
                range = 4..56,
                stepSize = 1,
                unit = dpUnit,
                title = stringSliderSize,
                description = toDpDescription(prefs.swipePadSizeDp)
            )

            //checkboxes aka visibility
            val leftPadCheckboxTitle = AnkobaApp.instance.resources.getString(R.string.swipe_pad_screen_left_pad)
            // Each checkbox is enabled only while the other pad is on, as read at build time.
            checkbox(
                managedProperty = prefs::isLeftSwipePadEnabled,
                isEnabled = prefs.isRightSwipePadEnabled,
                title = leftPadCheckboxTitle
            )

            val rightPadCheckboxTitle = AnkobaApp.instance.resources.getString(R.string.swipe_pad_screen_right_pad)
            checkbox(
                managedProperty = prefs::isRightSwipePadEnabled,
                isEnabled = prefs.isLeftSwipePadEnabled,
                title = rightPadCheckboxTitle
            )
        }
        // Items come back in the order they were added: info card, location, size, left pad, right
        // pad.
        return screenConfig.mutableCoreviItemsList
    }

    override val isRootScreen: Boolean
        get() = false

    /**
     * The context parameter is not read, because the string comes from the application's
     * resources.
     */
    fun getScreenTitle(context: Context): String {
        return AnkobaApp.instance.resources.getString(R.string.swipe_pad_screen_title)
    }


    override fun onStart() {
        super.onStart()
        // Locking on the companion object makes every instance of this screen share one counter
        // and one critical section.
        synchronized(SwipePadsScreen) {
            highlightingRequestCounter++
            if (highlightingRequestCounter == 1) {
                // For example, if two instances start, the counter goes from 0 to 1 and the
                // highlighters turn on, then from 1 to 2 with no further call.
                HighlightSwipePadActionsBus.flashEdgeHighlighters(true)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        synchronized(SwipePadsScreen) {
            highlightingRequestCounter--
            check(highlightingRequestCounter >= 0)
            // For example, if one of two started instances stops, the counter drops from 2 to 1
            // and the highlighters stay on; they turn off only at 0.
            if (highlightingRequestCounter == 0) {
                HighlightSwipePadActionsBus.flashEdgeHighlighters(false)
            }
        }
    }

    companion object {
        // number of visible screens that currently want the edge highlighters shown
        private var highlightingRequestCounter = 0

    }
}
