/*
 * Supplies EdgeActionsCallback objects to the graph. The constructor and create store the two
 * providers; get() forwards them to newInstance, which resolves the GlobalActionPerformer first
 * and the EdgeInfo second and builds a new callback from them.
 */
package com.pritetro.reachabilitylib.injection.factories.settings;

import dagger.internal.Factory;

import com.pritetro.accessibility.gesture.GlobalActionPerformer;

import javax.inject.Provider;

/**
 * Wires a GlobalActionPerformer and an EdgeInfo into a new EdgeActionsCallback on each get().
 */
public final class EdgeActionsCallbackFactory implements Factory<EdgeActionsCallback> {
  /**
   * If this provider is GlobalActionPerformerProvider, each resolution asks ReachabilityModule
   * again unless that binding is cached.
   */
  private final Provider<GlobalActionPerformer> globalActionPerformerProvider;

  private final Provider<EdgeInfo> edgeInfoProvider;

  public EdgeActionsCallbackFactory(Provider<GlobalActionPerformer> globalActionPerformerProvider,
      Provider<EdgeInfo> edgeInfoProvider) {
    this.globalActionPerformerProvider = globalActionPerformerProvider;
    this.edgeInfoProvider = edgeInfoProvider;
  }

  /**
   * Each get() returns a distinct callback, even if both providers hand back the same instances.
   */
  @Override
  public EdgeActionsCallback get() {
    return newInstance(globalActionPerformerProvider, edgeInfoProvider);
  }

  public static EdgeActionsCallback newInstance(
      Provider<GlobalActionPerformer> globalActionPerformerProvider, Provider<EdgeInfo> edgeInfoProvider) {
    // Both providers are queried only here, so a failing provider surfaces when get() is called,
    // not when create() runs.
    return new EdgeActionsCallback(globalActionPerformerProvider.get(), edgeInfoProvider.get());
  }

  public static EdgeActionsCallbackFactory create(Provider<GlobalActionPerformer> globalActionPerformerProvider,
      Provider<EdgeInfo> edgeInfoProvider) {
    return new EdgeActionsCallbackFactory(globalActionPerformerProvider, edgeInfoProvider);
  }
}
