/*
 * Builds CycleCompletable objects for the Dagger graph from eleven providers, one for each
 * constructor argument of CycleCompletable. A factory is made through create() or the constructor,
 * which only stores the providers. provide() and get() then hand those stored providers to the
 * static createCycleCompletable, which resolves each one and calls the CycleCompletable
 * constructor. The stored providers are the factory's only state, and nothing built is kept.
 */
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
   /**
    * The fields are declared in the same order as the arguments that createCycleCompletable passes
    * to the CycleCompletable constructor.
    */
   private final Provider<Windows> windowsProvider;
   private final Provider<BaseNuiService> nuiServiceProvider;
   private final Provider<SessionFactory> sessionFactoryProvider;
   private final Provider<ActivityManager> activityManagerProvider;
   /**
    * This holds a provider of a stream rather than the stream itself, so each CycleCompletable
    * receives whatever Observable the provider returns when that CycleCompletable is built.
    */
   private final Provider<Observable<MotionEvent>> motionEventsProvider;
   private final Provider<TemporaryInterruption> temporaryInterruptionProvider;
   private final Provider<CycleInfo.Behavior> cycleInfoBehaviorProvider;
   private final Provider<ReachabilityDialogs> reachabilityDialogsProvider;
   private final Provider<AccessibilityItemFinder> accessibilityItemFinderProvider;
   private final Provider<SwipePadGestureDetector.Factory> gestureDetectorFactoryProvider;
   private final Provider<GesturePerformer> gesturePerformerProvider;

   /**
    * Providers are stored unresolved. None of them is asked for a value until a CycleCompletable is
    * built.
    */
   public CycleCompletableFactory(Provider<Windows> windowsProvider, Provider<BaseNuiService> nuiServiceProvider, Provider<SessionFactory> sessionFactoryProvider, Provider<ActivityManager> activityManagerProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<TemporaryInterruption> temporaryInterruptionProvider, Provider<CycleInfo.Behavior> cycleInfoBehaviorProvider, Provider<ReachabilityDialogs> reachabilityDialogsProvider, Provider<AccessibilityItemFinder> accessibilityItemFinderProvider, Provider<SwipePadGestureDetector.Factory> gestureDetectorFactoryProvider, Provider<GesturePerformer> gesturePerformerProvider) {
      // No provider is checked for null here, so a null one surfaces only when provide() calls it.
      this.windowsProvider = windowsProvider;
      this.nuiServiceProvider = nuiServiceProvider;
      this.sessionFactoryProvider = sessionFactoryProvider;
      this.activityManagerProvider = activityManagerProvider;
      this.motionEventsProvider = motionEventsProvider;
      this.temporaryInterruptionProvider = temporaryInterruptionProvider;
      this.cycleInfoBehaviorProvider = cycleInfoBehaviorProvider;
      this.reachabilityDialogsProvider = reachabilityDialogsProvider;
      this.accessibilityItemFinderProvider = accessibilityItemFinderProvider;
      this.gestureDetectorFactoryProvider = gestureDetectorFactoryProvider;
      this.gesturePerformerProvider = gesturePerformerProvider;
   }

   /**
    * Calls get() on every provider, once per CycleCompletable, in argument order, so any provider with
    * side effects runs in that order. The arguments are passed by position and must line up with
    * the CycleCompletable constructor's parameter order. Whether dependencies are shared between
    * CycleCompletables depends on what each provider returns.
    */
   public static CycleCompletable createCycleCompletable(Provider<Windows> windowsProvider, Provider<BaseNuiService> nuiServiceProvider, Provider<SessionFactory> sessionFactoryProvider, Provider<ActivityManager> activityManagerProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<TemporaryInterruption> temporaryInterruptionProvider, Provider<CycleInfo.Behavior> cycleInfoBehaviorProvider, Provider<ReachabilityDialogs> reachabilityDialogsProvider, Provider<AccessibilityItemFinder> accessibilityItemFinderProvider, Provider<SwipePadGestureDetector.Factory> gestureDetectorFactoryProvider, Provider<GesturePerformer> gesturePerformerProvider) {
      // If any get() throws, the CycleCompletable is not built and the providers later in the list
      // are never called.
      return new CycleCompletable(windowsProvider.get(), nuiServiceProvider.get(), sessionFactoryProvider.get(), activityManagerProvider.get(), motionEventsProvider.get(), temporaryInterruptionProvider.get(), cycleInfoBehaviorProvider.get(), reachabilityDialogsProvider.get(), accessibilityItemFinderProvider.get(), gestureDetectorFactoryProvider.get(), gesturePerformerProvider.get());
   }

   /**
    * Every provider has a different type argument, so passing two of them in swapped positions
    * here fails to compile.
    */
   public static CycleCompletableFactory create(Provider<Windows> windowsProvider, Provider<BaseNuiService> nuiServiceProvider, Provider<SessionFactory> sessionFactoryProvider, Provider<ActivityManager> activityManagerProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<TemporaryInterruption> temporaryInterruptionProvider, Provider<CycleInfo.Behavior> cycleInfoBehaviorProvider, Provider<ReachabilityDialogs> reachabilityDialogsProvider, Provider<AccessibilityItemFinder> accessibilityItemFinderProvider, Provider<SwipePadGestureDetector.Factory> gestureDetectorFactoryProvider, Provider<GesturePerformer> gesturePerformerProvider) {
      return new CycleCompletableFactory(windowsProvider, nuiServiceProvider, sessionFactoryProvider, activityManagerProvider, motionEventsProvider, temporaryInterruptionProvider, cycleInfoBehaviorProvider, reachabilityDialogsProvider, accessibilityItemFinderProvider, gestureDetectorFactoryProvider, gesturePerformerProvider);
   }

   /**
    * Every call builds a new CycleCompletable from the stored providers.
    */
   public CycleCompletable provide() {
      // Uses the stored fields, so every CycleCompletable from one factory draws from the same
      // eleven bindings.
      return createCycleCompletable(this.windowsProvider, this.nuiServiceProvider, this.sessionFactoryProvider, this.activityManagerProvider, this.motionEventsProvider, this.temporaryInterruptionProvider, this.cycleInfoBehaviorProvider, this.reachabilityDialogsProvider, this.accessibilityItemFinderProvider, this.gestureDetectorFactoryProvider, this.gesturePerformerProvider);
   }

   /**
    * The Factory contract returns Object, so callers have to cast the result to CycleCompletable.
    */
   @Override
   public Object get() {
      return provide();
   }
}
