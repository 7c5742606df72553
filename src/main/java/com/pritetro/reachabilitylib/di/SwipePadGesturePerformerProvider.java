/*
 * Supplies the swipe pad GesturePerformer from ReachabilityModule to the graph. get() passes the
 * module to provideSwipePadGesturePerformer, which forwards to provideGesturesNonNull, where the
 * module is called and a null result is rejected. Nothing is cached here.
 */
package com.pritetro.reachabilitylib.di;

import com.pritetro.reachabilitylib.gestures.GesturePerformer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Reads getSwipePadGesturePerformer() on every get(). SessionsGesturePerformerProvider supplies the
 * sessions performer of the same type. Null throws NullPointerException.
 */
public final class SwipePadGesturePerformerProvider implements Factory<GesturePerformer> {
  private final ReachabilityModule module;

  public SwipePadGesturePerformerProvider(ReachabilityModule module) {
    this.module = module;
  }

  @Override
  public GesturePerformer get() {
    return provideSwipePadGesturePerformer(module);
  }

  public static GesturePerformer provideSwipePadGesturePerformer(ReachabilityModule instance) {
    return provideGesturesNonNull(instance);
  }

  public static SwipePadGesturePerformerProvider create(ReachabilityModule module) {
    return new SwipePadGesturePerformerProvider(module);
  }

  /**
   * Both static methods reach this check, so a caller using either one cannot receive null.
   */
  public static GesturePerformer provideGesturesNonNull(ReachabilityModule instance) {
    return Preconditions.checkNotNull(
        instance.getSwipePadGesturePerformer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
