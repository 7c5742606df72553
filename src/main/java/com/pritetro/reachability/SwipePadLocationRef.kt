/*
 * Hand-built reflective reference to ReachabilityPrefs.swipePadLocation, giving its name, owner
 * class and JVM getter signature so it can stand in for a KProperty1.
 */
package com.pritetro.reachability

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer

private object SwipePadLocationRef : PropertyReference1() {

  override fun get(receiver: Any?) = (receiver as ReachabilityPrefs).swipePadLocation

  override val name: String get() = "swipePadLocation"

  /**
   * Descriptor of a no-argument getter returning SwipePadLocation.
   */
  override fun getSignature() = "getSwipePadLocation()Lcom/pritetro/reachabilitylib/settings/model/SwipePadLocation;"

  override fun getOwner(): KDeclarationContainer = ReachabilityPrefs::class
}
