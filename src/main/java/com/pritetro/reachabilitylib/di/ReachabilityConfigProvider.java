/*
 * Makes the ReachabilityConfig from ReachabilityModule injectable. get() forwards to
 * provideReachabilityConfig, which forwards to provideControllerNonNull, the only place the module
 * is called and its result null-checked.
 */
package com.pritetro.reachabilitylib.di;

import com.pritetro.reachabilitylib.config.ReachabilityConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies module.provideReachabilityConfig() on each get(). A null result throws
 * NullPointerException. Caching comes only from the DoubleCheck wrapper in the component.
 */
public final class ReachabilityConfigProvider implements Factory<ReachabilityConfig> {
  private final ReachabilityModule module;

  public ReachabilityConfigProvider(ReachabilityModule module) {
    this.module = module;
  }

  @Override
  public ReachabilityConfig get() {
    return provideReachabilityConfig(module);
  }

  public static ReachabilityConfig provideReachabilityConfig(ReachabilityModule instance) {
    return provideControllerNonNull(instance);
  }

  /**
   * create just stores the module; no config is read until get() or a static provide method is
   * called, so module errors surface then.
   */
  public static ReachabilityConfigProvider create(ReachabilityModule module) {
    return new ReachabilityConfigProvider(module);
  }

  public static ReachabilityConfig provideControllerNonNull(ReachabilityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideReachabilityConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
