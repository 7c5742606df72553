package com.pritetro.reachabilitylib.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;
import com.pritetro.reachabilitylib.settings.model.ReachabilityVisualsPreferences;
import javax.inject.Provider;

/**
 * This produces ReachabilityVisualsPreferences through visualsPrefs. It differs from
 * LayoutSettingsFactory, which converts the same prefs with sessionPrefs.
 */
public final class SettingsGroupFactory implements Factory {
  private final SessionModule module;

  private final Provider<ReachabilityPrefs> settingsProvider;

  public SettingsGroupFactory(SessionModule module,
      Provider<ReachabilityPrefs> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public ReachabilityVisualsPreferences get() {
    return getSettingsGroup(module, settingsProvider);
  }

  public static SettingsGroupFactory create(SessionModule module,
      Provider<ReachabilityPrefs> settingsProvider) {
    return new SettingsGroupFactory(module, settingsProvider);
  }

  /**
   * The module result is passed to checkNotNull with a message stating that this provider must not yield
   * null.
   */
  public static ReachabilityVisualsPreferences provideSettingsGroup(SessionModule instance,
      ReachabilityPrefs settings) {
    return Preconditions.checkNotNull(instance.visualsPrefs(settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReachabilityVisualsPreferences getSettingsGroup(SessionModule instance,
      Provider<ReachabilityPrefs> settingsProvider) {
    return provideSettingsGroup(instance, settingsProvider.get());
  }
}
