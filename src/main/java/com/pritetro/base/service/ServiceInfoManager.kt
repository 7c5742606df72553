/*
 * Keeps a reference count per accessibility event type and per flag, so a bit stays set in the
 * service's info only while at least one caller has requested it. Every method posts its work to
 * the handler, so the counters and the info updates run one after another on that handler's
 * thread. The info changes only when a count goes from 0 to 1 or from 1 to 0. Each decrease must
 * follow a matching increase.
 */
package com.pritetro.base.service

import android.accessibilityservice.AccessibilityService
import android.os.Handler
import com.pritetro.ankoba.logging.LogHolder

class ServiceInfoManager(
    private val handler: Handler,
    private val accessibilityService: AccessibilityService
) {
    /**
     * Keys are the values exactly as passed, so a combined mask is counted apart from its single
     * bits.
     */
    private val flagsMap = HashMap<Int, Int>()
    private val eventTypesMap = HashMap<Int, Int>()

    fun increaseEventTypeCounterFor(eventType: Int) = handler.post {
        val counter = (eventTypesMap[eventType] ?: 0) + 1
        if (counter == 1) {
            // The info is fetched, changed in place and assigned back, so that the service applies
            // the new mask.
            accessibilityService.serviceInfo =
                accessibilityService.serviceInfo.also { serviceInfo ->
                    serviceInfo.eventTypes = serviceInfo.eventTypes.or(eventType)
                }
            LogHolder.message()
            LogHolder.log()
        }
        eventTypesMap[eventType] = counter
    }

    fun decreaseEventTypeCounterFor(eventType: Int) = handler.post {
        // A key that was never increased fails on !!. One increase followed by two decreases gives
        // 1, then 0 (bit cleared), then -1, which fails the check.
        val counter = eventTypesMap[eventType]!! - 1
        check(counter >= 0)
        if (counter == 0) {
            accessibilityService.serviceInfo =
                accessibilityService.serviceInfo.also { serviceInfo ->
                    serviceInfo.eventTypes = serviceInfo.eventTypes.and(eventType.inv())
                }
            LogHolder.message()
            LogHolder.log()
        }
        eventTypesMap[eventType] = counter
    }

    fun increaseFlagCounterFor(flag: Int) = handler.post {
        val counter = (flagsMap[flag] ?: 0) + 1
        if (counter == 1) {
            accessibilityService.serviceInfo =
                accessibilityService.serviceInfo.also { serviceInfo ->
                    serviceInfo.flags = serviceInfo.flags.or(flag)
                }
            LogHolder.message()
            LogHolder.log()
        }
        flagsMap[flag] = counter
    }

    fun decreaseFlagCounterFor(flag: Int) = handler.post {
        val counter = flagsMap[flag]!! - 1
        check(counter >= 0)
        if (counter == 0) {
            accessibilityService.serviceInfo =
                accessibilityService.serviceInfo.also { serviceInfo ->
                    serviceInfo.flags = serviceInfo.flags.and(flag.inv())
                }
            LogHolder.message()
            LogHolder.log()
        }
        flagsMap[flag] = counter
    }
}
