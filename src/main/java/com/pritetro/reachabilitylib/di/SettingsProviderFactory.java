package com.pritetro.reachabilitylib.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.pritetro.reachabilitylib.settings.model.ReachabilityEdgePreferences;
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;
import javax.inject.Provider;

/**
 * This derives ReachabilityEdgePreferences from ReachabilityPrefs through
 * SessionModule.edgePrefs. The prefs provider is asked again on every get(), so later
 * changes to the prefs binding are reflected.
 */
public final class SettingsProviderFactory implements Factory {
  private final SessionModule module;

  private final Provider<ReachabilityPrefs> settingsProvider;

  public SettingsProviderFactory(SessionModule module,
      Provider<ReachabilityPrefs> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public ReachabilityEdgePreferences get() {
    return getSettings(module, settingsProvider);
  }

  public static SettingsProviderFactory create(SessionModule module,
      Provider<ReachabilityPrefs> settingsProvider) {
    return new SettingsProviderFactory(module, settingsProvider);
  }

  /**
   * The module result is passed to checkNotNull with a message stating that this provider must not yield
   * null.
   */
  public static ReachabilityEdgePreferences provideSettings(SessionModule instance,
      ReachabilityPrefs settings) {
    return Preconditions.checkNotNull(instance.edgePrefs(settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReachabilityEdgePreferences getSettings(SessionModule instance,
      Provider<ReachabilityPrefs> settingsProvider) {
    return provideSettings(instance, settingsProvider.get());
  }
}
