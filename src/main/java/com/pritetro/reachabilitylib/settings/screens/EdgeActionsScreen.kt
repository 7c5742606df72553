/*
 * Builds the settings feed for choosing what the top edge and the left and right edges do: a
 * how-to card followed by two enum choosers, each offering every EdgeAction value. Each chooser is
 * bound to a ReachabilityPrefs property through a property reference and reports edits through
 * changesCallback. Its summary shows the title of the action stored when the feed is built.
 */
package com.pritetro.reachabilitylib.settings.screens

import android.content.Context
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.PreferencesBuilder
import com.pritetro.ankoba.preferences.presentation.items.enumList.EnumPrefItem
import com.pritetro.base.screens.SimpleScreensStack
import com.pritetro.reachabilitylib.R
import com.pritetro.reachabilitylib.settings.model.EdgeAction
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs

class EdgeActionsScreen : AbsReachabilitySettingsScreen() {

    /**
     * Reads the string from the application-wide resources rather than from the passed context.
     */
    override fun getSubTitle(context: Context): String =
        AnkobaApp.instance.resources.getString(R.string.edge_actions_screen_title)

    override val isRootScreen: Boolean
        get() = false

    /**
     * Descriptions are resolved from prefs only once, here, so a chooser's summary shows the
     * action that was current when the feed was built.
     */
    override fun createFeedContent(
        context: Context,
        screensStack: SimpleScreensStack,
        prefs: ReachabilityPrefs
    ): List<CoreviItem> = PreferencesBuilder().apply {

        // The first argument is a fixed identifier string for the card, separate from the title
        // and text it displays.
        infoCard(
            "edge_actions_screen_info",
            AnkobaApp.instance.resources.getString(R.string.general_string_how_to),
            AnkobaApp.instance.resources.getString(R.string.edge_actions_screen_info),
            AnkobaApp.instance.resources.getDrawable(R.drawable.ic_info_outline, null)
        )

        // Enum chooser for the action bound to the top edge; no icon, never locked
        add(EnumPrefItem(
            EdgeAction.values(),
            parameterDefaults.isEnabled,
            parameterDefaults.isElevated,
            { false },
            null,
            finalizeTitle(AnkobaApp.instance.resources.getString(R.string.general_string_direction_top)),
            finalizeDescription(AnkobaApp.instance.resources.getString(prefs.topAction.titleId)),
            prefs::topAction,
            changesCallback
        ))

        // Enum chooser for the action bound to the left and right edges
        add(EnumPrefItem(
            EdgeAction.values(),
            parameterDefaults.isEnabled,
            parameterDefaults.isElevated,
            { false },
            null,
            finalizeTitle(AnkobaApp.instance.resources.getString(R.string.edge_actions_left_and_right_side)),
            finalizeDescription(AnkobaApp.instance.resources.getString(prefs.sideAction.titleId)),
            prefs::sideAction,
            changesCallback
        ))
    }.mutableCoreviItemsList
}
