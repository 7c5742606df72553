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
public final class ServiceFactory implements Factory<EdgeActionsModel> {
  private final Provider<ReachabilityConfig> recorderProvider;

  private final Provider<RipplesViewModel> resultProvider;

  private final Provider<SessionHapticFeedback> configProvider;

  private final Provider<EdgeActionsCallback> actionProvider;

  private final Provider<SessionInfo> eventProvider;

  private final Provider<EdgeInfo> stateProvider;

  /**
   * All six parameter types differ, so reordering these arguments fails to compile instead of
   * silently misrouting a dependency.
   */
  public ServiceFactory(Provider<ReachabilityConfig> recorderProvider,
      Provider<RipplesViewModel> resultProvider, Provider<SessionHapticFeedback> configProvider,
      Provider<EdgeActionsCallback> actionProvider, Provider<SessionInfo> eventProvider,
      Provider<EdgeInfo> stateProvider) {
    this.recorderProvider = recorderProvider;
    this.resultProvider = resultProvider;
    this.configProvider = configProvider;
    this.actionProvider = actionProvider;
    this.eventProvider = eventProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public EdgeActionsModel get() {
    return newInstance(recorderProvider, resultProvider, configProvider, actionProvider, eventProvider, stateProvider);
  }

  public static EdgeActionsModel newInstance(Provider<ReachabilityConfig> recorderProvider,
      Provider<RipplesViewModel> resultProvider, Provider<SessionHapticFeedback> configProvider,
      Provider<EdgeActionsCallback> actionProvider, Provider<SessionInfo> eventProvider,
      Provider<EdgeInfo> stateProvider) {
    // stateProvider is queried directly here, while EdgeActionsCallback is also built with an
    // EdgeInfo. The model and its callback hold the same EdgeInfo only if the provider returns a
    // shared instance.
    return new EdgeActionsModel(recorderProvider.get(), resultProvider.get(), configProvider.get(), actionProvider.get(), eventProvider.get(), stateProvider.get());
  }

  public static ServiceFactory create(Provider<ReachabilityConfig> recorderProvider,
      Provider<RipplesViewModel> resultProvider, Provider<SessionHapticFeedback> configProvider,
      Provider<EdgeActionsCallback> actionProvider, Provider<SessionInfo> eventProvider,
      Provider<EdgeInfo> stateProvider) {
    return new ServiceFactory(recorderProvider, resultProvider, configProvider, actionProvider, eventProvider, stateProvider);
  }
}
