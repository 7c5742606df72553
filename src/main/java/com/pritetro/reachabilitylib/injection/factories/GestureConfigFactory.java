package com.pritetro.reachabilitylib.injection.factories;

import dagger.internal.Factory;

import android.view.ViewConfiguration;

import com.pritetro.ankoba.abstractions.DisplayDensity;
import com.pritetro.ankoba.abstractions.RealDisplayResolution;
import com.pritetro.reachabilitylib.settings.model.ReachabilitySessionPreferences;

import javax.inject.Provider;

/**
 * Assembles a SessionInfo from six providers. None of them is called until get(), so each instance
 * gets the values current at that moment.
 */
public final class GestureConfigFactory implements Factory<SessionInfo> {
  private final Provider<Boolean> enabledProvider;

  private final Provider<Boolean> visibleProvider;

  private final Provider<DisplayDensity> handlerProvider;

  private final Provider<ViewConfiguration> viewConfigProvider;

  private final Provider<RealDisplayResolution> listenerProvider;

  private final Provider<ReachabilitySessionPreferences> settingsProvider;

  /**
   * The two Boolean providers share a type. Swapping enabledProvider and visibleProvider here or
   * in create still compiles, so keep the order aligned with SessionInfo's constructor.
   */
  public GestureConfigFactory(Provider<Boolean> enabledProvider,
      Provider<Boolean> visibleProvider, Provider<DisplayDensity> handlerProvider,
      Provider<ViewConfiguration> viewConfigProvider,
      Provider<RealDisplayResolution> listenerProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider) {
    this.enabledProvider = enabledProvider;
    this.visibleProvider = visibleProvider;
    this.handlerProvider = handlerProvider;
    this.viewConfigProvider = viewConfigProvider;
    this.listenerProvider = listenerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SessionInfo get() {
    return newInstance(enabledProvider, visibleProvider, handlerProvider, viewConfigProvider, listenerProvider, settingsProvider);
  }

  public static SessionInfo newInstance(Provider<Boolean> enabledProvider,
      Provider<Boolean> visibleProvider, Provider<DisplayDensity> handlerProvider,
      Provider<ViewConfiguration> viewConfigProvider,
      Provider<RealDisplayResolution> listenerProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider) {
    // Arguments are evaluated left to right. An exception from any provider stops construction
    // before the later providers are queried.
    return new SessionInfo(enabledProvider.get(), visibleProvider.get(), handlerProvider.get(), viewConfigProvider.get(), listenerProvider.get(), settingsProvider.get());
  }

  public static GestureConfigFactory create(Provider<Boolean> enabledProvider,
      Provider<Boolean> visibleProvider, Provider<DisplayDensity> handlerProvider,
      Provider<ViewConfiguration> viewConfigProvider,
      Provider<RealDisplayResolution> listenerProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider) {
    return new GestureConfigFactory(enabledProvider, visibleProvider, handlerProvider, viewConfigProvider, listenerProvider, settingsProvider);
  }
}
