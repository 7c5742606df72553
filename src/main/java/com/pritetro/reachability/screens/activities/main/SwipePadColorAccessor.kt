/*
 * Exposes the swipePadColor preference of one ReachabilityPrefs instance as a bound mutable
 * property reference. get and set forward to the receiver passed to the constructor, while name,
 * signature and owner describe that property to reflection.
 */
package com.pritetro.reachability.screens.activities.main

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound reference to ReachabilityPrefs.swipePadColor.
private class SwipePadColorAccessor(prefs: ReachabilityPrefs) : MutablePropertyReference0(prefs) {

    /**
     * Any Number is accepted and truncated by toInt, so 3.9 stores 3; null or a non-Number value
     * fails the cast.
     */
    override fun set(value: Any?) {
        (boundReceiver as ReachabilityPrefs).swipePadColor = (value as Number).toInt()
    }

    override val name: String
        get() = "swipePadColor"

    /**
     * JVM descriptor of the getter: no parameters, returning int.
     */
    override fun getSignature(): String = "getSwipePadColor()I"

    override fun getOwner(): KDeclarationContainer = ReachabilityPrefs::class

    override fun get(): Any? = (boundReceiver as ReachabilityPrefs).swipePadColor
}
