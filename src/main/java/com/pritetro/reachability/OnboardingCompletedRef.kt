/*
 * Hand-built reflective reference to ReachabilityPrefs.hasCompletedOnboarding, usable where a
 * KProperty1 is expected.
 */
package com.pritetro.reachability

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer

private object OnboardingCompletedRef : PropertyReference1() {

  /**
   * A receiver that is not ReachabilityPrefs fails with ClassCastException.
   */
  override fun get(receiver: Any?) = (receiver as ReachabilityPrefs).hasCompletedOnboarding

  override val name: String get() = "hasCompletedOnboarding"

  /**
   * JVM getter descriptor; Z marks a boolean return.
   */
  override fun getSignature() = "getHasCompletedOnboarding()Z"

  override fun getOwner(): KDeclarationContainer = ReachabilityPrefs::class
}
