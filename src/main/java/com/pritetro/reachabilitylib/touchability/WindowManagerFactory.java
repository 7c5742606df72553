package com.pritetro.reachabilitylib.touchability;

import android.content.Context;
import android.view.WindowManager;

import a.a.b_2;
import javax.a.a_2;

/**
 * This produces a WindowParams, not a WindowManager. Each get() asks both providers again and
 * builds a new instance.
 */
public final class WindowManagerFactory implements b_2 {
  private final a_2<Context> contextProvider;

  private final a_2<WindowManager> windowManagerProvider;

  public WindowManagerFactory(
      a_2<Context> contextProvider,
      a_2<WindowManager> windowManagerProvider) {
    this.contextProvider = contextProvider;
    this.windowManagerProvider = windowManagerProvider;
  }

  public WindowParams get() {
    return newInstance(contextProvider, windowManagerProvider);
  }

  @Override
  public Object d() {
    return get();
  }

  public static WindowManagerFactory create(a_2<Context> contextProvider,
      a_2<WindowManager> windowManagerProvider) {
    return new WindowManagerFactory(contextProvider, windowManagerProvider);
  }

  /**
   * The context is obtained before the window manager, which matches the WindowParams constructor
   * order.
   */
  public static WindowParams newInstance(a_2<Context> contextProvider,
      a_2<WindowManager> windowManagerProvider) {
    return new WindowParams(contextProvider.d(), windowManagerProvider.d());
  }
}
