package com.pritetro.reachabilitylib.touchability;

import com.pritetro.reachabilitylib.suse.cycle.windows.TrackerWindow;
import com.pritetro.reachabilitylib.suse.cycle.windows.VisualsWindow;
import com.pritetro.reachabilitylib.suse.cycle.windows.Windows;

import dagger.internal.Factory;
import com.pritetro.reachabilitylib.cursor.CursorViewModel;
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel.Holder;
import com.pritetro.reachabilitylib.trail.TrailModel;
import com.pritetro.reachabilitylib.ripples.RipplesViewModel;
import com.pritetro.reachabilitylib.di.sensor.TrackerViewModel;
import javax.inject.Provider;

/**
 * This builds a new Windows from seven providers on every get(). It receives the
 * VisualsWindow and TrackerWindow only through providers, so whether they are shared depends on
 * those bindings, not on this class.
 */
public final class ReachabilityFactory implements Factory {
  private final Provider<TrailModel> gestureProvider;

  private final Provider<VisualsWindow> controllerProvider;

  private final Provider<TrackerWindow> windowParamsProvider;

  private final Provider<CursorViewModel> modelProvider;

  private final Provider<RipplesViewModel> configProvider;

  private final Provider<TrackerViewModel> stateProvider;

  private final Provider<Holder> touchSourceProvider;

  /**
   * Fields are assigned as given, with no null checks.
   */
  public ReachabilityFactory(
      Provider<TrailModel> gestureProvider, Provider<VisualsWindow> controllerProvider,
      Provider<TrackerWindow> windowParamsProvider,
      Provider<CursorViewModel> modelProvider,
      Provider<RipplesViewModel> configProvider,
      Provider<TrackerViewModel> stateProvider,
      Provider<Holder> touchSourceProvider) {
    this.gestureProvider = gestureProvider;
    this.controllerProvider = controllerProvider;
    this.windowParamsProvider = windowParamsProvider;
    this.modelProvider = modelProvider;
    this.configProvider = configProvider;
    this.stateProvider = stateProvider;
    this.touchSourceProvider = touchSourceProvider;
  }

  public Windows get() {
    return newInstance(gestureProvider, controllerProvider, windowParamsProvider, modelProvider, configProvider, stateProvider, touchSourceProvider);
  }

  public static ReachabilityFactory create(
      Provider<TrailModel> gestureProvider,
      Provider<VisualsWindow> controllerProvider,
      Provider<TrackerWindow> windowParamsProvider,
      Provider<CursorViewModel> modelProvider,
      Provider<RipplesViewModel> configProvider,
      Provider<TrackerViewModel> stateProvider,
      Provider<Holder> touchSourceProvider) {
    return new ReachabilityFactory(gestureProvider, controllerProvider, windowParamsProvider, modelProvider, configProvider, stateProvider, touchSourceProvider);
  }

  /**
   * Providers are resolved left to right: trail, overlay window, window params, cursor view model,
   * ripples view model, tracker view model, holder. Every parameter has a distinct type, so a
   * misordered call fails to compile rather than swapping dependencies.
   */
  public static Windows newInstance(Provider<TrailModel> gestureProvider,
      Provider<VisualsWindow> controllerProvider,
      Provider<TrackerWindow> windowParamsProvider, Provider<CursorViewModel> modelProvider,
      Provider<RipplesViewModel> configProvider,
      Provider<TrackerViewModel> stateProvider, Provider<Holder> touchSourceProvider) {
    return new Windows(gestureProvider.get(), controllerProvider.get(), windowParamsProvider.get(), modelProvider.get(), configProvider.get(), stateProvider.get(), touchSourceProvider.get());
  }
}
