/*
 * Supplies the sessions GesturePerformer from ReachabilityModule to the graph. get() forwards to
 * provideGesturePerformer and then to provideGesturePerformerNonNull, which calls the module and
 * null-checks the result. No instance is kept, so each get() returns whatever the module hands
 * back at that time.
 */
package com.pritetro.reachabilitylib.di;

import com.pritetro.reachabilitylib.gestures.GesturePerformer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Reads getSessionsGesturePerformer(), not getSwipePadGesturePerformer() as SwipePadGesturePerformerProvider does.
 * Both return GesturePerformer, so mixing them up still compiles. Null throws
 * NullPointerException.
 */
public final class SessionsGesturePerformerProvider implements Factory<GesturePerformer> {
  private final ReachabilityModule module;

  public SessionsGesturePerformerProvider(ReachabilityModule module) {
    this.module = module;
  }

  @Override
  public GesturePerformer get() {
    return provideGesturePerformer(module);
  }

  /**
   * Although its name is generic, this returns the sessions performer, not the swipe pad one.
   */
  public static GesturePerformer provideGesturePerformer(ReachabilityModule instance) {
    return provideGesturePerformerNonNull(instance);
  }

  public static SessionsGesturePerformerProvider create(ReachabilityModule module) {
    return new SessionsGesturePerformerProvider(module);
  }

  public static GesturePerformer provideGesturePerformerNonNull(ReachabilityModule instance) {
    return Preconditions.checkNotNull(
        instance.getSessionsGesturePerformer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
