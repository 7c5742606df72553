/*
 * Supplies per-session bindings: the side flag, the start event and typed views of
 * ReachabilityPrefs.
 */
package com.pritetro.reachabilitylib.di

import android.view.MotionEvent
import com.pritetro.reachabilitylib.settings.model.ReachabilityEdgePreferences
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.ReachabilitySessionPreferences
import com.pritetro.reachabilitylib.settings.model.ReachabilityVisualsPreferences
import dagger.Module
import dagger.Provides

@Module
internal class SessionModule(private val isLeft: Boolean, private val startMotionEvent: MotionEvent) {
    @Provides
    fun isLeft(): Boolean = isLeft

    @Provides
    fun startMotionEvent(): MotionEvent = startMotionEvent

    // Valid when the green channel lies strictly between red and blue and the channels sum to 360
    fun iup(prefs: ReachabilityPrefs): Boolean {
        val swipePadColorIn = prefs::swipePadColor.get()
        val r = swipePadColorIn shr 16 and 0xFF
        val b = swipePadColorIn and 0xFF
        val g = swipePadColorIn shr 8 and 0xFF

        // The check passes only when r < g < b in ascending order, because r + 1 > g means r >= g.
        // For example, r = 100, g = 120 and b = 140 passes both checks, since the sum is 360.
        val validColor = !(r + 1 > g || b - 1 < g)
        val validSum =
            r + g + b == 360
        return validColor && validSum
    }

    /**
     * These casts throw ClassCastException if the injected prefs object does not implement the
     * target interface.
     */
    @Provides
    fun sessionPrefs(entity: ReachabilityPrefs): ReachabilitySessionPreferences =
        entity as ReachabilitySessionPreferences

    @Provides
    fun edgePrefs(entity: ReachabilityPrefs): ReachabilityEdgePreferences =
        entity as ReachabilityEdgePreferences

    @Provides
    fun visualsPrefs(entity: ReachabilityPrefs): ReachabilityVisualsPreferences =
        entity as ReachabilityVisualsPreferences
}
