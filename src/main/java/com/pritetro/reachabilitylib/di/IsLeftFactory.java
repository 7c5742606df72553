/*
 * Supplies the flag from SessionModule.isLeft() to the graph; get() and provideIsLeft both end in
 * isEnabled, which reads the module each time.
 */
package com.pritetro.reachabilitylib.di;

import dagger.internal.Factory;

/**
 * No provider is involved; the value comes straight from SessionModule.isLeft().
 */
public final class IsLeftFactory implements Factory {
  private final SessionModule module;

  public IsLeftFactory(SessionModule module) {
    this.module = module;
  }

  public Boolean get() {
    return provideIsLeft(module);
  }

  public static IsLeftFactory create(SessionModule module) {
    return new IsLeftFactory(module);
  }

  public static Boolean provideIsLeft(SessionModule instance) {
    // The primitive boolean from isEnabled is autoboxed here, so callers of provideIsLeft never
    // receive null.
    return isEnabled(instance);
  }

  /**
   * Nothing is stored, so each call asks the module again.
   */
  public static boolean isEnabled(SessionModule instance) {
    return instance.isLeft();
  }
}
