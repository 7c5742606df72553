/*
 * Makes the ReachabilityToasts from ReachabilityModule injectable. get() passes the stored module
 * to provideReachabilityToasts, which forwards to provideReachabilityNonNull; that method alone
 * calls the module and null-checks what it returns.
 */
package com.pritetro.reachabilitylib.di;

import com.pritetro.reachabilitylib.abstractions.ReachabilityToasts;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns module.provideReachabilityToasts() on every get(). A null result throws
 * NullPointerException. The root component caches it with DoubleCheck.
 */
public final class ReachabilityToastsProvider implements Factory<ReachabilityToasts> {
  /**
   * The module is the only state; it is fixed at construction and read again on each get().
   */
  private final ReachabilityModule module;

  public ReachabilityToastsProvider(ReachabilityModule module) {
    this.module = module;
  }

  @Override
  public ReachabilityToasts get() {
    return provideReachabilityToasts(module);
  }

  public static ReachabilityToasts provideReachabilityToasts(ReachabilityModule instance) {
    return provideReachabilityNonNull(instance);
  }

  /**
   * create adds nothing over the constructor.
   */
  public static ReachabilityToastsProvider create(ReachabilityModule module) {
    return new ReachabilityToastsProvider(module);
  }

  public static ReachabilityToasts provideReachabilityNonNull(ReachabilityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideReachabilityToasts(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
