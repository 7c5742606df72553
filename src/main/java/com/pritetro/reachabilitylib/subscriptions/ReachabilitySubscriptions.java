/*
 * Static helpers that hand configuration and settings Observables to a ReachabilitySuse instance
 * through its setters.
 */
package com.pritetro.reachabilitylib.subscriptions;

import android.content.res.Configuration;

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;

import io.reactivex.Observable;

// Injects the event streams into the service.
public final class ReachabilitySubscriptions {
   /**
    * The instance must not be null, since the setter is called on it directly.
    */
   public static void injectConfigurationEvents(ReachabilitySuse instance, Observable<Configuration> configurationEvents) {
      instance.setConfigurationEvents(configurationEvents);
   }

   public static void injectSettingsEvents(ReachabilitySuse instance, Observable<ReachabilityPrefs> settingsEvents) {
      instance.setSettingsEvents(settingsEvents);
   }
}
