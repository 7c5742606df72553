package com.pritetro.reachabilitylib.di;

import com.pritetro.reachabilitylib.gestures.GesturePerformer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Reads getSessionsGesturePerformer(), not getSwipePadGesturePerformer() as GesturesProvider does.
 * Both return GesturePerformer, so mixing them up still compiles. Null throws
 * NullPointerException.
 */
public final class GesturePerformerProvider implements Factory<GesturePerformer> {
  private final ReachabilityModule module;

  public GesturePerformerProvider(ReachabilityModule module) {
    this.module = module;
  }

  @Override
  public GesturePerformer get() {
    return provideGesturePerformer(module);
  }

  public static GesturePerformer provideGesturePerformer(ReachabilityModule instance) {
    return provideGesturePerformerNonNull(instance);
  }

  public static GesturePerformerProvider create(ReachabilityModule module) {
    return new GesturePerformerProvider(module);
  }

  public static GesturePerformer provideGesturePerformerNonNull(ReachabilityModule instance) {
    return Preconditions.checkNotNull(
        instance.getSessionsGesturePerformer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
