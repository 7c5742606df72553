/*
 * Supplies the default listener lists for a cycle, both empty, so nobody is notified of motion
 * start or session results.
 */
package com.pritetro.reachabilitylib.suse

import com.pritetro.reachabilitylib.injection.factories.UserIntent

/**
 * The listeners a CycleCompletable gets when none are passed: none in both lists.
 */
object CycleCompletableDefaults {
    fun cycleMotionStartListeners(): List<() -> Unit> = emptyList()

    fun sessionEndListeners(): List<(result: List<UserIntent>) -> Unit> = emptyList()
}
