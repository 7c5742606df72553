/*
 * Checks AccessibilityItemFinder.findItem on node trees built with Robolectric. Nodes come from
 * obtain with screen bounds and actions, and windows wrap a root node and are placed on the
 * service's shadow. The result is either an AccessibilityItemNode carrying the found bounds or the
 * NoItem object. The tests vary the search depth, the touched point and an overlay window in
 * front.
 */
package com.pritetro.reachabilitylib.swipepad

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeInfo.ACTION_LONG_CLICK
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction
import android.view.accessibility.AccessibilityWindowInfo
import com.pritetro.ankoba.geometry.intvector.implementations.Pos
import com.pritetro.reachability.service.AioService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccessibilityItemFinderTest {

    private val service = Robolectric.setupService(AioService::class.java)
    private val finder = AccessibilityItemFinder(service)

    private fun node(bounds: Rect, vararg actions: AccessibilityAction) = AccessibilityNodeInfo.obtain().apply {
        setBoundsInScreen(bounds)
        actions.forEach { addAction(it) }
    }

    private fun window(root: AccessibilityNodeInfo, type: Int = AccessibilityWindowInfo.TYPE_APPLICATION) =
        AccessibilityWindowInfo.obtain().also {
            shadowOf(it).setRoot(root)
            shadowOf(it).setType(type)
        }

    /** A long-clickable list row three levels above the text under the finger. */
    private val row = node(Rect(0, 0, 300, 100), AccessibilityAction.ACTION_LONG_CLICK)
    /**
     * row must be declared before text, because this block adds the chain outer, inner, text under
     * it during initialization, which leaves text three parent steps below row.
     */
    private val text = node(Rect(10, 10, 50, 50)).also { text ->
        val inner = node(Rect(0, 0, 300, 100)).apply { shadowOf(this).addChild(text) }
        val outer = node(Rect(0, 0, 300, 100)).apply { shadowOf(this).addChild(inner) }
        shadowOf(row).addChild(outer)
    }

    @Test
    fun theTouchedNodeOrAnAncestorWithinTheDepthIsFound() {
        shadowOf(service).setWindows(listOf(window(row)))

        // Depth 3 reaches row from text by way of inner, outer and row. Depth 2 stops at outer,
        // which has no long click, so nothing is found.
        val found = finder.findItem(Pos(20, 20), ACTION_LONG_CLICK, maxSearchDepth = 3)
        assertEquals(Rect(0, 0, 300, 100), boundsOf(found as AccessibilityItemNode))
        assertSame(NoItem, finder.findItem(Pos(20, 20), ACTION_LONG_CLICK, maxSearchDepth = 2))
        // The point (400, 20) lies outside every node.
        assertSame(NoItem, finder.findItem(Pos(400, 20), ACTION_LONG_CLICK, maxSearchDepth = 3))
    }

    @Test
    fun accessibilityOverlaysAreLookedThrough() {
        // The overlay is listed first, covers (20, 20) and offers only a click, yet the row below
        // it is still returned.
        val overlay = window(node(Rect(0, 0, 300, 100), AccessibilityAction.ACTION_CLICK), AccessibilityWindowInfo.TYPE_ACCESSIBILITY_OVERLAY)
        shadowOf(service).setWindows(listOf(overlay, window(row)))

        assertTrue(finder.findItem(Pos(20, 20), ACTION_LONG_CLICK, maxSearchDepth = 3) is AccessibilityItemNode)
    }

    private fun boundsOf(item: AccessibilityItemNode) = Rect(item.left, item.top, item.right, item.bottom)
}
