/*
 * Sealed base for item search results, so a when over them can be exhaustive.
 */
package com.pritetro.reachabilitylib.swipepad

sealed class AccessibilityItemResult
