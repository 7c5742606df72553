/*
 * Builds the animation settings feed: a trail section with a lifespan slider and color pickers,
 * then a ripple section with one color picker per interaction kind. Each row is bound to a
 * ReachabilityPrefs property by reference and carries a default value for reset. Its summary text
 * is computed from the stored value when the feed is built. Which rows appear depends on the
 * session mode read at build time, so a mode change only shows up once the feed is built again.
 */
package com.pritetro.reachabilitylib.settings.screens

import android.content.Context
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.PreferencesBuilder
import com.pritetro.base.ResourceIds
import com.pritetro.base.screens.SimpleScreensStack
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.SessionMode

class EffectsScreen : AbsReachabilitySettingsScreen() {

    override fun getSubTitle(context: Context): String =
        AnkobaApp.instance.resources.getString(ResourceIds.StringIds.animation_screen_title)

    override val isRootScreen: Boolean
        get() = false

    override fun createFeedContent(
        context: Context,
        screensStack: SimpleScreensStack,
        prefs: ReachabilityPrefs
    ): List<CoreviItem> = PreferencesBuilder().apply {

        label(context.getString(ResourceIds.StringIds.animation_screen_label_trail))
        // Fetched once and used both as the slider's unit label and in its summary, so both show
        // the same text.
        val units = context.getString(ResourceIds.StringIds.general_string_unit_ms)
        // The slider covers 0 to 600 in steps of 10, giving 61 positions; a stored value of 250 is
        // summarised as 250 followed by the unit string.
        intSliderDialog(
            managedProperty = prefs::trailPointLifespanMs,
            range = (0..600),
            default = default.trailPointLifespanMs,
            stepSize = 10,
            title = context.getString(ResourceIds.StringIds.animation_screen_trail_life_span),
            dialogDescription = context.getString(ResourceIds.StringIds.animation_screen_trail_dialog_description),
            unit = units,
            dialogTitle = context.getString(ResourceIds.StringIds.animation_screen_trail_life_span),
            description = "${prefs.trailPointLifespanMs} $units"
        )

        // Alpha editing is off, so this picker offers only the color channels.
        colorChooserDialog(
            managedProperty = prefs::trailEffectColor,
            default = default.trailEffectColor,
            title = context.getString(ResourceIds.StringIds.animation_screen_trail_movement_color),
            description = prefs.trailEffectColor.toColorDescription(),
            enableAlphaChannel = false
        )

        // The gesture trail color row is added only in ADVANCED mode; in any other mode that
        // property cannot be edited from this screen.
        if (prefs.sessionMode == SessionMode.ADVANCED) {
            colorChooserDialog(
                managedProperty = prefs::gestureTrailColor,
                default = default.gestureTrailColor,
                title = context.getString(ResourceIds.StringIds.animation_screen_trail_gesture_color),
                description = prefs.gestureTrailColor.toColorDescription(),
                enableAlphaChannel = false
            )
        }

        label(context.getString(ResourceIds.StringIds.animation_screen_label_ripple_colors))

        // As with the other color rows, the summary describes the color stored when the feed is
        // built, and resetting uses the default value.
        colorChooserDialog(
            managedProperty = prefs::clickRippleColor,
            default = default.clickRippleColor,
            title = context.getString(ResourceIds.StringIds.animation_screen_ripple_color_clicks),
            description = prefs.clickRippleColor.toColorDescription(),
            enableAlphaChannel = true
        )
        // Unlike the click ripple above, the long-click and edge-action ripple pickers have alpha
        // editing turned off.
        colorChooserDialog(
            managedProperty = prefs::longClickRippleColor,
            default = default.longClickRippleColor,
            title = context.getString(ResourceIds.StringIds.animation_screen_ripple_color_long_clicks),
            description = prefs.longClickRippleColor.toColorDescription(),
            enableAlphaChannel = false
        )
        colorChooserDialog(
            managedProperty = prefs::edgeActionRippleColor,
            default = default.edgeActionRippleColor,
            title = context.getString(ResourceIds.StringIds.animation_screen_ripple_color_edge_actions),
            description = prefs.edgeActionRippleColor.toColorDescription(),
            enableAlphaChannel = false
        )
    }.mutableCoreviItemsList

}
