package com.pritetro.reachabilitylib.di;

import a.a.b_2;
import a.a.e;
import com.pritetro.base.service.BaseNuiService;
import com.pritetro.reachabilitylib.swipepad.AccessibilityItemFinder;
import javax.a.a_2;

/**
 * Despite the name, this yields an AccessibilityItemFinder, built by
 * CycleModule.provideClickableItemFinder from a BaseNuiService. The service is obtained from its
 * provider on every get().
 */
public final class ReachabilityConfigFactory implements b_2 {
  private final CycleModule module;

  private final a_2<BaseNuiService> configProvider;

  public ReachabilityConfigFactory(CycleModule module,
      a_2<BaseNuiService> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public AccessibilityItemFinder get() {
    return getReachabilityConfig(module, configProvider);
  }

  @Override
  public Object d() {
    return get();
  }

  public static ReachabilityConfigFactory create(CycleModule module,
      a_2<BaseNuiService> configProvider) {
    return new ReachabilityConfigFactory(module, configProvider);
  }

  /**
   * The finder is passed to e.a with a message stating that this provider must not yield null.
   */
  public static AccessibilityItemFinder provideReachabilityConfig(CycleModule instance,
      BaseNuiService reachabilityConfig) {
    return e.a(instance.provideClickableItemFinder(reachabilityConfig), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccessibilityItemFinder getReachabilityConfig(CycleModule instance,
      a_2<BaseNuiService> configProvider) {
    return provideReachabilityConfig(instance, configProvider.d());
  }
}
