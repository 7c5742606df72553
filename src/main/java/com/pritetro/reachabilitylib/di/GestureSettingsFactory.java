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
public final class GestureSettingsFactory implements Factory {
  private final CycleModule module;

  private final Provider<CursorView> cursorViewProvider;

  public GestureSettingsFactory(CycleModule module,
      Provider<CursorView> cursorViewProvider) {
    this.module = module;
    this.cursorViewProvider = cursorViewProvider;
  }

  public Holder get() {
    return getGestureSettings(module, cursorViewProvider);
  }

  public static GestureSettingsFactory create(CycleModule module,
      Provider<CursorView> cursorViewProvider) {
    return new GestureSettingsFactory(module, cursorViewProvider);
  }

  /**
   * The module result is passed to checkNotNull with a message stating that this provider must not yield
   * null.
   */
  public static Holder provideGestureSettings(CycleModule instance, CursorView cursorView) {
    return Preconditions.checkNotNull(instance.gesturePlaybackModelHolder(cursorView), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Holder getGestureSettings(CycleModule instance, Provider<CursorView> cursorViewProvider) {
    return provideGestureSettings(instance, cursorViewProvider.get());
  }
}
