package com.pritetro.reachabilitylib.di;

import android.view.MotionEvent;

import a.a.b_2;
import a.a.e;
import com.pritetro.reachabilitylib.touchability.CycleCoordinator;
import io.reactivex.m;
import javax.a.a_2;

/**
 * This yields the MotionEvent stream from CycleModule.provideRxMotionEvents. Its input is a
 * CycleCoordinator, the type that ReachabilityFactory builds, obtained afresh on each get().
 */
public final class TouchStreamFactory implements b_2 {
  private final CycleModule module;

  private final a_2<CycleCoordinator> touchSourceProvider;

  public TouchStreamFactory(CycleModule module,
      a_2<CycleCoordinator> touchSourceProvider) {
    this.module = module;
    this.touchSourceProvider = touchSourceProvider;
  }

  public m<MotionEvent> get() {
    return getTouchStream(module, touchSourceProvider);
  }

  @Override
  public Object d() {
    return get();
  }

  public static TouchStreamFactory create(CycleModule module,
      a_2<CycleCoordinator> touchSourceProvider) {
    return new TouchStreamFactory(module, touchSourceProvider);
  }

  /**
   * The stream is passed to e.a with a message stating that this provider must not yield null.
   */
  public static m<MotionEvent> provideTouchStream(CycleModule instance,
      CycleCoordinator touchSource) {
    return e.a(instance.provideRxMotionEvents(touchSource), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static m<MotionEvent> getTouchStream(CycleModule instance,
      a_2<CycleCoordinator> touchSourceProvider) {
    return provideTouchStream(instance, touchSourceProvider.d());
  }
}
