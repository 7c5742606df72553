/*
 * Builds the touch-gated execution objects for click, drag and long-click intents, pairing each
 * intent and its gesture performer with collaborators captured once at construction. Every factory
 * method creates a new execution and hands it the same raw motion event observable, so all
 * executions react to one shared event source.
 */
package com.pritetro.reachabilitylib.gesture.execution.touch

import android.view.MotionEvent
import com.pritetro.reachabilitylib.gestures.GesturePerformer
import com.pritetro.reachabilitylib.injection.factories.SessionInfo
import com.pritetro.reachabilitylib.injection.factories.UserIntent
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo
import com.pritetro.reachabilitylib.suse.cycle.windows.Windows
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel
import com.pritetro.reachabilitylib.ripples.RipplesViewModel
import io.reactivex.Observable

/**
 * The fields are fixed for the factory's lifetime, so every execution it builds shares these same
 * instances.
 */
internal class IntentExecutorFactory(
        private val windows: Windows,
        private val sessionInfo: SessionInfo,
        private val visualsInfo: VisualsInfo,
        private val rxMotionEvents: Observable<MotionEvent>,
        private val ripplesViewModel: RipplesViewModel,
        private val gesturePlaybackModelHolder: GesturePlaybackModel.Holder
) {
    fun newClickExecution(
            clickIntent: UserIntent.Click,
            gesturePerformer: GesturePerformer
    ): ClickExecution {
        // Click and long click take identical inputs: raw events, performer, intent and the
        // ripples view model.
        return ClickExecution(
                rxMotionEvents, gesturePerformer, clickIntent, ripplesViewModel)
    }

    /**
     * Drag is the only execution that receives the windows, session and visuals info and the
     * playback model holder, and it gets no ripples view model.
     */
    fun newDragExecution(
            dragIntent: UserIntent.Drag,
            gesturePerformer: GesturePerformer
    ): DragExecution {
        return DragExecution(
                windows,
                sessionInfo,
                visualsInfo,
                dragIntent,
                rxMotionEvents,
                gesturePerformer,
                gesturePlaybackModelHolder
        )
    }

    fun newLongClickExecution(
            longClickIntent: UserIntent.LongClick,
            gesturePerformer: GesturePerformer
    ): LongClickExecution {
        return LongClickExecution(
                rxMotionEvents, gesturePerformer, longClickIntent, ripplesViewModel)
    }
}
