/*
 * Wraps the swipePadColor preference of one ReachabilityPrefs instance as a bound mutable property
 * reference. Reads and writes go straight to that receiver, and name, signature and owner identify
 * the target for reflection.
 */
package com.pritetro.reachability.screens.activities.main

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound reference to ReachabilityPrefs.swipePadColor.
class SwipePadColorProperty(prefs: ReachabilityPrefs) : MutablePropertyReference0(prefs) {

    /**
     * Any Number is narrowed with toInt, so 7L stores 7; null or a non-Number value fails the
     * cast.
     */
    override fun set(value: Any?) {
        (boundReceiver as ReachabilityPrefs).swipePadColor = (value as Number).toInt()
    }

    override val name: String
        get() = "swipePadColor"

    override fun getSignature(): String = "getSwipePadColor()I"

    override fun getOwner(): KDeclarationContainer = ReachabilityPrefs::class

    override fun get(): Any? = (boundReceiver as ReachabilityPrefs).swipePadColor
}
