/*
 * Builds the settings page that describes the pro version: an info card with the pro title,
 * description text and star icon, then a clickable row that pushes an UpgradeScreen onto the
 * screens stack. The subtitle and the card title come from the same string resource, and the page
 * is not marked as a root screen.
 */
package com.pritetro.reachability.screens.settings

import android.content.Context
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.PreferencesBuilder
import com.pritetro.base.screens.SimpleScreensStack
import com.pritetro.reachability.R
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.screens.AbsReachabilitySettingsScreen

/**
 * What the pro version adds, and the way to [UpgradeScreen].
 */
class ProFeaturesScreen : AbsReachabilitySettingsScreen() {

    override fun getSubTitle(context: Context): String =
        AnkobaApp.instance.resources.getString(R.string.pro_features_screen_title)

    override val isRootScreen: Boolean
        get() = false

    override fun createFeedContent(
        context: Context,
        screensStack: SimpleScreensStack,
        prefs: ReachabilityPrefs
    ): List<CoreviItem> {
        val preferencesBuilder = PreferencesBuilder()

        preferencesBuilder.infoCard(
            uidLabel = "pro_features_screen_descriptions",
            title = AnkobaApp.instance.resources.getString(R.string.pro_features_screen_title),
            description = AnkobaApp.instance.resources.getText(R.string.pro_features_screen_descriptions),
            drawable = AnkobaApp.instance.resources.getDrawable(R.drawable.ic_pro_star, null)
        )

        preferencesBuilder.clickableItem(
            uidLabel = "pro_features_upgrade",
            drawable = AnkobaApp.instance.resources.getDrawable(R.drawable.ic_badge_lite, null),
            title = AnkobaApp.instance.resources.getString(R.string.main_activity_dialog_pro_title),
            description = AnkobaApp.instance.resources.getString(R.string.main_activity_dialog_pro_description)
        ) {
            // The push happens only when this screen is the stack's current screen and the stack
            // is both in the foreground and running, so a click that arrives while another screen
            // is on top, or while the stack is paused or stopped, does nothing.
            if (this === screensStack.currentScreen && screensStack.isInForeground && screensStack.isRunning) {
                screensStack.push(UpgradeScreen())
            }
        }

        // Returns the builder's own item list, which holds the two items added above.
        return preferencesBuilder.mutableCoreviItemsList
    }
}
