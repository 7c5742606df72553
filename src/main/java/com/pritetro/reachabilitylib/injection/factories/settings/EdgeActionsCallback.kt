/*
 * Maps the side and top edge gestures, as configured in EdgeInfo, to global system actions such as
 * back, home or recents. Each handler returns true when an action was run and false when the edge
 * is DISABLED; HIDE_CURSOR instead fires EndSessionAction, so that its subscribers end the
 * session.
 */
package com.pritetro.reachabilitylib.injection.factories.settings

import com.pritetro.accessibility.gesture.GlobalActionPerformer
import com.pritetro.reachabilitylib.settings.model.EdgeAction

class EdgeActionsCallback(
    private val globalActionPerformer: GlobalActionPerformer,
    private val edgeInfo: EdgeInfo
) {

    fun onSideEdgeAction(): Boolean {
        return run(edgeInfo.sideAction)
    }

    fun onTopEdgeAction(): Boolean {
        return run(edgeInfo.topAction)
    }

    /**
     * The when is an expression over EdgeAction, so it must stay exhaustive: a new enum value
     * without a branch here fails to compile.
     */
    private fun run(action: EdgeAction) = when (action) {
        EdgeAction.BACK -> {
            globalActionPerformer.goBack()
            true
        }
        EdgeAction.NOTIFICATION -> {
            globalActionPerformer.openNotifications()
            true
        }
        EdgeAction.QUICK_SETTING -> {
            globalActionPerformer.openQuickSettings()
            true
        }
        EdgeAction.RECENTS -> {
            globalActionPerformer.openRecents()
            true
        }
        EdgeAction.HOME -> {
            globalActionPerformer.goHome()
            true
        }
        EdgeAction.HIDE_CURSOR -> {
            EndSessionAction.trigger()
            true
        }
        EdgeAction.DISABLED -> {
            false
        }

    }

}
