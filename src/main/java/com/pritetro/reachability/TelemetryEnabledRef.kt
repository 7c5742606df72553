/*
 * Hand-built reflective reference to ReachabilityPrefs.isTelemetryEnabled for use where a
 * KProperty1 is expected.
 */
package com.pritetro.reachability

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer

private object TelemetryEnabledRef : PropertyReference1() {

  override fun get(receiver: Any?) = (receiver as ReachabilityPrefs).isTelemetryEnabled

  override val name: String get() = "isTelemetryEnabled"

  /**
   * The getter keeps the is-prefix rather than gaining get; Z marks a boolean return.
   */
  override fun getSignature() = "isTelemetryEnabled()Z"

  override fun getOwner(): KDeclarationContainer = ReachabilityPrefs::class
}
