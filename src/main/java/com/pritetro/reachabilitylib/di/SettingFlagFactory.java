/*
 * Computes a setting flag from ReachabilityPrefs through SessionModule.iup, along the path get()
 * to provideFlag to isFlagEnabled, asking the prefs provider once per call.
 */
package com.pritetro.reachabilitylib.di;

import dagger.internal.Factory;
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;
import javax.inject.Provider;

/**
 * This supplies a Boolean from SessionModule.iup, using the ReachabilityPrefs
 * obtained at call time.
 */
public final class SettingFlagFactory implements Factory {
  private final SessionModule module;

  private final Provider<ReachabilityPrefs> settingsProvider;

  public SettingFlagFactory(SessionModule module,
      Provider<ReachabilityPrefs> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public Boolean get() {
    return provideFlag(module, settingsProvider);
  }

  public static SettingFlagFactory create(SessionModule module,
      Provider<ReachabilityPrefs> settingsProvider) {
    return new SettingFlagFactory(module, settingsProvider);
  }

  public static Boolean provideFlag(SessionModule instance,
      Provider<ReachabilityPrefs> settingsProvider) {
    // The prefs are fetched here rather than in the constructor, so each call sees the binding's
    // current value.
    return isFlagEnabled(instance, settingsProvider.get());
  }

  /**
   * Returns a primitive, which provideFlag boxes into a Boolean, so the result can't be null and
   * needs no checkNotNull.
   */
  public static boolean isFlagEnabled(SessionModule instance, ReachabilityPrefs settings) {
    return instance.iup(settings);
  }
}
