package com.pritetro.reachabilitylib.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.pritetro.base.service.BaseNuiService;
import com.pritetro.reachabilitylib.swipepad.AccessibilityItemFinder;
import javax.inject.Provider;

/**
 * Despite the name, this yields an AccessibilityItemFinder, built by
 * CycleModule.clickableItemFinder from a BaseNuiService. The service is obtained from its
 * provider on every get().
 */
public final class ReachabilityConfigFactory implements Factory {
  private final CycleModule module;

  private final Provider<BaseNuiService> configProvider;

  public ReachabilityConfigFactory(CycleModule module,
      Provider<BaseNuiService> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public AccessibilityItemFinder get() {
    return getReachabilityConfig(module, configProvider);
  }

  public static ReachabilityConfigFactory create(CycleModule module,
      Provider<BaseNuiService> configProvider) {
    return new ReachabilityConfigFactory(module, configProvider);
  }

  /**
   * The finder is passed to checkNotNull with a message stating that this provider must not yield null.
   */
  public static AccessibilityItemFinder provideReachabilityConfig(CycleModule instance,
      BaseNuiService reachabilityConfig) {
    return Preconditions.checkNotNull(instance.clickableItemFinder(reachabilityConfig), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccessibilityItemFinder getReachabilityConfig(CycleModule instance,
      Provider<BaseNuiService> configProvider) {
    return provideReachabilityConfig(instance, configProvider.get());
  }
}
