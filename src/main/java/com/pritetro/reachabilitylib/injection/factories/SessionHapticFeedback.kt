/*
 * Decides whether each session event plays a haptic effect, using the session preferences as the
 * only switch. Click, edge action and long click all play the short virtual-key effect, while
 * session start plays the long-press effect. Both private helpers pass flags that make the view
 * ignore its own haptic setting and the system-wide one.
 */
package com.pritetro.reachabilitylib.injection.factories

import android.view.HapticFeedbackConstants
import com.pritetro.reachabilitylib.di.sensor.TrackerView
import com.pritetro.reachabilitylib.settings.model.ReachabilitySessionPreferences

/** Plays haptic feedback for session events, only when enabled in the preferences. */
class SessionHapticFeedback(
    private val view: TrackerView,
    private val prefs: ReachabilitySessionPreferences
) {

    private fun virtualKey() {
        // With both ignore flags set, the effect plays even when the view or the system has
        // haptics turned off, so the preference check in each caller is what silences it.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    private fun longPress() {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    fun click() {
        if (prefs.isHapticFeedbackEnabled) {
            virtualKey()
        }
    }

    fun edgeAction() {
        if (prefs.isHapticFeedbackEnabled) {
            virtualKey()
        }
    }

    /**
     * Long click plays the same virtual-key effect as a plain click, not the long-press effect.
     */
    fun longClick() {
        if (prefs.isHapticFeedbackEnabled) {
            virtualKey()
        }
    }

    fun sessionStart() {
        if (prefs.isHapticFeedbackEnabled) {
            // Session start is the one event that uses the stronger long-press effect.
            longPress()
        }
    }


}
