/*
 * Exposes the serviceMode setting of one ReachabilityPrefs instance as a bound mutable property
 * reference. get and set forward to the receiver given at construction, and name, signature and
 * owner describe that property to reflection.
 */
package com.pritetro.reachability.screens.settings

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.ServiceMode
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound reference to ReachabilityPrefs.serviceMode.
private class ServiceModeProperty(prefs: ReachabilityPrefs) : MutablePropertyReference0(prefs) {

    /**
     * The value must already be a ServiceMode; null or any other type fails the cast.
     */
    override fun set(value: Any?) {
        (boundReceiver as ReachabilityPrefs).serviceMode = value as ServiceMode
    }

    override val name: String
        get() = "serviceMode"

    /**
     * The JVM descriptor gives the full class path of the ServiceMode return type.
     */
    override fun getSignature(): String = "getServiceMode()Lcom/pritetro/reachabilitylib/settings/model/ServiceMode;"

    override fun getOwner(): KDeclarationContainer = ReachabilityPrefs::class

    override fun get(): Any? = (boundReceiver as ReachabilityPrefs).serviceMode
}
