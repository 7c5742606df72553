package com.pritetro.reachabilitylib.cycle;

import dagger.internal.Factory;

public final class PresenterProvider implements Factory {
   /**
    * Created once, during class initialization.
    */
   private static final PresenterProvider instance;

   static {
      PresenterProvider provider = new PresenterProvider();
      instance = provider;
   }

   public static LongPressDuration onTopEdgeAction() {
      return new LongPressDuration();
   }

   public static PresenterProvider getInstance() {
      return instance;
   }

   /**
    * Every call returns a new LongPressDuration; only the provider itself is shared.
    */
   public LongPressDuration onSideEdgeAction() {
      return onTopEdgeAction();
   }

   @Override
   public Object get() {
      return onSideEdgeAction();
   }
}
