/*
 * Supplies LongPressDuration to the Dagger graph; provide() and get() delegate to the static
 * newInstance(), and getInstance() returns the shared provider.
 */
package com.pritetro.reachabilitylib.cycle;

import dagger.internal.Factory;

public final class LongPressDurationProvider implements Factory {
   /**
    * Created once, during class initialization.
    */
   private static final LongPressDurationProvider instance = new LongPressDurationProvider();

   public static LongPressDuration newInstance() {
      return new LongPressDuration();
   }

   public static LongPressDurationProvider getInstance() {
      return instance;
   }

   /**
    * Every call returns a new LongPressDuration; only the provider itself is shared.
    */
   public LongPressDuration provide() {
      return newInstance();
   }

   /**
    * The raw Factory type makes this return Object, so callers cast the result to
    * LongPressDuration.
    */
   @Override
   public Object get() {
      return provide();
   }
}
