package com.pritetro.reachabilitylib.di;

import a.a.b_2;
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;
import javax.a.a_2;

/**
 * This supplies a Boolean from SessionModule.isSwipePadColorValid, using the ReachabilityPrefs
 * obtained at call time.
 */
public final class SettingFlagFactory implements b_2 {
  private final SessionModule module;

  private final a_2<ReachabilityPrefs> settingsProvider;

  public SettingFlagFactory(SessionModule module,
      a_2<ReachabilityPrefs> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public Boolean get() {
    return provideFlag(module, settingsProvider);
  }

  @Override
  public Object d() {
    return get();
  }

  public static SettingFlagFactory create(SessionModule module,
      a_2<ReachabilityPrefs> settingsProvider) {
    return new SettingFlagFactory(module, settingsProvider);
  }

  public static Boolean provideFlag(SessionModule instance,
      a_2<ReachabilityPrefs> settingsProvider) {
    return isFlagEnabled(instance, settingsProvider.d());
  }

  /**
   * The primitive result is boxed on return, so get() never yields null.
   */
  public static boolean isFlagEnabled(SessionModule instance, ReachabilityPrefs settings) {
    return instance.isSwipePadColorValid(settings);
  }
}
