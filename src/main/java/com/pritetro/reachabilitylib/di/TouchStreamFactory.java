package com.pritetro.reachabilitylib.di;

import android.view.MotionEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.pritetro.reachabilitylib.suse.cycle.windows.Windows;
import io.reactivex.Observable;
import javax.inject.Provider;

/**
 * This yields the MotionEvent stream from CycleModule.rxMotionEvents. Its input is a
 * Windows, the type that ReachabilityFactory builds, obtained afresh on each get().
 */
public final class TouchStreamFactory implements Factory {
  private final CycleModule module;

  private final Provider<Windows> windowsProvider;

  public TouchStreamFactory(CycleModule module,
      Provider<Windows> windowsProvider) {
    this.module = module;
    this.windowsProvider = windowsProvider;
  }

  public Observable<MotionEvent> get() {
    return getTouchStream(module, windowsProvider);
  }

  public static TouchStreamFactory create(CycleModule module,
      Provider<Windows> windowsProvider) {
    return new TouchStreamFactory(module, windowsProvider);
  }

  /**
   * The stream is passed to checkNotNull with a message stating that this provider must not yield null.
   */
  public static Observable<MotionEvent> provideTouchStream(CycleModule instance,
      Windows windows) {
    return Preconditions.checkNotNull(instance.rxMotionEvents(windows), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Observable<MotionEvent> getTouchStream(CycleModule instance,
      Provider<Windows> windowsProvider) {
    return provideTouchStream(instance, windowsProvider.get());
  }
}
