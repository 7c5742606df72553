/*
 * Supplies VisualsInfo objects to the graph. The constructor and create only store four providers;
 * get() passes them to newInstance, which resolves each and calls the VisualsInfo constructor, so
 * a new VisualsInfo exists after every get() and none is kept here.
 */
package com.pritetro.reachabilitylib.injection.factories;

import dagger.internal.Factory;

import com.pritetro.ankoba.abstractions.DisplayDensity;
import com.pritetro.reachabilitylib.settings.model.ReachabilitySessionPreferences;
import com.pritetro.reachabilitylib.settings.model.ReachabilityVisualsPreferences;

import javax.inject.Provider;

/**
 * Produces a fresh VisualsInfo on each get(), built from visuals preferences, session preferences,
 * display density and a Boolean flag.
 */
public final class VisualsInfoFactory implements Factory<VisualsInfo> {
  /**
   * modeProvider is typed as the visuals preferences provider and feeds VisualsInfo's first
   * argument.
   */
  private final Provider<ReachabilityVisualsPreferences> modeProvider;

  private final Provider<ReachabilitySessionPreferences> settingsProvider;

  private final Provider<DisplayDensity> densityProvider;

  /**
   * enabledProvider is the last provider queried, so a failure in any earlier provider leaves it
   * unread.
   */
  private final Provider<Boolean> enabledProvider;

  public VisualsInfoFactory(Provider<ReachabilityVisualsPreferences> modeProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider,
      Provider<DisplayDensity> densityProvider, Provider<Boolean> enabledProvider) {
    this.modeProvider = modeProvider;
    this.settingsProvider = settingsProvider;
    this.densityProvider = densityProvider;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public VisualsInfo get() {
    // Because nothing is resolved before this call, a provider that is not yet ready only causes a
    // failure once get() runs, not at construction.
    return newInstance(modeProvider, settingsProvider, densityProvider, enabledProvider);
  }

  /**
   * Argument order must mirror VisualsInfo's constructor. Each provider.get() runs exactly once
   * per call in the listed order, so a provider that returns a new object each time gives every
   * VisualsInfo its own dependencies.
   */
  public static VisualsInfo newInstance(Provider<ReachabilityVisualsPreferences> modeProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider,
      Provider<DisplayDensity> densityProvider, Provider<Boolean> enabledProvider) {
    return new VisualsInfo(modeProvider.get(), settingsProvider.get(), densityProvider.get(), enabledProvider.get());
  }

  /**
   * create takes the providers in constructor order and does no work besides construction.
   */
  public static VisualsInfoFactory create(Provider<ReachabilityVisualsPreferences> modeProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider,
      Provider<DisplayDensity> densityProvider, Provider<Boolean> enabledProvider) {
    return new VisualsInfoFactory(modeProvider, settingsProvider, densityProvider, enabledProvider);
  }
}
