/*
 * Assembles a Windows object from seven collaborators: a trail model, the visuals and tracker
 * windows, the cursor, ripples and tracker view models, and a playback Holder. get() forwards the
 * stored providers to newInstance, which resolves each one once per call and passes the results
 * straight into the Windows constructor. The constructor and create only record the providers, so
 * nothing is built until get() runs.
 */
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
  /**
   * Providers are kept unresolved so each get() asks them afresh, and whether the same instance
   * comes back each time is decided by the provider, not here.
   */
  private final Provider<TrailModel> trailModelProvider;

  private final Provider<VisualsWindow> visualsWindowProvider;

  private final Provider<TrackerWindow> trackerWindowProvider;

  private final Provider<CursorViewModel> cursorViewModelProvider;

  private final Provider<RipplesViewModel> ripplesViewModelProvider;

  private final Provider<TrackerViewModel> trackerViewModelProvider;

  private final Provider<Holder> holderProvider;

  public ReachabilityFactory(
      Provider<TrailModel> trailModelProvider, Provider<VisualsWindow> visualsWindowProvider,
      Provider<TrackerWindow> trackerWindowProvider,
      Provider<CursorViewModel> cursorViewModelProvider,
      Provider<RipplesViewModel> ripplesViewModelProvider,
      Provider<TrackerViewModel> trackerViewModelProvider,
      Provider<Holder> holderProvider) {
    this.trailModelProvider = trailModelProvider;
    this.visualsWindowProvider = visualsWindowProvider;
    this.trackerWindowProvider = trackerWindowProvider;
    this.cursorViewModelProvider = cursorViewModelProvider;
    this.ripplesViewModelProvider = ripplesViewModelProvider;
    this.trackerViewModelProvider = trackerViewModelProvider;
    this.holderProvider = holderProvider;
  }

  /**
   * Returns a distinct Windows on every call, so two calls give two Windows objects even when
   * every provider hands back the same shared collaborators.
   */
  public Windows get() {
    return newInstance(trailModelProvider, visualsWindowProvider, trackerWindowProvider, cursorViewModelProvider, ripplesViewModelProvider, trackerViewModelProvider, holderProvider);
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order and doing no
   * other work.
   */
  public static ReachabilityFactory create(
      Provider<TrailModel> trailModelProvider,
      Provider<VisualsWindow> visualsWindowProvider,
      Provider<TrackerWindow> trackerWindowProvider,
      Provider<CursorViewModel> cursorViewModelProvider,
      Provider<RipplesViewModel> ripplesViewModelProvider,
      Provider<TrackerViewModel> trackerViewModelProvider,
      Provider<Holder> holderProvider) {
    return new ReachabilityFactory(trailModelProvider, visualsWindowProvider, trackerWindowProvider, cursorViewModelProvider, ripplesViewModelProvider, trackerViewModelProvider, holderProvider);
  }

  public static Windows newInstance(Provider<TrailModel> trailModelProvider,
      Provider<VisualsWindow> visualsWindowProvider,
      Provider<TrackerWindow> trackerWindowProvider, Provider<CursorViewModel> cursorViewModelProvider,
      Provider<RipplesViewModel> ripplesViewModelProvider,
      Provider<TrackerViewModel> trackerViewModelProvider, Provider<Holder> holderProvider) {
    // Java evaluates arguments left to right, so the trail model is resolved first and the holder
    // last. A provider that builds views, such as one backed by ReachabilityControllerFactory,
    // therefore runs after the trail model provider. No null check is made, so whatever a provider
    // yields is handed to the constructor unchanged.
    return new Windows(trailModelProvider.get(), visualsWindowProvider.get(), trackerWindowProvider.get(), cursorViewModelProvider.get(), ripplesViewModelProvider.get(), trackerViewModelProvider.get(), holderProvider.get());
  }
}
