/*
 * Exposes the isHowToExpanded flag of one ReachabilityPrefs instance as a bound mutable property
 * reference. get and set forward to the receiver given at construction, and name, signature and
 * owner describe that flag.
 */
package com.pritetro.reachability.screens.settings

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound reference to ReachabilityPrefs.isHowToExpanded.
class HowToExpandedProperty(prefs: ReachabilityPrefs) : MutablePropertyReference0(prefs) {

    /**
     * Only a Boolean passes; null or any other type fails the cast.
     */
    override fun set(value: Any?) {
        (boundReceiver as ReachabilityPrefs).isHowToExpanded = value as Boolean
    }

    override val name: String
        get() = "isHowToExpanded"

    /**
     * The Z in this JVM descriptor marks a boolean return.
     */
    override fun getSignature(): String = "isHowToExpanded()Z"

    override fun getOwner(): KDeclarationContainer = ReachabilityPrefs::class

    override fun get(): Any? = (boundReceiver as ReachabilityPrefs).isHowToExpanded
}
