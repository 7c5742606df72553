/*
 * Hands out the module's Context through Dagger's Factory interface. get() goes through
 * provideContext to provideContextNonNull, which calls getContext() on every request and throws
 * NullPointerException if it returns null.
 */
package com.pritetro.reachabilitylib.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {

  /**
   * Nothing is cached here, so the next get() returns whatever getContext() yields at that moment.
   */
  private final ReachabilityModule module;

  public ContextProvider(ReachabilityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  /**
   * Provide context
   * @param instance instance
   * @return context
   */
  public static Context provideContext(ReachabilityModule instance) {
    return provideContextNonNull(instance);
  }

  /**
   * @param module module
   * @return context provider
   */
  public static ContextProvider create(ReachabilityModule module) {
    return new ContextProvider(module);
  }

  public static Context provideContextNonNull(ReachabilityModule instance) {
    return Preconditions.checkNotNull(
        instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
