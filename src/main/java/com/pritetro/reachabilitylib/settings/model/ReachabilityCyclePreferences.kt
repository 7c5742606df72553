/*
 * Read-only view of the swipe pad settings, which ReachabilityPrefs backs with stored values.
 */
package com.pritetro.reachabilitylib.settings.model

/** The settings of the swipe pads. */
interface ReachabilityCyclePreferences {
    val isLeftSwipePadEnabled: Boolean
    val isRightSwipePadEnabled: Boolean
    val swipePadColor: Int
    val sessionMode: SessionMode
    val swipePadLocation: SwipePadLocation
    /** In dp. */
    val swipePadSize: Int
}
