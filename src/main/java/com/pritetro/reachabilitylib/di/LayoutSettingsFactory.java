package com.pritetro.reachabilitylib.di;

import a.a.b_2;
import a.a.e;
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;
import com.pritetro.reachabilitylib.settings.model.ReachabilitySessionPreferences;
import javax.a.a_2;

/**
 * This produces ReachabilitySessionPreferences through toMiscPreferences. It is a separate
 * conversion of the same ReachabilityPrefs input that the edge and session-group factories use.
 */
public final class LayoutSettingsFactory implements b_2 {
  private final SessionModule module;

  private final a_2<ReachabilityPrefs> settingsProvider;

  public LayoutSettingsFactory(SessionModule module,
      a_2<ReachabilityPrefs> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public ReachabilitySessionPreferences get() {
    return getLayoutSettings(module, settingsProvider);
  }

  @Override
  public Object d() {
    return get();
  }

  public static LayoutSettingsFactory create(SessionModule module,
      a_2<ReachabilityPrefs> settingsProvider) {
    return new LayoutSettingsFactory(module, settingsProvider);
  }

  /**
   * The module result is passed to e.a with a message stating that this provider must not yield
   * null.
   */
  public static ReachabilitySessionPreferences provideLayoutSettings(SessionModule instance,
      ReachabilityPrefs settings) {
    return e.a(instance.toMiscPreferences(settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReachabilitySessionPreferences getLayoutSettings(SessionModule instance,
      a_2<ReachabilityPrefs> settingsProvider) {
    return provideLayoutSettings(instance, settingsProvider.d());
  }
}
