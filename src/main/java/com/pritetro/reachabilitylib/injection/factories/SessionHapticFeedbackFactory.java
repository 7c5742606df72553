/*
 * Supplies SessionHapticFeedback objects to the graph, built from a TrackerView and the session
 * preferences. The constructor and create only store the two providers; get() passes them to
 * newInstance, which resolves both and calls the SessionHapticFeedback constructor.
 */
package com.pritetro.reachabilitylib.injection.factories;

import dagger.internal.Factory;

import com.pritetro.reachabilitylib.settings.model.ReachabilitySessionPreferences;
import com.pritetro.reachabilitylib.di.sensor.TrackerView;

import javax.inject.Provider;

/**
 * Builds a new SessionHapticFeedback on every get(). Nothing is cached here, so any sharing has to
 * come from the providers or from the binding that wraps this factory.
 */
public final class SessionHapticFeedbackFactory implements Factory<SessionHapticFeedback> {
  /**
   * If this provider is backed by TrackerViewFactory without caching, each get() here also builds
   * a new TrackerView.
   */
  private final Provider<TrackerView> trackerViewProvider;

  private final Provider<ReachabilitySessionPreferences> settingsProvider;

  public SessionHapticFeedbackFactory(Provider<TrackerView> trackerViewProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider) {
    this.trackerViewProvider = trackerViewProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SessionHapticFeedback get() {
    return newInstance(trackerViewProvider, settingsProvider);
  }

  public static SessionHapticFeedback newInstance(
      Provider<TrackerView> trackerViewProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider) {
    // Each provider is queried once per call, TrackerView first, matching the constructor's
    // parameter order.
    return new SessionHapticFeedback(trackerViewProvider.get(), settingsProvider.get());
  }

  /**
   * create resolves nothing, so a failing provider only shows up when get() runs.
   */
  public static SessionHapticFeedbackFactory create(Provider<TrackerView> trackerViewProvider,
      Provider<ReachabilitySessionPreferences> settingsProvider) {
    return new SessionHapticFeedbackFactory(trackerViewProvider, settingsProvider);
  }
}
