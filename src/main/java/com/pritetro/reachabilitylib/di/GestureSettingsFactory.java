package com.pritetro.reachabilitylib.di;

import a.a.b_2;
import a.a.e;
import com.pritetro.reachabilitylib.cursor.CursorView;
import com.pritetro.reachabilitylib.cursor.Holder;
import javax.a.a_2;

/**
 * This yields a Holder, built by CycleModule.provideCursorView from a CursorView. The CursorView
 * is obtained from its provider on every get().
 */
public final class GestureSettingsFactory implements b_2 {
  private final CycleModule module;

  private final a_2<CursorView> settingsProvider;

  public GestureSettingsFactory(CycleModule module,
      a_2<CursorView> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public Holder get() {
    return getGestureSettings(module, settingsProvider);
  }

  @Override
  public Object d() {
    return get();
  }

  public static GestureSettingsFactory create(CycleModule module,
      a_2<CursorView> settingsProvider) {
    return new GestureSettingsFactory(module, settingsProvider);
  }

  /**
   * The module result is passed to e.a with a message stating that this provider must not yield
   * null.
   */
  public static Holder provideGestureSettings(CycleModule instance, CursorView settings) {
    return e.a(instance.provideCursorView(settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Holder getGestureSettings(CycleModule instance, a_2<CursorView> settingsProvider) {
    return provideGestureSettings(instance, settingsProvider.d());
  }
}
