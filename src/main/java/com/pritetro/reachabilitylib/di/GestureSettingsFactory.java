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

  private final Provider<CursorView> settingsProvider;

  public GestureSettingsFactory(CycleModule module,
      Provider<CursorView> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public Holder get() {
    return getGestureSettings(module, settingsProvider);
  }

  public static GestureSettingsFactory create(CycleModule module,
      Provider<CursorView> settingsProvider) {
    return new GestureSettingsFactory(module, settingsProvider);
  }

  /**
   * The module result is passed to checkNotNull with a message stating that this provider must not yield
   * null.
   */
  public static Holder provideGestureSettings(CycleModule instance, CursorView settings) {
    return Preconditions.checkNotNull(instance.gesturePlaybackModelHolder(settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Holder getGestureSettings(CycleModule instance, Provider<CursorView> settingsProvider) {
    return provideGestureSettings(instance, settingsProvider.get());
  }
}
