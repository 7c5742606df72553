/*
 * Turns raw touch positions into edge actions for one session. Each down or move event is scaled
 * from the session's tracking bounds into its cursor bounds. The point is then classed as top
 * edge, side edge or neither, and compared with the edge seen on the previous event. Only a move
 * that enters a different edge fires that edge's action, through drag cancel, ripple, haptics and
 * callback in that order. Both entry points share the one remembered edge, so they must be fed
 * from a single event stream in order.
 */
package com.pritetro.reachabilitylib.injection.factories.settings

import android.view.MotionEvent
import com.pritetro.reachabilitylib.config.ReachabilityConfig
import com.pritetro.reachabilitylib.injection.factories.SessionHapticFeedback
import com.pritetro.reachabilitylib.injection.factories.SessionInfo
import com.pritetro.reachabilitylib.ripples.RipplesViewModel
import com.pritetro.reachabilitylib.settings.model.EdgeAction

/**
 * Runs the edge actions of a session. The finger's point is mapped onto the cursor area as the
 * cursor follows it; when it comes within EdgeInfo's trigger distance of the top or of a side of the
 * screen, that edge's action runs once, after a ripple and haptic feedback. It runs again only
 * after the point has left the edge.
 */
class EdgeActionsModel(
    reachabilityConfig: ReachabilityConfig,
    private val ripplesViewModel: RipplesViewModel,
    private val hapticFeedback: SessionHapticFeedback,
    private val edgeActionsCallback: EdgeActionsCallback,
    private val sessionInfo: SessionInfo,
    private val edgeInfo: EdgeInfo
) {
    private enum class Edge { TOP, SIDE }

    /**
     * Edge of the last down or move event, or null when the point is away from every edge; a
     * change in this value is what fires an action.
     */
    private var currentEdge: Edge? = null

    /**
     * Same handling as onMotionEvent, so both entry points read and write the same currentEdge.
     */
    fun onEventPositioning(event: MotionEvent, before: Boolean) = onMotionEvent(event, before)

    /**
     * [before] is true while a drag is recorded: the drag is canceled before the action runs.
     */
    fun onMotionEvent(event: MotionEvent, before: Boolean) {
        val isDown = event.actionMasked == MotionEvent.ACTION_DOWN
        // Up and cancel events change nothing, so currentEdge keeps its value until the next down
        // overwrites it.
        if (!isDown && event.actionMasked != MotionEvent.ACTION_MOVE) {
            return
        }

        val from = sessionInfo.trackingBounds
        val to = sessionInfo.cursorBounds
        // Linear map from tracking to cursor bounds, then clamped: with tracking x 0..400 and
        // cursor x 0..1080, rawX 200 is half the width and gives x = 540, while rawX 500 clamps to
        // 1080.
        val x = (to.left + (to.right - to.left) * ((event.rawX - from.left) / (from.right - from.left)))
            .coerceIn(to.left, to.right)
        val y = (to.top + (to.bottom - to.top) * ((event.rawY - from.top) / (from.bottom - from.top)))
            .coerceIn(to.top, to.bottom)

        val screen = sessionInfo.screenBounds
        val distance = edgeInfo.triggerDistance
        val edge = when {
            // Top is tested first, so a point inside a top corner counts as TOP and never as SIDE.
            y <= screen.top + distance -> Edge.TOP
            x <= screen.left + distance || x >= screen.right - distance -> Edge.SIDE
            else -> null
        }
        // A touch that begins at an edge, as a swipe from a pad does, runs nothing there.
        if (isDown || edge == currentEdge) {
            currentEdge = edge
            return
        }
        currentEdge = edge

        // Leaving an edge sets currentEdge to null and ends here as DISABLED, which re-arms that
        // edge; moving straight from the top into a side fires the side action.
        val action = when (edge) {
            Edge.TOP -> edgeInfo.topAction
            Edge.SIDE -> edgeInfo.sideAction
            null -> EdgeAction.DISABLED
        }
        if (action == EdgeAction.DISABLED) {
            return
        }

        if (before) {
            CancelDragAction.trigger()
        }
        ripplesViewModel.showEdgeAction(x, y)
        hapticFeedback.edgeAction()
        when (edge) {
            Edge.TOP -> edgeActionsCallback.onTopEdgeAction()
            else -> edgeActionsCallback.onSideEdgeAction()
        }
    }
}
