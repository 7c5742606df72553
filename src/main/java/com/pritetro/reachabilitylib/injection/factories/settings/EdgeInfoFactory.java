/*
 * Supplies EdgeInfo objects. The constructor and create() store three providers, and get()
 * delegates to the static newInstance(). That method takes the enabled flag, the DisplayDensity
 * and the edge preferences in that order and passes them to EdgeInfo. No instance is kept, so each
 * get() yields a new EdgeInfo.
 */
package com.pritetro.reachabilitylib.injection.factories.settings;

import dagger.internal.Factory;

import com.pritetro.ankoba.abstractions.DisplayDensity;
import com.pritetro.reachabilitylib.settings.model.ReachabilityEdgePreferences;

import javax.inject.Provider;

/**
 * Creates an EdgeInfo from an enabled flag, display density and edge preferences, reading all
 * three only when get() is called.
 */
public final class EdgeInfoFactory implements Factory<EdgeInfo> {
  /**
   * The three providers are read in the order enabled, density, settings, which is the order of
   * EdgeInfo's constructor parameters.
   */
  private final Provider<Boolean> enabledProvider;

  private final Provider<DisplayDensity> densityProvider;

  private final Provider<ReachabilityEdgePreferences> settingsProvider;

  public EdgeInfoFactory(Provider<Boolean> enabledProvider,
      Provider<DisplayDensity> densityProvider,
      Provider<ReachabilityEdgePreferences> settingsProvider) {
    this.enabledProvider = enabledProvider;
    this.densityProvider = densityProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public EdgeInfo get() {
    return newInstance(enabledProvider, densityProvider, settingsProvider);
  }

  public static EdgeInfo newInstance(Provider<Boolean> enabledProvider,
      Provider<DisplayDensity> densityProvider,
      Provider<ReachabilityEdgePreferences> settingsProvider) {
    // Because the providers are read on every call, two EdgeInfo objects from this factory may
    // differ if the provided values change between calls.
    return new EdgeInfo(enabledProvider.get(), densityProvider.get(), settingsProvider.get());
  }

  public static EdgeInfoFactory create(Provider<Boolean> enabledProvider,
      Provider<DisplayDensity> densityProvider,
      Provider<ReachabilityEdgePreferences> settingsProvider) {
    // Static equivalent of the constructor; it resolves nothing.
    return new EdgeInfoFactory(enabledProvider, densityProvider, settingsProvider);
  }
}
