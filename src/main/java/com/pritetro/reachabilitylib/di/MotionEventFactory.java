package com.pritetro.reachabilitylib.di;

import android.view.MotionEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This supplies the session's starting MotionEvent. With no provider behind it, each get() returns
 * whatever startMotionEvent() gives at that moment.
 */
public final class MotionEventFactory implements Factory {
  private final SessionModule module;

  public MotionEventFactory(SessionModule module) {
    this.module = module;
  }

  public MotionEvent get() {
    return provideMotionEvent(module);
  }

  public static MotionEventFactory create(SessionModule module) {
    return new MotionEventFactory(module);
  }

  public static MotionEvent provideMotionEvent(SessionModule instance) {
    return provideNonNullMotionEvent(instance);
  }

  /**
   * The event is passed to checkNotNull with a message stating that this provider must not yield null.
   */
  public static MotionEvent provideNonNullMotionEvent(SessionModule instance) {
    return Preconditions.checkNotNull(instance.startMotionEvent(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
