/*
 * Supplies the AccessibilityItemFinder binding. get() passes the module and the service provider
 * to getAccessibilityItemFinder, which resolves the service and hands it to
 * provideAccessibilityItemFinder, where CycleModule.clickableItemFinder builds the finder.
 * create() mirrors the constructor. Nothing is cached here, so whether finders are shared depends
 * on the module method.
 */
package com.pritetro.reachabilitylib.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.pritetro.base.service.BaseNuiService;
import com.pritetro.reachabilitylib.swipepad.AccessibilityItemFinder;
import javax.inject.Provider;

/**
 * Yields an AccessibilityItemFinder, built by CycleModule.clickableItemFinder from a
 * BaseNuiService. The service is obtained from its provider on every get().
 */
public final class AccessibilityItemFinderFactory implements Factory {
  private final CycleModule module;

  private final Provider<BaseNuiService> nuiServiceProvider;

  public AccessibilityItemFinderFactory(CycleModule module,
      Provider<BaseNuiService> nuiServiceProvider) {
    this.module = module;
    this.nuiServiceProvider = nuiServiceProvider;
  }

  /**
   * Returns the finder type directly, even though the raw Factory interface is implemented.
   */
  public AccessibilityItemFinder get() {
    return getAccessibilityItemFinder(module, nuiServiceProvider);
  }

  public static AccessibilityItemFinderFactory create(CycleModule module,
      Provider<BaseNuiService> nuiServiceProvider) {
    return new AccessibilityItemFinderFactory(module, nuiServiceProvider);
  }

  /**
   * The finder is passed to checkNotNull with a message stating that this provider must not yield null.
   */
  public static AccessibilityItemFinder provideAccessibilityItemFinder(CycleModule instance,
      BaseNuiService nuiService) {
    // A null finder fails here with NullPointerException, before any consumer receives it.
    return Preconditions.checkNotNull(instance.clickableItemFinder(nuiService), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccessibilityItemFinder getAccessibilityItemFinder(CycleModule instance,
      Provider<BaseNuiService> nuiServiceProvider) {
    return provideAccessibilityItemFinder(instance, nuiServiceProvider.get());
  }
}
