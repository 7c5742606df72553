/*
 * Supplies ReachabilityDialogs to the Dagger graph through the Factory interface; get() delegates
 * to the static create(), which does the construction.
 */
package com.pritetro.reachabilitylib.abstractions;

import dagger.internal.Factory;

/**
 * Only this provider is shared. Each get() call returns a new ReachabilityDialogs.
 */
public final class ReachabilityDialogsFactory implements Factory {
   private static final ReachabilityDialogsFactory instance = new ReachabilityDialogsFactory();

   public static ReachabilityDialogs create() {
      return new ReachabilityDialogs();
   }

   public static ReachabilityDialogsFactory getInstance() {
      return instance;
   }

   @Override
   public ReachabilityDialogs get() {
      return create();
   }
}
