/*
 * Exposes the swipe-pad color of one ReachabilityPrefs object as a Kotlin mutable property
 * reference: get and set call the prefs getter and setter, while getName, getSignature and
 * getOwner describe that property to Kotlin reflection.
 */
package com.pritetro.reachability.bindings;

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;

import kotlin.Metadata;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Bound reference to the swipePadColor property of a ReachabilityPrefs instance.
@Metadata(
   mv = {1, 1, 11}
)
public final class SwipePadColorPropertyA extends MutablePropertyReference0 {
   SwipePadColorPropertyA(ReachabilityPrefs prefs) {
      super(prefs);
   }

   // Any Number is narrowed with intValue, so a Long or Double loses range or fraction; a
   // non-Number value throws ClassCastException.
   @Override
   public void set(Object value) {
      ((ReachabilityPrefs)this.receiver).setSwipePadColor(((Number)value).intValue());
   }

   @Override
   public String getName() {
      return "swipePadColor";
   }

   @Override
   public String getSignature() {
      // JVM descriptor of the getter: no arguments, int result.
      return "getSwipePadColor()I";
   }

   @Override
   public KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(ReachabilityPrefs.class);
   }

   @Override
   public Object get() {
      return ((ReachabilityPrefs)this.receiver).getSwipePadColor();
   }
}
