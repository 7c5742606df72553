/*
 * Turns ReachabilityPrefs into an Observable by handing them to ReachabilityModule.observePrefs.
 * get() first pulls prefs from settingsProvider, then passes them to provideObservableSettings,
 * which rejects a null Observable with NullPointerException. The Observable is not cached, so
 * every get() calls observePrefs again.
 */
package com.pritetro.reachabilitylib.di;

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ObservableSettingsProvider implements Factory<io.reactivex.Observable<ReachabilityPrefs>> {
  private final ReachabilityModule module;

  /**
   * In ReachabilityComponent this is the DoubleCheck-wrapped settings provider, so repeated get()
   * calls hand observePrefs the same ReachabilityPrefs object.
   */
  private final Provider<ReachabilityPrefs> settingsProvider;

  public ObservableSettingsProvider(ReachabilityModule module, Provider<ReachabilityPrefs> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public io.reactivex.Observable<ReachabilityPrefs> get() {
    return provideObservableSettingsFromProvider(module, settingsProvider);
  }

  public static io.reactivex.Observable<ReachabilityPrefs> provideObservableSettings(
      ReachabilityModule instance, ReachabilityPrefs prefs) {
    return Preconditions.checkNotNull(
        instance.observePrefs(prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static io.reactivex.Observable<ReachabilityPrefs> provideObservableSettingsFromProvider(
      ReachabilityModule instance, Provider<ReachabilityPrefs> settingsProvider) {
    // settingsProvider.get() runs before the module call, so a failure while loading prefs
    // surfaces before observePrefs is reached.
    return provideObservableSettings(instance, settingsProvider.get());
  }

  public static ObservableSettingsProvider create(
      ReachabilityModule module, Provider<ReachabilityPrefs> settingsProvider) {
    return new ObservableSettingsProvider(module, settingsProvider);
  }
}
