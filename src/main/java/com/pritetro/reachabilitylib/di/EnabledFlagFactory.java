package com.pritetro.reachabilitylib.di;

import a.a.b_2;

/**
 * No provider is involved; the value comes straight from SessionModule.isLeft().
 */
public final class EnabledFlagFactory implements b_2 {
  private final SessionModule module;

  public EnabledFlagFactory(SessionModule module) {
    this.module = module;
  }

  public Boolean get() {
    return provideEnabled(module);
  }

  @Override
  public Object d() {
    return get();
  }

  public static EnabledFlagFactory create(SessionModule module) {
    return new EnabledFlagFactory(module);
  }

  public static Boolean provideEnabled(SessionModule instance) {
    return isEnabled(instance);
  }

  /**
   * Nothing is stored, so each call asks the module again.
   */
  public static boolean isEnabled(SessionModule instance) {
    return instance.isLeft();
  }
}
