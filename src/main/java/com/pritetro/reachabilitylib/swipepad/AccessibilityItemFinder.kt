/*
 * Hit-tests the windows an accessibility service can see. findItem walks the service's window list
 * in order and skips accessibility overlays. It takes the first window whose tree has a node at
 * the point, then climbs from the deepest node there toward the root, looking for a node that
 * offers the requested action. Only that one window is searched: a miss there returns NoItem
 * without trying any later window.
 */
package com.pritetro.reachabilitylib.swipepad

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import com.pritetro.ankoba.geometry.intvector.implementations.Pos
import com.pritetro.base.service.BaseNuiService

/**
 * Finds the item under a screen point in the windows the service sees. The service lists windows
 * only while FLAG_RETRIEVE_INTERACTIVE_WINDOWS is set, which callers hold through
 * ServiceInfoManager.
 */
class AccessibilityItemFinder(private val nuiService: BaseNuiService) {

    /**
     * Takes the topmost window under [pos], other than accessibility overlays, and its deepest node
     * there; returns that node or the first of its next [maxSearchDepth] ancestors that supports
     * [action].
     */
    fun findItem(pos: Pos, action: Int, maxSearchDepth: Int): AccessibilityItemResult {
        for (window in nuiService.windows) {
            if (window.type == AccessibilityWindowInfo.TYPE_ACCESSIBILITY_OVERLAY) continue
            // A window with no root, or whose root does not contain the point, is skipped.
            val deepestNode = window.root?.let { deepestNodeAt(it, pos) } ?: continue
            var node: AccessibilityNodeInfo? = deepestNode
            var depth = 0
            // The deepest node has depth 0, so maxSearchDepth 2 tries the node, its parent and its
            // grandparent. A negative value tries none and returns NoItem.
            while (node != null && depth <= maxSearchDepth) {
                val candidate: AccessibilityNodeInfo = node
                // Matches on the action id alone, for example AccessibilityNodeInfo.ACTION_CLICK.
                if (candidate.actionList.any { it.id == action }) {
                    // The screen bounds are copied into a new Rect that travels with the result.
                    return AccessibilityItemNode(candidate, Rect().also { candidate.getBoundsInScreen(it) })
                }
                node = candidate.parent
                depth++
            }
            // Returning here rather than continuing means a later window is never searched once
            // this one has a node at the point.
            return NoItem
        }
        return NoItem
    }

    /** Later children are drawn above earlier ones, so they are tried first. */
    private fun deepestNodeAt(node: AccessibilityNodeInfo, pos: Pos): AccessibilityNodeInfo? {
        val bounds = Rect().also { node.getBoundsInScreen(it) }
        // A child lying outside its parent's bounds is never reached, since the whole subtree is
        // dropped here.
        if (!bounds.contains(pos.x, pos.y)) return null
        for (i in node.childCount - 1 downTo 0) {
            // getChild can return null for a child that is no longer available; such a child is
            // skipped.
            node.getChild(i)?.let { child -> deepestNodeAt(child, pos)?.let { return it } }
        }
        // No child contains the point, so this node is the deepest one.
        return node
    }
}
