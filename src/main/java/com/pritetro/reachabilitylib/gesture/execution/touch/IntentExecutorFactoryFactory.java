/*
 * Supplies an IntentExecutorFactory to the graph by resolving six providers and passing their
 * values to its constructor. The constructor and create only store the providers; get() hands all
 * six to the static newInstance, which calls each provider's get() once and builds a fresh
 * IntentExecutorFactory. Nothing is cached in this class, so whether dependencies are shared
 * between executor factories depends on how each provider is bound.
 */
package com.pritetro.reachabilitylib.gesture.execution.touch;

import dagger.internal.Factory;

import android.view.MotionEvent;

import com.pritetro.reachabilitylib.injection.factories.SessionInfo;
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo;
import com.pritetro.reachabilitylib.suse.cycle.windows.Windows;
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel;
import com.pritetro.reachabilitylib.ripples.RipplesViewModel;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * Builds an IntentExecutorFactory from the cycle coordinator, session and visuals info, a
 * MotionEvent stream, the ripples model and the playback holder.
 */
public final class IntentExecutorFactoryFactory implements Factory<IntentExecutorFactory> {
  /**
   * All six fields are set once in the constructor and never reassigned, so one factory keeps
   * resolving through the same providers for its whole life.
   */
  private final Provider<Windows> windowsProvider;

  private final Provider<SessionInfo> sessionInfoProvider;

  private final Provider<VisualsInfo> visualsInfoProvider;

  /**
   * motionEventsProvider.get() runs on each get(), so each executor factory receives whatever stream
   * instance the provider returns at that time.
   */
  private final Provider<Observable<MotionEvent>> motionEventsProvider;

  private final Provider<RipplesViewModel> ripplesViewModelProvider;

  private final Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider;

  public IntentExecutorFactoryFactory(Provider<Windows> windowsProvider,
      Provider<SessionInfo> sessionInfoProvider, Provider<VisualsInfo> visualsInfoProvider,
      Provider<Observable<MotionEvent>> motionEventsProvider, Provider<RipplesViewModel> ripplesViewModelProvider,
      Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider) {
    this.windowsProvider = windowsProvider;
    this.sessionInfoProvider = sessionInfoProvider;
    this.visualsInfoProvider = visualsInfoProvider;
    this.motionEventsProvider = motionEventsProvider;
    this.ripplesViewModelProvider = ripplesViewModelProvider;
    this.gesturePlaybackModelHolderProvider = gesturePlaybackModelHolderProvider;
  }

  /**
   * Each call builds a new IntentExecutorFactory; two calls give two distinct objects even when
   * every provider returns the same instances.
   */
  @Override
  public IntentExecutorFactory get() {
    return newInstance(windowsProvider, sessionInfoProvider, visualsInfoProvider, motionEventsProvider, ripplesViewModelProvider, gesturePlaybackModelHolderProvider);
  }

  /**
   * If any provider throws, the ones after it in the argument list are not queried and no
   * IntentExecutorFactory is created, because Java evaluates all arguments left to right before
   * the constructor runs.
   */
  public static IntentExecutorFactory newInstance(
      Provider<Windows> windowsProvider, Provider<SessionInfo> sessionInfoProvider,
      Provider<VisualsInfo> visualsInfoProvider,
      Provider<Observable<MotionEvent>> motionEventsProvider, Provider<RipplesViewModel> ripplesViewModelProvider,
      Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider) {
    // Dependency order follows the constructor. SessionInfo and VisualsInfo come from their own
    // providers, each resolved once per call, so a non-shared binding gives every executor factory
    // its own copies.
    return new IntentExecutorFactory(windowsProvider.get(), sessionInfoProvider.get(), visualsInfoProvider.get(), motionEventsProvider.get(), ripplesViewModelProvider.get(), gesturePlaybackModelHolderProvider.get());
  }

  /**
   * create is equivalent to calling the constructor; it resolves nothing, so a provider that would
   * fail only fails on get().
   */
  public static IntentExecutorFactoryFactory create(Provider<Windows> windowsProvider,
      Provider<SessionInfo> sessionInfoProvider, Provider<VisualsInfo> visualsInfoProvider,
      Provider<Observable<MotionEvent>> motionEventsProvider, Provider<RipplesViewModel> ripplesViewModelProvider,
      Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider) {
    return new IntentExecutorFactoryFactory(windowsProvider, sessionInfoProvider, visualsInfoProvider, motionEventsProvider, ripplesViewModelProvider, gesturePlaybackModelHolderProvider);
  }
}
