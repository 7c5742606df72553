package com.pritetro.reachabilitylib.touchability;

import com.pritetro.reachabilitylib.suse.cycle.windows.VisualsWindow;

import android.content.Context;
import android.view.WindowManager;

import dagger.internal.Factory;
import com.pritetro.reachabilitylib.ripples.RipplesView;
import com.pritetro.reachabilitylib.di.sensor.TrackerView;
import javax.inject.Provider;

/**
 * Each get() builds a new VisualsWindow. settingsProvider supplies a CursorView, stateProvider a
 * TrackerView and modelProvider a RipplesView.
 */
public final class ReachabilityControllerFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<com.pritetro.reachabilitylib.cursor.CursorView> settingsProvider;

  private final Provider<TrackerView> stateProvider;

  private final Provider<RipplesView> modelProvider;

  private final Provider<WindowManager> windowManagerProvider;

  /**
   * Providers are stored without null checks, so a null provider only fails when get() runs.
   */
  public ReachabilityControllerFactory(Provider<Context> contextProvider,
      Provider<com.pritetro.reachabilitylib.cursor.CursorView> settingsProvider,
      Provider<TrackerView> stateProvider,
      Provider<RipplesView> modelProvider,
      Provider<WindowManager> windowManagerProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.stateProvider = stateProvider;
    this.modelProvider = modelProvider;
    this.windowManagerProvider = windowManagerProvider;
  }

  public VisualsWindow get() {
    return newInstance(contextProvider, settingsProvider, stateProvider, modelProvider, windowManagerProvider);
  }

  public static ReachabilityControllerFactory create(Provider<Context> contextProvider,
      Provider<com.pritetro.reachabilitylib.cursor.CursorView> settingsProvider,
      Provider<TrackerView> stateProvider,
      Provider<RipplesView> modelProvider, Provider<WindowManager> windowManagerProvider) {
    return new ReachabilityControllerFactory(contextProvider, settingsProvider, stateProvider, modelProvider, windowManagerProvider);
  }

  /**
   * The order must match the VisualsWindow constructor: context, cursor view, tracker view,
   * ripples view, window manager. The providers are asked in that order.
   */
  public static VisualsWindow newInstance(Provider<Context> contextProvider,
      Provider<com.pritetro.reachabilitylib.cursor.CursorView> settingsProvider,
      Provider<TrackerView> stateProvider, Provider<RipplesView> modelProvider,
      Provider<WindowManager> windowManagerProvider) {
    return new VisualsWindow(contextProvider.get(), settingsProvider.get(), stateProvider.get(), modelProvider.get(), windowManagerProvider.get());
  }
}
