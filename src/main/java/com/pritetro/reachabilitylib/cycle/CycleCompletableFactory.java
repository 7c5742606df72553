package com.pritetro.reachabilitylib.cycle;

import android.app.ActivityManager;
import android.view.MotionEvent;

import com.pritetro.base.service.BaseNuiService;
import com.pritetro.reachabilitylib.abstractions.ReachabilityDialogs;
import com.pritetro.reachabilitylib.gestures.GesturePerformer;
import com.pritetro.reachabilitylib.session.factory.SessionFactory;
import com.pritetro.reachabilitylib.swipepad.AccessibilityItemFinder;
import com.pritetro.reachabilitylib.swipepad.SwipePadGestureDetector;
import com.pritetro.reachabilitylib.suse.cycle.windows.Windows;

import dagger.internal.Factory;
import io.reactivex.Observable;
import javax.inject.Provider;

// Builds a CycleCompletable from its providers.
public final class CycleCompletableFactory implements Factory {
   private final Provider<Windows> settings;
   private final Provider<BaseNuiService> preferences;
   private final Provider<SessionFactory> detector;
   private final Provider<ActivityManager> activityManager;
   private final Provider<Observable<MotionEvent>> touchEvents;
   private final Provider<TemporaryInterruption> scheduler;
   private final Provider<CycleInfo.Behavior> overlay;
   private final Provider<ReachabilityDialogs> helper;
   private final Provider<AccessibilityItemFinder> state;
   private final Provider<SwipePadGestureDetector.Factory> config;
   private final Provider<GesturePerformer> gesturePerformer;

   /**
    * Providers are stored unresolved. None of them is asked for a value until a component is
    * built.
    */
   public CycleCompletableFactory(Provider<Windows> settings, Provider<BaseNuiService> preferences, Provider<SessionFactory> detector, Provider<ActivityManager> activityManager, Provider<Observable<MotionEvent>> touchEvents, Provider<TemporaryInterruption> scheduler, Provider<CycleInfo.Behavior> overlay, Provider<ReachabilityDialogs> helper, Provider<AccessibilityItemFinder> state, Provider<SwipePadGestureDetector.Factory> config, Provider<GesturePerformer> gesturePerformer) {
      this.settings = settings;
      this.preferences = preferences;
      this.detector = detector;
      this.activityManager = activityManager;
      this.touchEvents = touchEvents;
      this.scheduler = scheduler;
      this.overlay = overlay;
      this.helper = helper;
      this.state = state;
      this.config = config;
      this.gesturePerformer = gesturePerformer;
   }

   /**
    * Calls get() on every provider, once per component, in argument order, so any provider with
    * side effects runs in that order. The arguments are passed by position and must line up with
    * the CycleCompletable constructor's parameter order. Whether dependencies are shared between
    * components depends on what each provider returns.
    */
   public static CycleCompletable createComponent(Provider<Windows> settings, Provider<BaseNuiService> preferences, Provider<SessionFactory> detector, Provider<ActivityManager> activityManager, Provider<Observable<MotionEvent>> touchEvents, Provider<TemporaryInterruption> scheduler, Provider<CycleInfo.Behavior> overlay, Provider<ReachabilityDialogs> helper, Provider<AccessibilityItemFinder> state, Provider<SwipePadGestureDetector.Factory> config, Provider<GesturePerformer> gesturePerformer) {
      return new CycleCompletable(settings.get(), preferences.get(), detector.get(), activityManager.get(), touchEvents.get(), scheduler.get(), overlay.get(), helper.get(), state.get(), config.get(), gesturePerformer.get());
   }

   public static CycleCompletableFactory create(Provider<Windows> settings, Provider<BaseNuiService> preferences, Provider<SessionFactory> detector, Provider<ActivityManager> activityManager, Provider<Observable<MotionEvent>> touchEvents, Provider<TemporaryInterruption> scheduler, Provider<CycleInfo.Behavior> overlay, Provider<ReachabilityDialogs> helper, Provider<AccessibilityItemFinder> state, Provider<SwipePadGestureDetector.Factory> config, Provider<GesturePerformer> gesturePerformer) {
      return new CycleCompletableFactory(settings, preferences, detector, activityManager, touchEvents, scheduler, overlay, helper, state, config, gesturePerformer);
   }

   /**
    * Every call builds a new CycleCompletable from the stored providers.
    */
   public CycleCompletable provide() {
      return createComponent(this.settings, this.preferences, this.detector, this.activityManager, this.touchEvents, this.scheduler, this.overlay, this.helper, this.state, this.config, this.gesturePerformer);
   }

   /**
    * The Factory contract returns Object, so callers have to cast the result to CycleCompletable.
    */
   @Override
   public Object get() {
      return provide();
   }
}
