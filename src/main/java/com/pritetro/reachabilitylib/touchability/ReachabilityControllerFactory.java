package com.pritetro.reachabilitylib.touchability;

import android.content.Context;
import android.view.WindowManager;

import a.a.b_2;
import com.pritetro.reachabilitylib.ripples.RipplesView;
import com.pritetro.reachabilitylib.di.sensor.TrackerView;
import javax.a.a_2;

/**
 * Each get() builds a new OverlayWindow. settingsProvider supplies a CursorView, stateProvider a
 * TrackerView and modelProvider a RipplesView.
 */
public final class ReachabilityControllerFactory implements b_2 {
  private final a_2<Context> contextProvider;

  private final a_2<com.pritetro.reachabilitylib.cursor.CursorView> settingsProvider;

  private final a_2<TrackerView> stateProvider;

  private final a_2<RipplesView> modelProvider;

  private final a_2<WindowManager> windowManagerProvider;

  /**
   * Providers are stored without null checks, so a null provider only fails when get() runs.
   */
  public ReachabilityControllerFactory(a_2<Context> contextProvider,
      a_2<com.pritetro.reachabilitylib.cursor.CursorView> settingsProvider,
      a_2<TrackerView> stateProvider,
      a_2<RipplesView> modelProvider,
      a_2<WindowManager> windowManagerProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.stateProvider = stateProvider;
    this.modelProvider = modelProvider;
    this.windowManagerProvider = windowManagerProvider;
  }

  public OverlayWindow get() {
    return newInstance(contextProvider, settingsProvider, stateProvider, modelProvider, windowManagerProvider);
  }

  @Override
  public Object d() {
    return get();
  }

  public static ReachabilityControllerFactory create(a_2<Context> contextProvider,
      a_2<com.pritetro.reachabilitylib.cursor.CursorView> settingsProvider,
      a_2<TrackerView> stateProvider,
      a_2<RipplesView> modelProvider, a_2<WindowManager> windowManagerProvider) {
    return new ReachabilityControllerFactory(contextProvider, settingsProvider, stateProvider, modelProvider, windowManagerProvider);
  }

  /**
   * The order must match the OverlayWindow constructor: context, cursor view, tracker view,
   * ripples view, window manager. The providers are asked in that order.
   */
  public static OverlayWindow newInstance(a_2<Context> contextProvider,
      a_2<com.pritetro.reachabilitylib.cursor.CursorView> settingsProvider,
      a_2<TrackerView> stateProvider, a_2<RipplesView> modelProvider,
      a_2<WindowManager> windowManagerProvider) {
    return new OverlayWindow(contextProvider.d(), settingsProvider.d(), stateProvider.d(), modelProvider.d(), windowManagerProvider.d());
  }
}
