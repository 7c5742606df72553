/*
 * Wraps an accessibility node with its screen bounds, exposing them as an integer rectangle and
 * offering a long click. Recycling releases the node, then runs the supplied callback; after
 * recycle or longClickAndRecycle the node must not be used.
 */
package com.pritetro.reachabilitylib.swipepad

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import com.pritetro.ankoba.empty
import com.pritetro.ankoba.geometry.intrectangle.IntRectangle
import com.pritetro.ankoba.geometry.intrectangle.implementations.Bounds

data class AccessibilityItemNode(
        internal val nodeInfo: AccessibilityNodeInfo,
        private val bounds: Rect,
        private val recycleCallback: () -> Unit = ::empty
) : AccessibilityItemResult(), IntRectangle<Bounds> {

    override val left: Int
        get() = bounds.left

    override val top: Int
        get() = bounds.top

    override val right: Int
        get() = bounds.right

    override val bottom: Int
        get() = bounds.bottom

    /**
     * Yields plain Bounds, so a moved copy drops the node and its callback.
     */
    override fun clone(newLeft: Int, newTop: Int, newRight: Int, newBottom: Int): Bounds =
            Bounds(newLeft, newTop, newRight, newBottom)

    fun longClickAndRecycle(): Boolean {
        val result = nodeInfo.performAction(AccessibilityNodeInfo.ACTION_LONG_CLICK)
        recycle()
        return result
    }

    fun recycle() {
        nodeInfo.recycle()
        recycleCallback()
    }

}
