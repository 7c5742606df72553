/*
 * Builds CycleInfo.Behavior objects for the Dagger graph from four providers: one for the
 * BaseNuiService, one for the WindowManager, one for an Observable of Configuration and one for an
 * Observable of ReachabilityPrefs. provide() and get() pass the stored providers to the static
 * createComponent, which resolves them and calls the constructor, and create() mirrors the
 * constructor.
 */
package com.pritetro.reachabilitylib.cycle;

import android.content.res.Configuration;
import android.view.WindowManager;

import com.pritetro.base.service.BaseNuiService;
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;

import dagger.internal.Factory;
import io.reactivex.Observable;
import javax.inject.Provider;

// Builds a CycleInfo.Behavior from its providers.
public final class CycleInfoBehaviorFactory implements Factory {
   /**
    * Each field is named for what its provider yields, but holds the provider itself, resolved
    * only inside createComponent.
    */
   private final Provider<BaseNuiService> service;
   private final Provider<WindowManager> windowManager;
   private final Provider<Observable<Configuration>> configurations;
   private final Provider<Observable<ReachabilityPrefs>> settingsEvents;

   /**
    * Stores the providers without resolving any of them.
    */
   public CycleInfoBehaviorFactory(Provider<BaseNuiService> service, Provider<WindowManager> windowManager, Provider<Observable<Configuration>> configurations, Provider<Observable<ReachabilityPrefs>> settingsEvents) {
      this.service = service;
      this.windowManager = windowManager;
      this.configurations = configurations;
      this.settingsEvents = settingsEvents;
   }

   /**
    * Each provider is resolved once per call, in argument order, and its value is passed by
    * position into the CycleInfo.Behavior constructor. Whether the window manager or the streams
    * are shared between instances depends only on the providers.
    */
   public static CycleInfo.Behavior createComponent(Provider<BaseNuiService> service, Provider<WindowManager> windowManager, Provider<Observable<Configuration>> configurations, Provider<Observable<ReachabilityPrefs>> settingsEvents) {
      // A throwing get() stops construction before the providers after it are asked.
      return new CycleInfo.Behavior(service.get(), windowManager.get(), configurations.get(), settingsEvents.get());
   }

   /**
    * Same as calling the constructor.
    */
   public static CycleInfoBehaviorFactory create(Provider<BaseNuiService> service, Provider<WindowManager> windowManager, Provider<Observable<Configuration>> configurations, Provider<Observable<ReachabilityPrefs>> settingsEvents) {
      return new CycleInfoBehaviorFactory(service, windowManager, configurations, settingsEvents);
   }

   /**
    * Every call builds a new CycleInfo.Behavior.
    */
   public CycleInfo.Behavior provide() {
      return createComponent(this.service, this.windowManager, this.configurations, this.settingsEvents);
   }

   /**
    * Returns Object because of the Factory contract, so callers cast it to CycleInfo.Behavior.
    */
   @Override
   public Object get() {
      return provide();
   }
}
