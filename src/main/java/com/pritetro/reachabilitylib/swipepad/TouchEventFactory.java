package com.pritetro.reachabilitylib.swipepad;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import a.a.b_2;
import io.reactivex.m;
import javax.a.a_2;

/**
 * Every get() asks both providers again and builds a new SwipePadGestureDetector.Factory. Nothing
 * is cached here, so any sharing depends on how the providers behave.
 */
public final class TouchEventFactory implements b_2 {
  private final a_2<m<MotionEvent>> motionEventProvider;

  private final a_2<ViewConfiguration> viewConfigurationProvider;

  public TouchEventFactory(
      a_2<m<MotionEvent>> motionEventProvider,
      a_2<ViewConfiguration> viewConfigurationProvider) {
    this.motionEventProvider = motionEventProvider;
    this.viewConfigurationProvider = viewConfigurationProvider;
  }

  public SwipePadGestureDetector.Factory get() {
    return newInstance(motionEventProvider, viewConfigurationProvider);
  }

  @Override
  public Object d() {
    return get();
  }

  public static TouchEventFactory create(a_2<m<MotionEvent>> motionEventProvider,
      a_2<ViewConfiguration> viewConfigurationProvider) {
    return new TouchEventFactory(motionEventProvider, viewConfigurationProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the motion event stream is obtained before the
   * view configuration.
   */
  public static SwipePadGestureDetector.Factory newInstance(
      a_2<m<MotionEvent>> motionEventProvider, a_2<ViewConfiguration> viewConfigurationProvider) {
    return new SwipePadGestureDetector.Factory(motionEventProvider.d(), viewConfigurationProvider.d());
  }
}
