package com.pritetro.reachabilitylib.abstractions;

import dagger.internal.Factory;

/**
 * Only this provider is shared. Each get() call returns a new ReachabilityDialogs.
 */
public final class SingletonProvider implements Factory {
   private static final SingletonProvider instance = new SingletonProvider();

   public static ReachabilityDialogs create() {
      return new ReachabilityDialogs();
   }

   public static SingletonProvider getInstance() {
      return instance;
   }

   @Override
   public ReachabilityDialogs get() {
      return create();
   }
}
