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
public final class TouchEventFactory implements Factory<IntentExecutorFactory> {
  private final Provider<Windows> timerProvider;

  private final Provider<SessionInfo> stateProvider;

  private final Provider<VisualsInfo> handlerProvider;

  /**
   * eventsProvider.get() runs on each get(), so each executor factory receives whatever stream
   * instance the provider returns at that time.
   */
  private final Provider<Observable<MotionEvent>> eventsProvider;

  private final Provider<RipplesViewModel> clockProvider;

  private final Provider<GesturePlaybackModel.Holder> gestureProvider;

  public TouchEventFactory(Provider<Windows> timerProvider,
      Provider<SessionInfo> stateProvider, Provider<VisualsInfo> handlerProvider,
      Provider<Observable<MotionEvent>> eventsProvider, Provider<RipplesViewModel> clockProvider,
      Provider<GesturePlaybackModel.Holder> gestureProvider) {
    this.timerProvider = timerProvider;
    this.stateProvider = stateProvider;
    this.handlerProvider = handlerProvider;
    this.eventsProvider = eventsProvider;
    this.clockProvider = clockProvider;
    this.gestureProvider = gestureProvider;
  }

  @Override
  public IntentExecutorFactory get() {
    return newInstance(timerProvider, stateProvider, handlerProvider, eventsProvider, clockProvider, gestureProvider);
  }

  public static IntentExecutorFactory newInstance(
      Provider<Windows> timerProvider, Provider<SessionInfo> stateProvider,
      Provider<VisualsInfo> handlerProvider,
      Provider<Observable<MotionEvent>> eventsProvider, Provider<RipplesViewModel> clockProvider,
      Provider<GesturePlaybackModel.Holder> gestureProvider) {
    // Dependency order follows the constructor. SessionInfo and VisualsInfo come from their own
    // providers, each resolved once per call, so a non-shared binding gives every executor factory
    // its own copies.
    return new IntentExecutorFactory(timerProvider.get(), stateProvider.get(), handlerProvider.get(), eventsProvider.get(), clockProvider.get(), gestureProvider.get());
  }

  public static TouchEventFactory create(Provider<Windows> timerProvider,
      Provider<SessionInfo> stateProvider, Provider<VisualsInfo> handlerProvider,
      Provider<Observable<MotionEvent>> eventsProvider, Provider<RipplesViewModel> clockProvider,
      Provider<GesturePlaybackModel.Holder> gestureProvider) {
    return new TouchEventFactory(timerProvider, stateProvider, handlerProvider, eventsProvider, clockProvider, gestureProvider);
  }
}
