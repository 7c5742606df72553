/*
 * Supplies cycle-scoped Dagger bindings by adapting objects already in the graph.
 */
package com.pritetro.reachabilitylib.di

import android.view.MotionEvent
import com.pritetro.base.service.BaseNuiService
import com.pritetro.reachabilitylib.swipepad.AccessibilityItemFinder
import com.pritetro.reachabilitylib.suse.cycle.windows.Windows
import com.pritetro.reachabilitylib.cursor.CursorView
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel
import dagger.Module
import dagger.Provides
import io.reactivex.Observable

@Module
internal class CycleModule {

    @Provides
    fun rxMotionEvents(windows: Windows): Observable<MotionEvent> {
        // Hands out the relay held by Windows, so every consumer in the cycle shares that same
        // stream.
        return windows.rxMotionEventsRelay
    }


    @Provides
    fun gesturePlaybackModelHolder(cursorView: CursorView): GesturePlaybackModel.Holder {
        // Casts the view; if the CursorView in the graph does not implement Holder, this throws
        // ClassCastException when the binding is resolved.
        return cursorView as GesturePlaybackModel.Holder
    }

    @Provides
    fun clickableItemFinder(nuiService: BaseNuiService): AccessibilityItemFinder = AccessibilityItemFinder(
        nuiService
    )


}
