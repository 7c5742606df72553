/*
 * Wraps ReachabilityPrefs.trackerAccentColor as a bound mutable property reference, so code
 * expecting a KMutableProperty0 can read and write that Int on one prefs instance.
 */
package com.pritetro.reachabilitylib.settings.screens

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

private class TrackerAccentColorProperty(receiver: ReachabilityPrefs) : MutablePropertyReference0(receiver) {
    override val name: String
        get() = "trackerAccentColor"

    override fun getSignature(): String {
        return "getTrackerAccentColor()I"
    }

    override fun getOwner(): KDeclarationContainer {
        return ReachabilityPrefs::class
    }

    override fun get(): Any? {
        return (receiver as ReachabilityPrefs).trackerAccentColor
    }

    /**
     * Accepts any Number and keeps its Int value; null or a non-Number makes the cast throw.
     */
    override fun set(value: Any?) {
        (receiver as ReachabilityPrefs).trackerAccentColor = (value as Number).toInt()
    }
}
