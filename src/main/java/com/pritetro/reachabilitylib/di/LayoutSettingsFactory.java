package com.pritetro.reachabilitylib.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;
import com.pritetro.reachabilitylib.settings.model.ReachabilitySessionPreferences;
import javax.inject.Provider;

/**
 * This produces ReachabilitySessionPreferences through sessionPrefs. It is a separate
 * conversion of the same ReachabilityPrefs input that the edge and session-group factories use.
 */
public final class LayoutSettingsFactory implements Factory {
  private final SessionModule module;

  private final Provider<ReachabilityPrefs> settingsProvider;

  public LayoutSettingsFactory(SessionModule module,
      Provider<ReachabilityPrefs> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public ReachabilitySessionPreferences get() {
    return getLayoutSettings(module, settingsProvider);
  }

  public static LayoutSettingsFactory create(SessionModule module,
      Provider<ReachabilityPrefs> settingsProvider) {
    return new LayoutSettingsFactory(module, settingsProvider);
  }

  /**
   * The module result is passed to checkNotNull with a message stating that this provider must not yield
   * null.
   */
  public static ReachabilitySessionPreferences provideLayoutSettings(SessionModule instance,
      ReachabilityPrefs settings) {
    return Preconditions.checkNotNull(instance.sessionPrefs(settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReachabilitySessionPreferences getLayoutSettings(SessionModule instance,
      Provider<ReachabilityPrefs> settingsProvider) {
    return provideLayoutSettings(instance, settingsProvider.get());
  }
}
