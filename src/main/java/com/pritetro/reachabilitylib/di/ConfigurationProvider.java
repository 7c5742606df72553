/*
 * Exposes the module's Configuration Observable through Dagger's Factory interface. Each get()
 * calls provideConfigurationObservable() again through provideConfiguration and
 * provideConfigurationNonNull. Whether subscribers share one stream therefore depends on what the
 * module returns, and a null result throws NullPointerException.
 */
package com.pritetro.reachabilitylib.di;

import android.content.res.Configuration;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigurationProvider implements Factory<io.reactivex.Observable<Configuration>> {
  private final ReachabilityModule module;

  public ConfigurationProvider(ReachabilityModule module) {
    this.module = module;
  }

  @Override
  public io.reactivex.Observable<Configuration> get() {
    return provideConfiguration(module);
  }

  public static io.reactivex.Observable<Configuration> provideConfiguration(ReachabilityModule instance) {
    return provideConfigurationNonNull(instance);
  }

  public static ConfigurationProvider create(ReachabilityModule module) {
    return new ConfigurationProvider(module);
  }

  /**
   * ReachabilityComponent.injectInto calls this directly with its stored module instead of going
   * through a factory instance.
   */
  public static io.reactivex.Observable<Configuration> provideConfigurationNonNull(
      ReachabilityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideConfigurationObservable(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
