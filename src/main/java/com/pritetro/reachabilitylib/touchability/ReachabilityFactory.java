package com.pritetro.reachabilitylib.touchability;

import a.a.b_2;
import com.pritetro.reachabilitylib.cursor.CursorViewModel;
import com.pritetro.reachabilitylib.cursor.Holder;
import com.pritetro.reachabilitylib.trail.TrailModel;
import com.pritetro.reachabilitylib.ripples.RipplesViewModel;
import com.pritetro.reachabilitylib.di.sensor.TrackerViewModel;
import javax.a.a_2;

/**
 * This builds a new CycleCoordinator from seven providers on every get(). It receives the
 * OverlayWindow and WindowParams only through providers, so whether they are shared depends on
 * those bindings, not on this class.
 */
public final class ReachabilityFactory implements b_2 {
  private final a_2<TrailModel> gestureProvider;

  private final a_2<OverlayWindow> controllerProvider;

  private final a_2<WindowParams> windowParamsProvider;

  private final a_2<CursorViewModel> modelProvider;

  private final a_2<RipplesViewModel> configProvider;

  private final a_2<TrackerViewModel> stateProvider;

  private final a_2<Holder> touchSourceProvider;

  /**
   * Fields are assigned as given, with no null checks.
   */
  public ReachabilityFactory(
      a_2<TrailModel> gestureProvider, a_2<OverlayWindow> controllerProvider,
      a_2<WindowParams> windowParamsProvider,
      a_2<CursorViewModel> modelProvider,
      a_2<RipplesViewModel> configProvider,
      a_2<TrackerViewModel> stateProvider,
      a_2<Holder> touchSourceProvider) {
    this.gestureProvider = gestureProvider;
    this.controllerProvider = controllerProvider;
    this.windowParamsProvider = windowParamsProvider;
    this.modelProvider = modelProvider;
    this.configProvider = configProvider;
    this.stateProvider = stateProvider;
    this.touchSourceProvider = touchSourceProvider;
  }

  public CycleCoordinator get() {
    return newInstance(gestureProvider, controllerProvider, windowParamsProvider, modelProvider, configProvider, stateProvider, touchSourceProvider);
  }

  @Override
  public Object d() {
    return get();
  }

  public static ReachabilityFactory create(
      a_2<TrailModel> gestureProvider,
      a_2<OverlayWindow> controllerProvider,
      a_2<WindowParams> windowParamsProvider,
      a_2<CursorViewModel> modelProvider,
      a_2<RipplesViewModel> configProvider,
      a_2<TrackerViewModel> stateProvider,
      a_2<Holder> touchSourceProvider) {
    return new ReachabilityFactory(gestureProvider, controllerProvider, windowParamsProvider, modelProvider, configProvider, stateProvider, touchSourceProvider);
  }

  /**
   * Providers are resolved left to right: trail, overlay window, window params, cursor view model,
   * ripples view model, tracker view model, holder. Every parameter has a distinct type, so a
   * misordered call fails to compile rather than swapping dependencies.
   */
  public static CycleCoordinator newInstance(a_2<TrailModel> gestureProvider,
      a_2<OverlayWindow> controllerProvider,
      a_2<WindowParams> windowParamsProvider, a_2<CursorViewModel> modelProvider,
      a_2<RipplesViewModel> configProvider,
      a_2<TrackerViewModel> stateProvider, a_2<Holder> touchSourceProvider) {
    return new CycleCoordinator(gestureProvider.d(), controllerProvider.d(), windowParamsProvider.d(), modelProvider.d(), configProvider.d(), stateProvider.d(), touchSourceProvider.d());
  }
}
