/*
 * Hand-built reflective reference to ReachabilityPrefs.serviceMode, giving its name, owner class
 * and JVM getter signature so it can stand in for a KProperty1.
 */
package com.pritetro.reachability

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer

private object ServiceModeRef : PropertyReference1() {

  /**
   * A receiver that is not ReachabilityPrefs fails the cast.
   */
  override fun get(receiver: Any?) = (receiver as ReachabilityPrefs).serviceMode

  override val name: String get() = "serviceMode"

  override fun getSignature() = "getServiceMode()Lcom/pritetro/reachabilitylib/settings/model/ServiceMode;"

  override fun getOwner(): KDeclarationContainer = ReachabilityPrefs::class
}
