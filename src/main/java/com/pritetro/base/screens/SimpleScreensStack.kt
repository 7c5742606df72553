package com.pritetro.base.screens

/**
 * The name most screens use for [ScreenStack].
 */
typealias SimpleScreensStack = ScreenStack
