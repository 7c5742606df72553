/*
 * Supplies a GesturePlaybackModel.Holder to the injection graph by asking CycleModule for one each
 * time get() runs. get() passes the stored module and CursorView provider to
 * getGesturePlaybackModelHolder, which resolves the view and hands it to
 * provideGesturePlaybackModelHolder for the null check. Nothing is cached, so repeated get() calls
 * yield whatever the module returns each time.
 */
package com.pritetro.reachabilitylib.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.pritetro.reachabilitylib.cursor.CursorView;
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel.Holder;
import javax.inject.Provider;

/**
 * This yields a Holder, built by CycleModule.gesturePlaybackModelHolder from a CursorView. The CursorView
 * is obtained from its provider on every get().
 */
public final class GesturePlaybackModelHolderFactory implements Factory {
  private final CycleModule module;

  private final Provider<CursorView> cursorViewProvider;

  public GesturePlaybackModelHolderFactory(CycleModule module,
      Provider<CursorView> cursorViewProvider) {
    this.module = module;
    this.cursorViewProvider = cursorViewProvider;
  }

  public Holder get() {
    return getGesturePlaybackModelHolder(module, cursorViewProvider);
  }

  public static GesturePlaybackModelHolderFactory create(CycleModule module,
      Provider<CursorView> cursorViewProvider) {
    return new GesturePlaybackModelHolderFactory(module, cursorViewProvider);
  }

  /**
   * The module result is passed to checkNotNull with a message stating that this provider must not yield
   * null.
   */
  public static Holder provideGesturePlaybackModelHolder(CycleModule instance, CursorView cursorView) {
    return Preconditions.checkNotNull(instance.gesturePlaybackModelHolder(cursorView), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolving the CursorView here rather than in the constructor puts off any failure of that
   * provider until a Holder is actually requested.
   */
  public static Holder getGesturePlaybackModelHolder(CycleModule instance, Provider<CursorView> cursorViewProvider) {
    return provideGesturePlaybackModelHolder(instance, cursorViewProvider.get());
  }
}
