/*
 * Exposes ReachabilityPrefs.trackerColor through a bound mutable property reference, so the Int
 * can be read and written on one prefs instance through KMutableProperty0.
 */
package com.pritetro.reachabilitylib.settings.screens

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

private class TrackerColorProperty(receiver: ReachabilityPrefs) : MutablePropertyReference0(receiver) {
    override val name: String
        get() = "trackerColor"

    /**
     * The trailing "I" is the JVM descriptor for an Int return.
     */
    override fun getSignature(): String {
        return "getTrackerColor()I"
    }

    override fun getOwner(): KDeclarationContainer {
        return ReachabilityPrefs::class
    }

    override fun get(): Any? {
        return (receiver as ReachabilityPrefs).trackerColor
    }

    /**
     * Any Number is narrowed with toInt; null or a non-Number makes the cast throw.
     */
    override fun set(value: Any?) {
        (receiver as ReachabilityPrefs).trackerColor = (value as Number).toInt()
    }
}
