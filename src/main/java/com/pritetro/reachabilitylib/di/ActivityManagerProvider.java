/*
 * Adapts ReachabilityModule.provideActivityManager() to Dagger's Factory interface so a component
 * can hand out an ActivityManager. get() delegates through provideActivityManager to
 * provideActivityManagerNonNull. That call reaches the module on every request, caches nothing,
 * and rejects a null result with NullPointerException.
 */
package com.pritetro.reachabilitylib.di;

import android.app.ActivityManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityManagerProvider implements Factory<ActivityManager> {
  private final ReachabilityModule module;

  public ActivityManagerProvider(ReachabilityModule module) {
    this.module = module;
  }

  @Override
  public ActivityManager get() {
    return provideActivityManager(module);
  }

  public static ActivityManager provideActivityManager(ReachabilityModule instance) {
    return provideActivityManagerNonNull(instance);
  }

  public static ActivityManagerProvider create(ReachabilityModule module) {
    return new ActivityManagerProvider(module);
  }

  /**
   * ReachabilityComponent passes activityManagerProvider to the cycle-level CycleCompletable
   * factory.
   */
  public static ActivityManager provideActivityManagerNonNull(ReachabilityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideActivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
