package com.pritetro.reachabilitylib.swipepad

/** No node at the point supports the asked action. */
object NoItem : AccessibilityItemResult()
