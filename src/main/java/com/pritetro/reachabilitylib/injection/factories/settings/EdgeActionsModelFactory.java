/*
 * Holds six providers and, on each get(), takes one value from each and passes them in constructor
 * order to a new EdgeActionsModel. create() only wraps the providers, while the static
 * newInstance() does the resolving and can run without a factory object. Nothing is cached, so
 * whether two models share a RipplesViewModel, SessionInfo or EdgeInfo depends entirely on the
 * providers passed in.
 */
package com.pritetro.reachabilitylib.injection.factories.settings;

import dagger.internal.Factory;

import com.pritetro.reachabilitylib.config.ReachabilityConfig;
import com.pritetro.reachabilitylib.injection.factories.SessionHapticFeedback;
import com.pritetro.reachabilitylib.injection.factories.SessionInfo;
import com.pritetro.reachabilitylib.ripples.RipplesViewModel;

import javax.inject.Provider;

/**
 * Builds EdgeActionsModel from config, ripples model, haptics, callback, session info and
 * EdgeInfo, creating a new model per get().
 */
public final class EdgeActionsModelFactory implements Factory<EdgeActionsModel> {
  private final Provider<ReachabilityConfig> reachabilityConfigProvider;

  /**
   * Supplies the RipplesViewModel on which the model shows edge-action ripples.
   */
  private final Provider<RipplesViewModel> resultProvider;

  private final Provider<SessionHapticFeedback> hapticFeedbackProvider;

  /**
   * Supplies the EdgeActionsCallback, the model's fourth constructor argument, which receives the
   * top and side actions.
   */
  private final Provider<EdgeActionsCallback> actionProvider;

  /**
   * Supplies the SessionInfo from which the model reads tracking, cursor and screen bounds on
   * every event.
   */
  private final Provider<SessionInfo> eventProvider;

  /**
   * Supplies the EdgeInfo that gives the model its trigger distance and both edge actions.
   */
  private final Provider<EdgeInfo> stateProvider;

  /**
   * All six parameter types differ, so reordering these arguments fails to compile instead of
   * silently misrouting a dependency.
   */
  public EdgeActionsModelFactory(Provider<ReachabilityConfig> reachabilityConfigProvider,
      Provider<RipplesViewModel> resultProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider,
      Provider<EdgeActionsCallback> actionProvider, Provider<SessionInfo> eventProvider,
      Provider<EdgeInfo> stateProvider) {
    this.reachabilityConfigProvider = reachabilityConfigProvider;
    this.resultProvider = resultProvider;
    this.hapticFeedbackProvider = hapticFeedbackProvider;
    this.actionProvider = actionProvider;
    this.eventProvider = eventProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public EdgeActionsModel get() {
    // Passes the providers rather than values, so each get() resolves all six again inside
    // newInstance.
    return newInstance(reachabilityConfigProvider, resultProvider, hapticFeedbackProvider, actionProvider, eventProvider, stateProvider);
  }

  public static EdgeActionsModel newInstance(Provider<ReachabilityConfig> reachabilityConfigProvider,
      Provider<RipplesViewModel> resultProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider,
      Provider<EdgeActionsCallback> actionProvider, Provider<SessionInfo> eventProvider,
      Provider<EdgeInfo> stateProvider) {
    // stateProvider is queried directly here, while EdgeActionsCallback is also built with an
    // EdgeInfo. The model and its callback hold the same EdgeInfo only if the provider returns a
    // shared instance.
    return new EdgeActionsModel(reachabilityConfigProvider.get(), resultProvider.get(), hapticFeedbackProvider.get(), actionProvider.get(), eventProvider.get(), stateProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static EdgeActionsModelFactory create(Provider<ReachabilityConfig> reachabilityConfigProvider,
      Provider<RipplesViewModel> resultProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider,
      Provider<EdgeActionsCallback> actionProvider, Provider<SessionInfo> eventProvider,
      Provider<EdgeInfo> stateProvider) {
    return new EdgeActionsModelFactory(reachabilityConfigProvider, resultProvider, hapticFeedbackProvider, actionProvider, eventProvider, stateProvider);
  }
}
