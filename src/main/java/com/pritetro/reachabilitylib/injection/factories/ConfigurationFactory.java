package com.pritetro.reachabilitylib.injection.factories;

import dagger.internal.Factory;

import com.pritetro.reachabilitylib.settings.model.ReachabilitySessionPreferences;
import com.pritetro.reachabilitylib.di.sensor.TrackerView;

import javax.inject.Provider;

/**
 * Builds a new SessionHapticFeedback on every get(). Nothing is cached here, so any sharing has to
 * come from the providers or from the binding that wraps this factory.
 */
public final class ConfigurationFactory implements Factory<SessionHapticFeedback> {
  private final Provider<TrackerView> configProvider;

  private final Provider<ReachabilitySessionPreferences> settingsProvider;

  public ConfigurationFactory(Provider<TrackerView> configProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider) {
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SessionHapticFeedback get() {
    return newInstance(configProvider, settingsProvider);
  }

  public static SessionHapticFeedback newInstance(
      Provider<TrackerView> configProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider) {
    // Each provider is queried once per call, TrackerView first, matching the constructor's
    // parameter order.
    return new SessionHapticFeedback(configProvider.get(), settingsProvider.get());
  }

  public static ConfigurationFactory create(Provider<TrackerView> configProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider) {
    return new ConfigurationFactory(configProvider, settingsProvider);
  }
}
