/*
 * Exposes the GlobalActionPerformer held by ReachabilityModule as a Dagger Factory. get() goes
 * through provideGlobalActionPerformer to provideSensorNonNull, which calls the module and checks
 * the result, so both static paths apply the same null check.
 */
package com.pritetro.reachabilitylib.di;

import com.pritetro.accessibility.gesture.GlobalActionPerformer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies module.provideGlobalActionsPerformer() on every get(). A null result throws
 * NullPointerException. The root component wraps it in DoubleCheck.
 */
public final class GlobalActionPerformerProvider implements Factory<GlobalActionPerformer> {
  private final ReachabilityModule module;

  public GlobalActionPerformerProvider(ReachabilityModule module) {
    this.module = module;
  }

  @Override
  public GlobalActionPerformer get() {
    return provideGlobalActionPerformer(module);
  }

  public static GlobalActionPerformer provideGlobalActionPerformer(ReachabilityModule instance) {
    return provideSensorNonNull(instance);
  }

  /**
   * create only stores the module, so nothing is called on it until get() or a static provide
   * method runs.
   */
  public static GlobalActionPerformerProvider create(ReachabilityModule module) {
    return new GlobalActionPerformerProvider(module);
  }

  public static GlobalActionPerformer provideSensorNonNull(ReachabilityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGlobalActionsPerformer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
