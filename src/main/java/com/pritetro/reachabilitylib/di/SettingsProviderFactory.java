package com.pritetro.reachabilitylib.di;

import a.a.b_2;
import a.a.e;
import com.pritetro.reachabilitylib.settings.model.ReachabilityEdgePreferences;
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;
import javax.a.a_2;

/**
 * This derives ReachabilityEdgePreferences from ReachabilityPrefs through
 * SessionModule.toEdgePreferences. The prefs provider is asked again on every get(), so later
 * changes to the prefs binding are reflected.
 */
public final class SettingsProviderFactory implements b_2 {
  private final SessionModule module;

  private final a_2<ReachabilityPrefs> settingsProvider;

  public SettingsProviderFactory(SessionModule module,
      a_2<ReachabilityPrefs> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public ReachabilityEdgePreferences get() {
    return getSettings(module, settingsProvider);
  }

  @Override
  public Object d() {
    return get();
  }

  public static SettingsProviderFactory create(SessionModule module,
      a_2<ReachabilityPrefs> settingsProvider) {
    return new SettingsProviderFactory(module, settingsProvider);
  }

  /**
   * The module result is passed to e.a with a message stating that this provider must not yield
   * null.
   */
  public static ReachabilityEdgePreferences provideSettings(SessionModule instance,
      ReachabilityPrefs settings) {
    return e.a(instance.toEdgePreferences(settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReachabilityEdgePreferences getSettings(SessionModule instance,
      a_2<ReachabilityPrefs> settingsProvider) {
    return provideSettings(instance, settingsProvider.d());
  }
}
