package com.pritetro.reachabilitylib.injection.factories.settings;

import dagger.internal.Factory;

import com.pritetro.accessibility.gesture.GlobalActionPerformer;

import javax.inject.Provider;

/**
 * Wires a GlobalActionPerformer and an EdgeInfo into a new EdgeActionsCallback on each get().
 */
public final class EdgeActionsCallbackFactory implements Factory<EdgeActionsCallback> {
  private final Provider<GlobalActionPerformer> sourceProvider;

  private final Provider<EdgeInfo> stateProvider;

  public EdgeActionsCallbackFactory(Provider<GlobalActionPerformer> sourceProvider,
      Provider<EdgeInfo> stateProvider) {
    this.sourceProvider = sourceProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public EdgeActionsCallback get() {
    return newInstance(sourceProvider, stateProvider);
  }

  public static EdgeActionsCallback newInstance(
      Provider<GlobalActionPerformer> sourceProvider, Provider<EdgeInfo> stateProvider) {
    // Both providers are queried only here, so a failing provider surfaces when get() is called,
    // not when create() runs.
    return new EdgeActionsCallback(sourceProvider.get(), stateProvider.get());
  }

  public static EdgeActionsCallbackFactory create(Provider<GlobalActionPerformer> sourceProvider,
      Provider<EdgeInfo> stateProvider) {
    return new EdgeActionsCallbackFactory(sourceProvider, stateProvider);
  }
}
