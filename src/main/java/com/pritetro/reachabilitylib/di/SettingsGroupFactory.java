package com.pritetro.reachabilitylib.di;

import a.a.b_2;
import a.a.e;
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;
import com.pritetro.reachabilitylib.settings.model.ReachabilitySessionPreferences2;
import javax.a.a_2;

/**
 * This produces ReachabilitySessionPreferences2 through toSessionPreferences. It differs from
 * LayoutSettingsFactory, which converts the same prefs with toMiscPreferences.
 */
public final class SettingsGroupFactory implements b_2 {
  private final SessionModule module;

  private final a_2<ReachabilityPrefs> settingsProvider;

  public SettingsGroupFactory(SessionModule module,
      a_2<ReachabilityPrefs> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public ReachabilitySessionPreferences2 get() {
    return getSettingsGroup(module, settingsProvider);
  }

  @Override
  public Object d() {
    return get();
  }

  public static SettingsGroupFactory create(SessionModule module,
      a_2<ReachabilityPrefs> settingsProvider) {
    return new SettingsGroupFactory(module, settingsProvider);
  }

  /**
   * The module result is passed to e.a with a message stating that this provider must not yield
   * null.
   */
  public static ReachabilitySessionPreferences2 provideSettingsGroup(SessionModule instance,
      ReachabilityPrefs settings) {
    return e.a(instance.toSessionPreferences(settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReachabilitySessionPreferences2 getSettingsGroup(SessionModule instance,
      a_2<ReachabilityPrefs> settingsProvider) {
    return provideSettingsGroup(instance, settingsProvider.d());
  }
}
