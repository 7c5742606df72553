/*
 * Supplies DisplayDensity through the typed Factory<DisplayDensity>, so get() returns it without a
 * cast. get() goes through provideDisplayDensityFromProvider, which resolves the Context, and then
 * through provideDisplayDensity, which calls ReachabilityModule.provideDisplayDensity and checks
 * the result. create() mirrors the constructor.
 */
package com.pritetro.reachabilitylib.di;

import android.content.Context;
import com.pritetro.ankoba.abstractions.DisplayDensity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Resolves the Context from its provider on every get() and passes it to
 * module.provideDisplayDensity(). Nothing is cached.
 */
public final class DisplayDensityProvider implements Factory<DisplayDensity> {

  private final ReachabilityModule module;

  private final Provider<Context> contextProvider;

  /**
   * The module is kept as given and is the object whose provideDisplayDensity runs on every get().
   */
  public DisplayDensityProvider(ReachabilityModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DisplayDensity get() {
    return provideDisplayDensityFromProvider(module, contextProvider);
  }

  /**
   * A null DisplayDensity throws NullPointerException with the message below.
   */
  public static DisplayDensity provideDisplayDensity(ReachabilityModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideDisplayDensity(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DisplayDensity provideDisplayDensityFromProvider(
      ReachabilityModule instance, Provider<Context> contextProvider) {
    // The Context is resolved before the module method runs, so a failing provider ends the call
    // first.
    return provideDisplayDensity(instance, contextProvider.get());
  }

  public static DisplayDensityProvider create(ReachabilityModule module, Provider<Context> contextProvider) {
    return new DisplayDensityProvider(module, contextProvider);
  }
}
