/*
 * Builds a RealDisplayResolution for the current Display by passing it to
 * ReachabilityModule.provideRealDisplayResolution(display). The instance path get() and the static
 * helpers all end in provideRealDisplayResolution, which does the null check.
 * provideRealDisplayResolutionFromProvider first pulls the Display from the injected Provider.
 */
package com.pritetro.reachabilitylib.di;

import android.view.Display;
import com.pritetro.ankoba.abstractions.RealDisplayResolution;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Resolves the Display on each get() and passes it to module.provideRealDisplayResolution(). The
 * RealDisplayResolution result is not cached.
 */
public final class AnkobaDisplayProvider implements Factory<RealDisplayResolution> {
  private final ReachabilityModule module;

  /**
   * Stored as a Provider rather than a Display, so the Display is read at each request instead of
   * once at construction. In ReachabilityComponent this is DisplayProvider, which is built from
   * windowManagerProvider.
   */
  private final Provider<Display> displayProvider;

  public AnkobaDisplayProvider(ReachabilityModule module, Provider<Display> displayProvider) {
    this.module = module;
    this.displayProvider = displayProvider;
  }

  @Override
  public RealDisplayResolution get() {
    return provideRealDisplayResolutionFromProvider(module, displayProvider);
  }

  /**
   * A null RealDisplayResolution throws NullPointerException with the message below.
   */
  public static RealDisplayResolution provideRealDisplayResolution(ReachabilityModule instance, Display display) {
    return Preconditions.checkNotNull(
        instance.provideRealDisplayResolution(display),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RealDisplayResolution provideRealDisplayResolutionFromProvider(
      ReachabilityModule instance, Provider<Display> display) {
    // display.get() is evaluated before the module call, so a failure while resolving the Display
    // surfaces before provideRealDisplayResolution runs.
    return provideRealDisplayResolution(instance, display.get());
  }

  public static AnkobaDisplayProvider create(
      ReachabilityModule module, Provider<Display> display) {
    return new AnkobaDisplayProvider(module, display);
  }
}
