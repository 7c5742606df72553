/*
 * Dagger factory that builds a SwipePadGestureDetector.Factory from a motion event stream and a
 * ViewConfiguration. create() only stores the two providers. get() and the static newInstance()
 * both build through the same path, so a caller holding providers can skip the wrapper.
 */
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
public final class SwipePadGestureDetectorFactoryFactory implements Factory {
  private final Provider<Observable<MotionEvent>> motionEventsProvider;

  private final Provider<ViewConfiguration> viewConfigurationProvider;

  public SwipePadGestureDetectorFactoryFactory(
      Provider<Observable<MotionEvent>> motionEventsProvider,
      Provider<ViewConfiguration> viewConfigurationProvider) {
    this.motionEventsProvider = motionEventsProvider;
    this.viewConfigurationProvider = viewConfigurationProvider;
  }

  public SwipePadGestureDetector.Factory get() {
    return newInstance(motionEventsProvider, viewConfigurationProvider);
  }

  public static SwipePadGestureDetectorFactoryFactory create(Provider<Observable<MotionEvent>> motionEventsProvider,
      Provider<ViewConfiguration> viewConfigurationProvider) {
    return new SwipePadGestureDetectorFactoryFactory(motionEventsProvider, viewConfigurationProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the motion event stream is obtained before the
   * view configuration.
   */
  public static SwipePadGestureDetector.Factory newInstance(
      Provider<Observable<MotionEvent>> motionEventsProvider, Provider<ViewConfiguration> viewConfigurationProvider) {
    // Both providers are read once here and the values are passed in, so later changes in what the
    // providers return do not reach this factory.
    return new SwipePadGestureDetector.Factory(motionEventsProvider.get(), viewConfigurationProvider.get());
  }
}
