/*
 * Holds per-session edge-gesture settings: the trigger distance in pixels and the action for each
 * edge, both DISABLED unless iup is true.
 */
package com.pritetro.reachabilitylib.injection.factories.settings

import com.pritetro.ankoba.abstractions.DisplayDensity
import com.pritetro.reachabilitylib.settings.model.EdgeAction
import com.pritetro.reachabilitylib.settings.model.ReachabilityEdgePreferences

class EdgeInfo(
    iup: Boolean,
    density: DisplayDensity,
    prefs: ReachabilityEdgePreferences
) {
    // Dip
    val triggerDistance = density.density * 36f
    val sideAction =  if (iup) prefs.sideEdgeAction else EdgeAction.DISABLED
    val topAction = if (iup) prefs.topEdgeAction else EdgeAction.DISABLED


}
