package com.pritetro.reachabilitylib.subscriptions;

import android.content.res.Configuration;

import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;

import io.reactivex.m;

// Injects the event streams into the service.
public final class ReachabilitySubscriptions {
   /**
    * Hands the configuration stream to the service setter and returns nothing.
    */
   public static void subscribeConfiguration(ReachabilitySuse service, m<Configuration> configurationEvents) {
      service.setConfigurationEvents(configurationEvents);
   }

   /**
    * Hands the settings stream to the service setter. Nothing is returned.
    */
   public static void subscribeSettings(ReachabilitySuse service, m<ReachabilityPrefs> settingsEvents) {
      service.setSettingsEvents(settingsEvents);
   }
}
