/*
 * Makes the BaseNuiService held by ReachabilityModule injectable. get() calls provideNuiService,
 * which defers to provideConfigNonNull, where the result of getNuiService is null-checked before
 * it is returned.
 */
package com.pritetro.reachabilitylib.di;

import com.pritetro.base.service.BaseNuiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns module.getNuiService() on each get(). A null service throws NullPointerException. Any
 * caching is left to the caller.
 */
public final class NuiServiceProvider implements Factory<BaseNuiService> {

  private final ReachabilityModule module;

  public NuiServiceProvider(ReachabilityModule module) {
    this.module = module;
  }

  @Override
  public BaseNuiService get() {
    return provideNuiService(module);
  }

  public static BaseNuiService provideNuiService(ReachabilityModule instance) {
    return provideConfigNonNull(instance);
  }

  public static NuiServiceProvider create(ReachabilityModule module) {
    return new NuiServiceProvider(module);
  }

  /**
   * Callers that bypass get() and use either static method still get this check, since
   * provideNuiService only forwards here.
   */
  public static BaseNuiService provideConfigNonNull(ReachabilityModule instance) {
    return Preconditions.checkNotNull(
        instance.getNuiService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
