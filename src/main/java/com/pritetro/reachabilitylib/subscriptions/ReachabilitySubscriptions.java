package com.pritetro.reachabilitylib.subscriptions;

import android.content.res.Configuration;

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;

import io.reactivex.Observable;

// Injects the event streams into the service.
public final class ReachabilitySubscriptions {
   /**
    * Hands the configuration stream to the service setter and returns nothing.
    */
   public static void subscribeConfiguration(ReachabilitySuse service, Observable<Configuration> configurationEvents) {
      service.setConfigurationEvents(configurationEvents);
   }

   /**
    * Hands the settings stream to the service setter. Nothing is returned.
    */
   public static void subscribeSettings(ReachabilitySuse service, Observable<ReachabilityPrefs> settingsEvents) {
      service.setSettingsEvents(settingsEvents);
   }
}
