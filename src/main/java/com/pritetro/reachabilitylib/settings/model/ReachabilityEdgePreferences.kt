/*
 * The settings EdgeInfoFactory passes into each EdgeInfo it builds.
 */
package com.pritetro.reachabilitylib.settings.model

/** The actions run when the cursor or finger reaches a screen edge. */
interface ReachabilityEdgePreferences {
    val topEdgeAction: EdgeAction
    val sideEdgeAction: EdgeAction
}
