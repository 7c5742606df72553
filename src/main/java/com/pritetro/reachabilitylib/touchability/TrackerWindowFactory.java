/*
 * Dagger factory for TrackerWindow. create() stores a context provider and a window manager
 * provider, and get() or newInstance() reads both and constructs a window.
 */
package com.pritetro.reachabilitylib.touchability;

import com.pritetro.reachabilitylib.suse.cycle.windows.TrackerWindow;

import android.content.Context;
import android.view.WindowManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This produces a TrackerWindow. Each get() asks both providers again and builds a new instance.
 */
public final class TrackerWindowFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<WindowManager> windowManagerProvider;

  public TrackerWindowFactory(
      Provider<Context> contextProvider,
      Provider<WindowManager> windowManagerProvider) {
    this.contextProvider = contextProvider;
    this.windowManagerProvider = windowManagerProvider;
  }

  public TrackerWindow get() {
    return newInstance(contextProvider, windowManagerProvider);
  }

  public static TrackerWindowFactory create(Provider<Context> contextProvider,
      Provider<WindowManager> windowManagerProvider) {
    return new TrackerWindowFactory(contextProvider, windowManagerProvider);
  }

  /**
   * The context is obtained before the window manager, which matches the TrackerWindow constructor
   * order.
   */
  public static TrackerWindow newInstance(Provider<Context> contextProvider,
      Provider<WindowManager> windowManagerProvider) {
    // Each TrackerWindow makes its own FrameLayout and overlay, so two calls give two independent
    // windows even when they share one window manager.
    return new TrackerWindow(contextProvider.get(), windowManagerProvider.get());
  }
}
