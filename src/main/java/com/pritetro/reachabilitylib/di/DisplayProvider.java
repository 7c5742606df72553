/*
 * Supplies the Display through the typed Factory<Display>. get() goes through
 * provideDisplayFromProvider, which resolves the WindowManager, and then through provideDisplay,
 * which asks ReachabilityModule.provideDisplay for the Display and checks it. create() mirrors the
 * constructor, and both take the module whose method does the work.
 */
package com.pritetro.reachabilitylib.di;

import android.view.Display;
import android.view.WindowManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() first resolves the WindowManager, then asks module.provideDisplay() for the Display.
 * Neither is cached here.
 */
public final class DisplayProvider implements Factory<Display> {

  private final ReachabilityModule module;

  private final Provider<WindowManager> windowManagerProvider;

  public DisplayProvider(
      ReachabilityModule module, Provider<WindowManager> windowManagerProvider) {
    this.module = module;
    this.windowManagerProvider = windowManagerProvider;
  }

  @Override
  public Display get() {
    return provideDisplayFromProvider(module, windowManagerProvider);
  }

  /**
   * Throws NullPointerException if the module returns no Display, so consumers never receive null.
   */
  public static Display provideDisplay(ReachabilityModule instance, WindowManager wm) {
    // The message names the rule that was broken: a @Provides method not marked @Nullable returned
    // null.
    return Preconditions.checkNotNull(
        instance.provideDisplay(wm), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Display provideDisplayFromProvider(
      ReachabilityModule instance, Provider<WindowManager> windowManagerProvider) {
    // The WindowManager is looked up anew on each call; whether it is the same object each time
    // depends on its provider.
    return provideDisplay(instance, windowManagerProvider.get());
  }

  public static DisplayProvider create(
      ReachabilityModule module, Provider<WindowManager> windowManagerProvider) {
    return new DisplayProvider(module, windowManagerProvider);
  }
}
