/*
 * Supplies ReachabilityPrefs by calling ReachabilityModule.provideReachabilityPrefs() on each
 * get(), and throws NullPointerException if that returns null. ReachabilityComponent wraps it in
 * DoubleCheck, so within one component the module is asked once and the same prefs object is
 * shared.
 */
package com.pritetro.reachabilitylib.di;

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsProvider implements Factory<ReachabilityPrefs> {
  private final ReachabilityModule module;

  public SettingsProvider(ReachabilityModule module) {
    this.module = module;
  }

  @Override
  public ReachabilityPrefs get() {
    return provideSettings(module);
  }

  public static ReachabilityPrefs provideSettings(ReachabilityModule instance) {
    return provideSettingsNonNull(instance);
  }

  public static SettingsProvider create(ReachabilityModule module) {
    return new SettingsProvider(module);
  }

  /**
   * The static form lets callers skip creating a SettingsProvider instance.
   */
  public static ReachabilityPrefs provideSettingsNonNull(ReachabilityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideReachabilityPrefs(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
