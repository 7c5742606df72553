/*
 * Builds the settings menu: one clickable entry per settings subscreen, each of which pushes its
 * screen onto the shared screens stack when tapped. createFeedContent adds the items to a single
 * PreferencesBuilder in display order and returns the builder's item list. An experimental entry
 * is appended last, and only when the app reports mode 1. Every click handler runs the same guard
 * before pushing, so a tap pushes nothing unless the screen is on top and the stack is
 * foregrounded and running.
 */
package com.pritetro.reachability.screens.settings

import android.content.Context
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.PreferencesBuilder
import com.pritetro.base.screens.SimpleScreensStack
import com.pritetro.reachability.App
import com.pritetro.reachability.R
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.screens.AbsReachabilitySettingsScreen
import com.pritetro.reachabilitylib.settings.screens.BehaviorScreen
import com.pritetro.reachabilitylib.settings.screens.CursorScreen
import com.pritetro.reachabilitylib.settings.screens.EdgeActionsScreen
import com.pritetro.reachabilitylib.settings.screens.EffectsScreen
import com.pritetro.reachabilitylib.settings.screens.SwipePadsScreen
import com.pritetro.reachabilitylib.settings.screens.TrackerScreen

class SettingsScreen : AbsReachabilitySettingsScreen() {

    /**
     * The title is read through AnkobaApp.instance resources rather than the passed context, so it
     * resolves against the application's resources.
     */
    override fun getSubTitle(context: Context): String =
        AnkobaApp.instance.resources.getString(R.string.settings_screen_title)

    /**
     * A fixed getter, so every instance reports itself as non-root.
     */
    override val isRootScreen: Boolean
        get() = false

    /**
     * Called with the stack the handlers push onto. The prefs argument is not read here, and the
     * items do not depend on it.
     */
    override fun createFeedContent(
        context: Context,
        screensStack: SimpleScreensStack,
        prefs: ReachabilityPrefs
    ): List<CoreviItem> {
        // A fresh builder on each call, so repeated calls build a new list rather than appending
        // duplicates to an earlier one.
        val preferencesBuilder = PreferencesBuilder()

        preferencesBuilder.clickableItem(
            uidLabel = "swipe_pads_settings",
            drawable = AnkobaApp.instance.resources.getDrawable(R.drawable.ic_settings_swipe_pad, null),
            title = AnkobaApp.instance.resources.getString(R.string.swipe_pad_screen_title)
        ) {
            // The identity check on this against currentScreen, together with the foreground and
            // running flags, lets a push happen only from the top screen of an active stack. A
            // second tap after a subscreen is already on top finds currentScreen changed and does
            // nothing. This handler shape repeats for every entry below, so a new entry should
            // copy the guard.
            if (this === screensStack.currentScreen && screensStack.isInForeground && screensStack.isRunning) {
                screensStack.push(SwipePadsScreen())
            }
        }

        preferencesBuilder.clickableItem(
            uidLabel = "behavior_settings",
            drawable = AnkobaApp.instance.resources.getDrawable(R.drawable.ic_settings_behavior, null),
            title = AnkobaApp.instance.resources.getString(R.string.behavior_screen_title)
        ) {
            if (this === screensStack.currentScreen && screensStack.isInForeground && screensStack.isRunning) {
                screensStack.push(BehaviorScreen())
            }
        }

        preferencesBuilder.clickableItem(
            uidLabel = "cursor_settings",
            drawable = AnkobaApp.instance.resources.getDrawable(R.drawable.ic_settings_cursor, null),
            title = AnkobaApp.instance.resources.getString(R.string.cursor_screen_title)
        ) {
            if (this === screensStack.currentScreen && screensStack.isInForeground && screensStack.isRunning) {
                screensStack.push(CursorScreen())
            }
        }

        preferencesBuilder.clickableItem(
            uidLabel = "tracker_settings",
            drawable = AnkobaApp.instance.resources.getDrawable(R.drawable.ic_settings_tracker, null),
            title = AnkobaApp.instance.resources.getString(R.string.tracker_screen_title)
        ) {
            if (this === screensStack.currentScreen && screensStack.isInForeground && screensStack.isRunning) {
                screensStack.push(TrackerScreen())
            }
        }

        preferencesBuilder.clickableItem(
            uidLabel = "edge_actions_settings",
            drawable = AnkobaApp.instance.resources.getDrawable(R.drawable.ic_settings_edge_actions, null),
            title = AnkobaApp.instance.resources.getString(R.string.edge_actions_screen_title)
        ) {
            if (this === screensStack.currentScreen && screensStack.isInForeground && screensStack.isRunning) {
                screensStack.push(EdgeActionsScreen())
            }
        }

        preferencesBuilder.clickableItem(
            uidLabel = "animations_settings",
            drawable = AnkobaApp.instance.resources.getDrawable(R.drawable.ic_settings_animations, null),
            title = AnkobaApp.instance.resources.getString(R.string.animation_screen_title)
        ) {
            if (this === screensStack.currentScreen && screensStack.isInForeground && screensStack.isRunning) {
                // The item's title comes from animation_screen_title, but the screen pushed is
                // EffectsScreen.
                screensStack.push(EffectsScreen())
            }
        }

        // The experimental entry is only offered when the app runs in mode 1
        if (App.get().mode() == 1) {
            // Unlike the entries above, this one also passes a description string.
            preferencesBuilder.clickableItem(
                uidLabel = "settings_experimental",
                drawable = AnkobaApp.instance.resources.getDrawable(R.drawable.ic_experimental, null),
                title = AnkobaApp.instance.resources.getString(R.string.experimental_screen_title),
                description = AnkobaApp.instance.resources.getString(R.string.experimental_screen_description)
            ) {
                if (this === screensStack.currentScreen && screensStack.isInForeground && screensStack.isRunning) {
                    // A new ExperimentalScreen instance is created on each accepted tap, as with
                    // the other entries.
                    screensStack.push(ExperimentalScreen())
                }
            }
        }

        // Returns the builder's mutableCoreviItemsList property, whose order is the insertion
        // order above, with the experimental item last when present.
        return preferencesBuilder.mutableCoreviItemsList
    }
}
