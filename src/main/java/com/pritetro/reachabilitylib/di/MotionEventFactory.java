package com.pritetro.reachabilitylib.di;

import android.view.MotionEvent;

import a.a.b_2;
import a.a.e;

/**
 * This supplies the session's starting MotionEvent. With no provider behind it, each get() returns
 * whatever getStartMotionEvent() gives at that moment.
 */
public final class MotionEventFactory implements b_2 {
  private final SessionModule module;

  public MotionEventFactory(SessionModule module) {
    this.module = module;
  }

  public MotionEvent get() {
    return provideMotionEvent(module);
  }

  @Override
  public Object d() {
    return get();
  }

  public static MotionEventFactory create(SessionModule module) {
    return new MotionEventFactory(module);
  }

  public static MotionEvent provideMotionEvent(SessionModule instance) {
    return provideNonNullMotionEvent(instance);
  }

  /**
   * The event is passed to e.a with a message stating that this provider must not yield null.
   */
  public static MotionEvent provideNonNullMotionEvent(SessionModule instance) {
    return e.a(instance.getStartMotionEvent(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
