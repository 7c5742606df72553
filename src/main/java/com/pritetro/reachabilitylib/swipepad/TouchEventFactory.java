package com.pritetro.reachabilitylib.swipepad;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import dagger.internal.Factory;
import io.reactivex.Observable;
import javax.inject.Provider;

/**
 * Every get() asks both providers again and builds a new SwipePadGestureDetector.Factory. Nothing
 * is cached here, so any sharing depends on how the providers behave.
 */
public final class TouchEventFactory implements Factory {
  private final Provider<Observable<MotionEvent>> motionEventProvider;

  private final Provider<ViewConfiguration> viewConfigurationProvider;

  public TouchEventFactory(
      Provider<Observable<MotionEvent>> motionEventProvider,
      Provider<ViewConfiguration> viewConfigurationProvider) {
    this.motionEventProvider = motionEventProvider;
    this.viewConfigurationProvider = viewConfigurationProvider;
  }

  public SwipePadGestureDetector.Factory get() {
    return newInstance(motionEventProvider, viewConfigurationProvider);
  }

  public static TouchEventFactory create(Provider<Observable<MotionEvent>> motionEventProvider,
      Provider<ViewConfiguration> viewConfigurationProvider) {
    return new TouchEventFactory(motionEventProvider, viewConfigurationProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the motion event stream is obtained before the
   * view configuration.
   */
  public static SwipePadGestureDetector.Factory newInstance(
      Provider<Observable<MotionEvent>> motionEventProvider, Provider<ViewConfiguration> viewConfigurationProvider) {
    return new SwipePadGestureDetector.Factory(motionEventProvider.get(), viewConfigurationProvider.get());
  }
}
