/*
 * Builds a VisualsWindow from an Android Context, a WindowManager and three views. get() forwards
 * the five stored providers to newInstance, which resolves each one and calls the VisualsWindow
 * constructor, and create is a static route to the same constructor. No instance is cached, so
 * every get() yields a separate window object.
 */
package com.pritetro.reachabilitylib.touchability;

import com.pritetro.reachabilitylib.suse.cycle.windows.VisualsWindow;

import android.content.Context;
import android.view.WindowManager;

import dagger.internal.Factory;
import com.pritetro.reachabilitylib.ripples.RipplesView;
import com.pritetro.reachabilitylib.di.sensor.TrackerView;
import javax.inject.Provider;

/**
 * Each get() builds a new VisualsWindow. cursorViewProvider supplies a CursorView, trackerViewProvider a
 * TrackerView and ripplesViewProvider a RipplesView.
 */
public final class ReachabilityControllerFactory implements Factory {
  /**
   * All five dependencies are held as providers and resolved only inside newInstance, so each
   * get() creates or reuses a view according to that view's own binding.
   */
  private final Provider<Context> contextProvider;

  private final Provider<com.pritetro.reachabilitylib.cursor.CursorView> cursorViewProvider;

  private final Provider<TrackerView> trackerViewProvider;

  private final Provider<RipplesView> ripplesViewProvider;

  private final Provider<WindowManager> windowManagerProvider;

  public ReachabilityControllerFactory(Provider<Context> contextProvider,
      Provider<com.pritetro.reachabilitylib.cursor.CursorView> cursorViewProvider,
      Provider<TrackerView> trackerViewProvider,
      Provider<RipplesView> ripplesViewProvider,
      Provider<WindowManager> windowManagerProvider) {
    this.contextProvider = contextProvider;
    this.cursorViewProvider = cursorViewProvider;
    this.trackerViewProvider = trackerViewProvider;
    this.ripplesViewProvider = ripplesViewProvider;
    this.windowManagerProvider = windowManagerProvider;
  }

  /**
   * Two calls return two VisualsWindow objects, and if the view providers are unscoped, each
   * window also receives its own cursor, tracker and ripples views.
   */
  public VisualsWindow get() {
    return newInstance(contextProvider, cursorViewProvider, trackerViewProvider, ripplesViewProvider, windowManagerProvider);
  }

  /**
   * Takes the providers in the same order as the constructor and does nothing beyond calling it.
   */
  public static ReachabilityControllerFactory create(Provider<Context> contextProvider,
      Provider<com.pritetro.reachabilitylib.cursor.CursorView> cursorViewProvider,
      Provider<TrackerView> trackerViewProvider,
      Provider<RipplesView> ripplesViewProvider, Provider<WindowManager> windowManagerProvider) {
    return new ReachabilityControllerFactory(contextProvider, cursorViewProvider, trackerViewProvider, ripplesViewProvider, windowManagerProvider);
  }

  /**
   * The order must match the VisualsWindow constructor: context, cursor view, tracker view,
   * ripples view, window manager. The providers are asked in that order.
   */
  public static VisualsWindow newInstance(Provider<Context> contextProvider,
      Provider<com.pritetro.reachabilitylib.cursor.CursorView> cursorViewProvider,
      Provider<TrackerView> trackerViewProvider, Provider<RipplesView> ripplesViewProvider,
      Provider<WindowManager> windowManagerProvider) {
    // Provider results are passed without a null check, so a null from any binding reaches the
    // VisualsWindow constructor unchanged.
    return new VisualsWindow(contextProvider.get(), cursorViewProvider.get(), trackerViewProvider.get(), ripplesViewProvider.get(), windowManagerProvider.get());
  }
}
