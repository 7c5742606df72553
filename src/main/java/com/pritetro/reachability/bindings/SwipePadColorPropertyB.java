/*
 * Wraps a ReachabilityPrefs object's swipe-pad color in a Kotlin mutable property reference, with
 * reads and writes passed to that object and metadata naming swipePadColor on ReachabilityPrefs.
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
public final class SwipePadColorPropertyB extends MutablePropertyReference0 {
   // The prefs object becomes the receiver that get and set later cast back to ReachabilityPrefs.
   SwipePadColorPropertyB(ReachabilityPrefs prefs) {
      super(prefs);
   }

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
      return "getSwipePadColor()I";
   }

   @Override
   public KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(ReachabilityPrefs.class);
   }

   @Override
   public Object get() {
      // The int from getSwipePadColor is autoboxed to an Integer to fit the Object return type.
      return ((ReachabilityPrefs)this.receiver).getSwipePadColor();
   }
}
