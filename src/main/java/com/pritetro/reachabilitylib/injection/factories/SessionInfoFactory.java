/*
 * Supplies SessionInfo objects to the graph from two Boolean flags, display density, the
 * ViewConfiguration, the real display resolution and the session preferences. The constructor and
 * create only store the six providers; get() hands them to newInstance, which queries each once in
 * parameter order and passes the values to the SessionInfo constructor. A new SessionInfo is built
 * per get(), so two callers never share one through this factory.
 */
package com.pritetro.reachabilitylib.injection.factories;

import dagger.internal.Factory;

import android.view.ViewConfiguration;

import com.pritetro.ankoba.abstractions.DisplayDensity;
import com.pritetro.ankoba.abstractions.RealDisplayResolution;
import com.pritetro.reachabilitylib.settings.model.ReachabilitySessionPreferences;

import javax.inject.Provider;

/**
 * Assembles a SessionInfo from six providers. None of them is called until get(), so each instance
 * gets the values current at that moment.
 */
public final class SessionInfoFactory implements Factory<SessionInfo> {
  /**
   * enabledProvider goes to SessionInfo's first parameter and visibleProvider to its second.
   */
  private final Provider<Boolean> enabledProvider;

  private final Provider<Boolean> visibleProvider;

  /**
   * densityProvider is queried third, after both flags, so a density provider that throws leaves
   * the flags already read but no SessionInfo built.
   */
  private final Provider<DisplayDensity> densityProvider;

  private final Provider<ViewConfiguration> viewConfigProvider;

  private final Provider<RealDisplayResolution> resolutionProvider;

  private final Provider<ReachabilitySessionPreferences> settingsProvider;

  /**
   * The two Boolean providers share a type. Swapping enabledProvider and visibleProvider here or
   * in create still compiles, so keep the order aligned with SessionInfo's constructor.
   */
  public SessionInfoFactory(Provider<Boolean> enabledProvider,
      Provider<Boolean> visibleProvider, Provider<DisplayDensity> densityProvider,
      Provider<ViewConfiguration> viewConfigProvider,
      Provider<RealDisplayResolution> resolutionProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider) {
    this.enabledProvider = enabledProvider;
    this.visibleProvider = visibleProvider;
    this.densityProvider = densityProvider;
    this.viewConfigProvider = viewConfigProvider;
    this.resolutionProvider = resolutionProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SessionInfo get() {
    // Every call makes a new SessionInfo even when all six providers return the same objects, so
    // identity comparisons between results fail.
    return newInstance(enabledProvider, visibleProvider, densityProvider, viewConfigProvider, resolutionProvider, settingsProvider);
  }

  public static SessionInfo newInstance(Provider<Boolean> enabledProvider,
      Provider<Boolean> visibleProvider, Provider<DisplayDensity> densityProvider,
      Provider<ViewConfiguration> viewConfigProvider,
      Provider<RealDisplayResolution> resolutionProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider) {
    // Arguments are evaluated left to right. An exception from any provider stops construction
    // before the later providers are queried.
    return new SessionInfo(enabledProvider.get(), visibleProvider.get(), densityProvider.get(), viewConfigProvider.get(), resolutionProvider.get(), settingsProvider.get());
  }

  /**
   * create takes the providers in the constructor's exact order, including the two Boolean
   * providers.
   */
  public static SessionInfoFactory create(Provider<Boolean> enabledProvider,
      Provider<Boolean> visibleProvider, Provider<DisplayDensity> densityProvider,
      Provider<ViewConfiguration> viewConfigProvider,
      Provider<RealDisplayResolution> resolutionProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider) {
    return new SessionInfoFactory(enabledProvider, visibleProvider, densityProvider, viewConfigProvider, resolutionProvider, settingsProvider);
  }
}
