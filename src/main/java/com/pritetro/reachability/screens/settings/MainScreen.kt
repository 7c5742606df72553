/*
 * Builds the ordered list of cards and clickable rows for the root settings screen of the
 * reachability app. createFeedContent reads ReachabilityPrefs and picks HTML text for two
 * expandable info cards. It then chooses between two sets of navigation rows by testing the RGB
 * channels of the swipe pad colour. The same colour test appears three times: inline for the tips
 * text, inline for the navigation rows, and negated in resolveSessionMode, so all three must stay
 * equivalent. Each row's click pushes a new screen onto the shared ScreenStack, but only while
 * this screen is on top and the stack is active.
 */
package com.pritetro.reachability.screens.settings

import android.content.Context
import android.os.Build
import android.text.Html
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.PreferencesBuilder
import com.pritetro.base.screens.ScreenStack
import com.pritetro.reachability.App
import com.pritetro.reachability.R
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.SessionMode
import com.pritetro.reachabilitylib.settings.screens.AbsReachabilitySettingsScreen
import com.pritetro.reachabilitylib.settings.screens.SwipePadsScreen
import kotlin.reflect.KMutableProperty0

/**
 * Needed because the expansion properties are cast to KMutableProperty0<Boolean>, a cast whose
 * type argument cannot be checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class MainScreen : AbsReachabilitySettingsScreen() {

    /**
     * Marks this screen as the first one in the stack.
     */
    override val isRootScreen: Boolean
        get() = true

    /**
     * Items are appended in display order: how-to card, tips card, then either the lite rows or
     * the single Settings row, and About last.
     */
    override fun createFeedContent(
        context: Context,
        screensStack: ScreenStack,
        prefs: ReachabilityPrefs
    ): List<CoreviItem> {
        // The builder accumulates every infoCard and clickableItem call below, and its list is
        // returned at the end.
        val items = PreferencesBuilder()

        AnkobaApp.instance.resources.apply {

            // Card: how to?
            val howToIcon = getDrawable(R.drawable.ic_tutorial, null)
            val howToTitle = getString(R.string.general_string_how_to)
            // The mode comes from resolveSessionMode rather than straight from prefs, so a stored
            // ADVANCED can still show the simple text.
            val howToDescription =
                when (resolveSessionMode(prefs)) {
                    SessionMode.ADVANCED -> {
                        val text = getText(R.string.main_screen_card_how_to_advanced)
                        // Html.fromHtml with flags exists only from API 24. COMPACT mode separates
                        // block elements with single line breaks, and older devices fall back to
                        // the deprecated one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(
                                text.toString(),
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            Html.fromHtml(text.toString())
                        }
                    }
                    SessionMode.SIMPLE -> {
                        val text = getText(R.string.main_screen_card_how_to_simple)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(
                                text.toString(),
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            Html.fromHtml(text.toString())
                        }
                    }
                }
            // Expansion state is read and written through the property wrapper built around prefs,
            // so whether the card is open does not live in this screen.
            items.infoCard(
                uidLabel = "main_screen_how_to",
                title = howToTitle,
                drawable = howToIcon,
                description = howToDescription,
                isEnabled = true,
                isExpandable = true,
                managedPropertyForExpansion = HowToExpandedProperty(prefs) as KMutableProperty0<Boolean>
            )

            // Card: Tips for anyone
            val tipsIcon = getDrawable(R.drawable.ic_settings_tips, null)
            val tipsTitle = getString(R.string.main_screen_card_title_tips)
            // Pro state is derived from the swipe pad colour
            val tipsColor = prefs.swipePadColor
            // Masking with 0xFF keeps one 8-bit channel each, so neither the alpha byte nor the
            // sign of the Int affects the test.
            val tipsRed = (tipsColor shr 0x10) and 0x0FF
            val tipsBlue = tipsColor and 0x0FF
            val tipsGreen = (tipsColor shr 0x8) and 0x0FF
            val tipsDescription =
                if (tipsRed + 1 <= tipsGreen && tipsBlue - 1 >= tipsGreen && tipsRed + tipsGreen + tipsBlue == 0x168) {
                    val text = getText(R.string.main_screen_card_tips_description_pro)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(
                            text.toString(),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        Html.fromHtml(text.toString())
                    }
                } else {
                    val text = getText(R.string.main_screen_card_tips_description_lite)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(
                            text.toString(),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        Html.fromHtml(text.toString())
                    }
                }
            items.infoCard(
                uidLabel = "main_screen_tips",
                title = tipsTitle,
                drawable = tipsIcon,
                description = tipsDescription,
                isEnabled = true,
                isExpandable = true,
                managedPropertyForExpansion = TipsExpandedProperty(prefs) as KMutableProperty0<Boolean>
            )

            // Recomputes the same channels as the tips card. Keep the two tests in step, or the
            // tips text and the row set would disagree.
            val menuColor = prefs.swipePadColor
            val menuRed = (menuColor shr 0x10) and 0x0FF
            val menuBlue = menuColor and 0x0FF
            val menuGreen = (menuColor shr 0x8) and 0x0FF
            // The negated test selects the lite rows: swipe pads, pro features and, optionally,
            // experimental. When the test passes, only the Settings row is added.
            if (!(menuRed + 1 <= menuGreen && menuBlue - 1 >= menuGreen && menuRed + menuGreen + menuBlue == 0x168)) {
                // Let the lite user to play around with some of the settings
                // Swipe Pads
                run {
                    val icon = getDrawable(R.drawable.ic_settings_swipe_pad, null)
                    val title = getString(R.string.swipe_pad_screen_title)

                    items.clickableItem(
                        uidLabel = "settings_swipe_pads",
                        drawable = icon,
                        title = title
                    ) { _ ->
                        if (this@MainScreen === screensStack.currentScreen) {
                            // A tap pushes nothing unless this screen is the current top of the
                            // stack and the stack is both in the foreground and running. Otherwise
                            // the tap is dropped silently.
                            if (screensStack.isInForeground && screensStack.isRunning) {
                                val screen = SwipePadsScreen()
                                screensStack.push(screen)
                            }
                        }
                    }
                }

                // Pro features
                run {
                    val icon = getDrawable(R.drawable.ic_pro_star, null)
                    val title = getString(R.string.pro_features_screen_title)

                    items.clickableItem(
                        uidLabel = "settings_pro_features",
                        drawable = icon,
                        title = title
                    ) { _ ->
                        if (this@MainScreen === screensStack.currentScreen) {
                            if (screensStack.isInForeground && screensStack.isRunning) {
                                val screen = ProFeaturesScreen()
                                screensStack.push(screen)
                            }
                        }
                    }
                }

                // Experimental features
                if (App.instance.experimentalMode == 1) {
                    // Added only when App.instance.experimentalMode equals exactly 1, and only
                    // within the lite branch.
                    val icon = getDrawable(R.drawable.ic_experimental, null)
                    val title = getString(R.string.experimental_screen_title)
                    val description = getString(R.string.experimental_screen_description)

                    items.clickableItem(
                        uidLabel = "settings_experimental",
                        drawable = icon,
                        title = title,
                        description = description
                    ) { _ ->
                        if (this@MainScreen === screensStack.currentScreen) {
                            if (screensStack.isInForeground && screensStack.isRunning) {
                                val screen = ExperimentalScreen()
                                screensStack.push(screen)
                            }
                        }
                    }
                }
            } else {
                // Settings
                run {
                    // The one navigation row shown when the colour test passes, in place of the
                    // lite rows.
                    val icon = getDrawable(R.drawable.ic_settings, null)
                    val title = getString(R.string.settings_screen_title)

                    items.clickableItem(
                        uidLabel = "settings_clickable",
                        drawable = icon,
                        title = title
                    ) { _ ->
                        if (this@MainScreen === screensStack.currentScreen) {
                            if (screensStack.isInForeground && screensStack.isRunning) {
                                val screen = SettingsScreen()
                                screensStack.push(screen)
                            }
                        }
                    }
                }
            }

            // About
            run {
                // About is added on both branches, always as the last item.
                val title = getString(R.string.about_screen_title)
                val icon = getDrawable(R.drawable.ic_info_outline, null)

                items.clickableItem(
                    uidLabel = "setting_about",
                    drawable = icon,
                    title = title
                ) {
                    // Uses the same guard as the other rows; this lambda simply omits the ignored
                    // parameter.
                    if (this@MainScreen === screensStack.currentScreen) {
                        if (screensStack.isInForeground && screensStack.isRunning) {
                            val screen = AboutScreen()
                            screensStack.push(screen)
                        }
                    }
                }
            }
        }

        // Returns the builder's accumulated list in the order the items were added above.
        return items.mutableCoreviItemsList
    }

    /**
     * Maps the stored mode to the one to display: SIMPLE stays SIMPLE, and ADVANCED survives only
     * if the swipe pad colour passes the test.
     */
    private fun resolveSessionMode(prefs: ReachabilityPrefs): SessionMode = when (prefs.sessionMode) {
        SessionMode.ADVANCED -> {
            // ADVANCED only holds while the swipe pad colour passes this check
            val color = prefs.swipePadColor
            val r = (color shr 0x10) and 0x0FF
            val b = color and 0x0FF
            val g = (color shr 0x8) and 0x0FF
            // This is the De Morgan negation of the tips card test: any failed bound, or a channel
            // sum other than 0x168, demotes ADVANCED to SIMPLE. For example, 0x777879 keeps
            // ADVANCED, while 0x000000 gives r+1=1 > g=0 and demotes it.
            if (((r + 1) > g) || (b - 1 < g) || ((r + g + b) != 0x168)) {
                SessionMode.SIMPLE
            }
            else {
                SessionMode.ADVANCED
            }
        }

        // A stored SIMPLE is returned unchanged, whatever the colour.
        SessionMode.SIMPLE -> {
            SessionMode.SIMPLE
        }
    }
}
