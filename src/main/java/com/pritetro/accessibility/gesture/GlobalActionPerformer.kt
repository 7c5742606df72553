/*
 * Gives names to the system actions that an accessibility service can trigger for the user. Each
 * is a single call on the service given at construction, and nothing is kept between calls.
 */
package com.pritetro.accessibility.gesture

import android.accessibilityservice.AccessibilityService

/**
 * Runs the system's global actions through [AccessibilityService.performGlobalAction]. Each call
 * returns whether the system accepted the action.
 */
class GlobalActionPerformer(private val service: AccessibilityService) {

    fun goBack() = service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK)

    fun goHome() = service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME)

    fun openRecents() = service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS)

    fun openNotifications() = service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS)

    fun openQuickSettings() = service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS)

    /**
     * Opens the dialog of the power button; it does not switch anything off.
     */
    fun runPowerAction() = service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG)
}
