/*
 * Wires a three-level object graph around ReachabilityModule. The root component is built once per
 * module, cycle subcomponents are created from it by newCycleComponentBuilder(), and session
 * subcomponents are created from each cycle by newSessionComponentBuilder(). Each level builds all
 * its factories in an initialize method, where later factories receive earlier provider fields,
 * and inner levels read the fields of the outer ones. Providers wrapped in DoubleCheck create
 * their object once per component instance and share it with every nested level, while plain
 * factories call the module again on each get(). The root injects ReachabilitySuse with
 * configuration and settings streams.
 */
package com.pritetro.reachabilitylib.di;

import com.pritetro.accessibility.gesture.GlobalActionPerformer;
import com.pritetro.reachabilitylib.abstractions.ReachabilityToasts;
import com.pritetro.reachabilitylib.config.ReachabilityConfig;
import com.pritetro.reachabilitylib.subscriptions.ReachabilitySubscriptions;
import com.pritetro.reachabilitylib.subscriptions.ReachabilitySuse;
import com.pritetro.reachabilitylib.cycle.CycleCompletable;
import com.pritetro.reachabilitylib.cycle.LongPressDuration;
import com.pritetro.reachabilitylib.cycle.CycleInfoBehaviorFactory;
import com.pritetro.reachabilitylib.cycle.TemporaryInterruption;
import com.pritetro.reachabilitylib.cycle.CycleInfo.Behavior;
import com.pritetro.reachabilitylib.injection.factories.SessionHapticFeedbackFactory;
import com.pritetro.reachabilitylib.injection.factories.SessionInfoFactory;
import com.pritetro.reachabilitylib.injection.factories.SessionHapticFeedback;
import com.pritetro.reachabilitylib.injection.factories.SessionInfo;
import com.pritetro.reachabilitylib.injection.factories.settings.EdgeInfoFactory;
import com.pritetro.reachabilitylib.injection.factories.settings.EdgeActionsCallbackFactory;
import com.pritetro.reachabilitylib.injection.factories.settings.EdgeActionsCallback;
import com.pritetro.reachabilitylib.injection.factories.settings.EdgeInfo;
import com.pritetro.reachabilitylib.injection.factories.settings.EdgeActionsModelFactory;
import com.pritetro.reachabilitylib.gesture.execution.touch.IntentExecutorFactory;
import com.pritetro.reachabilitylib.session.factory.DragSessionProvider;
import com.pritetro.reachabilitylib.session.factory.MotionProcessorFactoryFactory;
import com.pritetro.reachabilitylib.session.factory.FinishedSessionProvider;
import com.pritetro.reachabilitylib.suse.cycle.session.session.FreeSessionSingle;
import com.pritetro.reachabilitylib.session.factory.AdvancedSessionSingle;
import com.pritetro.reachabilitylib.session.factory.MotionProcessorFactory;
import com.pritetro.reachabilitylib.session.factory.SessionFactoryFactory;
import com.pritetro.reachabilitylib.session.factory.PositioningSessionProvider;
import com.pritetro.reachabilitylib.session.factory.SessionFactory;
import com.pritetro.reachabilitylib.session.factory.SimpleSessionSingle;
import com.pritetro.reachabilitylib.swipepad.SwipePadGestureDetectorFactoryFactory;
import com.pritetro.reachabilitylib.suse.cycle.windows.Windows;
import com.pritetro.reachabilitylib.suse.cycle.windows.VisualsWindow;
import com.pritetro.reachabilitylib.touchability.ReachabilityControllerFactory;
import com.pritetro.reachabilitylib.touchability.ReachabilityFactory;
import com.pritetro.reachabilitylib.suse.cycle.windows.TrackerWindow;
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs;
import com.pritetro.reachabilitylib.cursor.CursorViewFactory;
import com.pritetro.reachabilitylib.cursor.CursorView;
import com.pritetro.reachabilitylib.cursor.CursorViewModel;
import com.pritetro.reachabilitylib.cursor.CursorViewModelFactory;
import com.pritetro.reachabilitylib.trail.DrawableTrail;
import com.pritetro.reachabilitylib.trail.DrawableTrailPoint;
import com.pritetro.reachabilitylib.trail.DrawableTrailPointFactory;
import com.pritetro.reachabilitylib.trail.RawPathFactory;
import com.pritetro.reachabilitylib.trail.TrailModelFactory;
import com.pritetro.reachabilitylib.trail.RawPath;
import com.pritetro.reachabilitylib.trail.DrawableTrailFactory;
import com.pritetro.reachabilitylib.trail.TrailModel;
import com.pritetro.reachabilitylib.ripples.RipplesView;
import com.pritetro.reachabilitylib.ripples.RipplesViewModel;
import com.pritetro.reachabilitylib.ripples.RipplesViewFactory;
import com.pritetro.reachabilitylib.ripples.RipplesViewModelFactory;
import com.pritetro.reachabilitylib.di.sensor.TrackerViewFactory;
import com.pritetro.reachabilitylib.di.sensor.TrackerViewModelFactory;
import com.pritetro.reachabilitylib.di.sensor.TrackerView;
import com.pritetro.reachabilitylib.di.sensor.TrackerViewModel;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReachabilityComponent implements ReachabilitySuseComponent {
  /**
   * Cached with DoubleCheck, so settingsObservable(), observableSettingsProvider and the session
   * settings factories all see the same ReachabilityPrefs object for the life of this component.
   */
  private Provider<ReachabilityPrefs> settingsProvider;

  /**
   * Plain factory: every get() calls module.getContext() again. It is shared by the density and
   * view-configuration factories and by the view and window factories of each cycle.
   */
  private ContextProvider contextProvider;

  private WindowManagerFactory windowManagerProvider;

  private NuiServiceProvider nuiServiceProvider;

  private ActivityManagerProvider activityManagerProvider;

  /**
   * Cached once per root component, so every cycle built from it receives the same
   * TemporaryInterruption.
   */
  private Provider<TemporaryInterruption> temporaryInterruptionProvider;

  private ConfigurationProvider configurationProvider;

  private ObservableSettingsProvider observableSettingsProvider;

  private ViewConfigurationFactory viewConfigurationProvider;

  /**
   * Used by the cycle-level CycleCompletable, while the three session factories receive
   * sessionsGesturePerformerProvider.
   */
  private SwipePadGesturePerformerProvider swipePadGesturePerformerProvider;

  private DisplayDensityProvider displayDensityProvider;

  /**
   * Plain factory built from windowManagerProvider, so each get() resolves the Display again;
   * realDisplayResolutionProvider inherits that per-request behaviour.
   */
  private DisplayProvider displayProvider;

  private AnkobaDisplayProvider realDisplayResolutionProvider;

  /**
   * Along with reachabilityConfigProvider and globalActionPerformerProvider, this is a root-level
   * singleton shared by every cycle and session created from this component.
   */
  private Provider<ReachabilityToasts> reachabilityToastsProvider;

  private Provider<ReachabilityConfig> reachabilityConfigProvider;

  private Provider<GlobalActionPerformer> globalActionPerformerProvider;

  private SessionsGesturePerformerProvider sessionsGesturePerformerProvider;

  /**
   * Kept so injectInto and settingsObservable can call the static helpers directly instead of
   * going through the factory fields.
   */
  private ReachabilityModule module;

  /**
   * Reachable only through Builder.build(), which has already checked that builder.module is
   * non-null before initialize runs.
   */
  private ReachabilityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns the private Builder typed as the interface; build() fails unless setModule was called
   * first.
   */
  public static ReachabilitySuseComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. A factory built from another provider captures that field's value at
   * this moment, so each dependency must be assigned first. For example, displayProvider
   * needs windowManagerProvider, and realDisplayResolutionProvider needs displayProvider.
   */
  private void initialize(final Builder builder) {
    this.module = builder.module;
    // DoubleCheck makes the first get() call provideReachabilityPrefs() and return that same
    // result on every later call.
    this.settingsProvider = DoubleCheck.provider(SettingsProvider.create(builder.module));

    this.contextProvider = ContextProvider.create(builder.module);
    // displayProvider below and the cycle window factories both capture this field, so it has to
    // be assigned before them.
    this.windowManagerProvider = WindowManagerFactory.create(builder.module);
    this.nuiServiceProvider = NuiServiceProvider.create(builder.module);
    this.activityManagerProvider = ActivityManagerProvider.create(builder.module);
    this.temporaryInterruptionProvider = DoubleCheck.provider(TemporaryInterruptionFactory.create(builder.module));
    this.configurationProvider = ConfigurationProvider.create(builder.module);
    // Captures the cached settingsProvider, so it must follow that assignment; each get() still
    // asks the module for a new Observable over the shared prefs.
    this.observableSettingsProvider =
        ObservableSettingsProvider.create(builder.module, settingsProvider);
    // contextProvider is captured now, which is why it is assigned first; displayDensityProvider
    // below depends on it the same way.
    this.viewConfigurationProvider = ViewConfigurationFactory.create(builder.module, contextProvider);
    this.swipePadGesturePerformerProvider = SwipePadGesturePerformerProvider.create(builder.module);
    this.displayDensityProvider = DisplayDensityProvider.create(builder.module, contextProvider);
    this.displayProvider =
        DisplayProvider.create(builder.module, windowManagerProvider);
    this.realDisplayResolutionProvider = AnkobaDisplayProvider.create(builder.module, displayProvider);
    this.reachabilityToastsProvider = DoubleCheck.provider(ReachabilityToastsProvider.create(builder.module));
    this.reachabilityConfigProvider = DoubleCheck.provider(ReachabilityConfigProvider.create(builder.module));
    this.globalActionPerformerProvider = DoubleCheck.provider(GlobalActionPerformerProvider.create(builder.module));
    // Not cached, so module.getSessionsGesturePerformer() runs on every get().
    // swipePadGesturePerformerProvider reads getSwipePadGesturePerformer() instead; both have the
    // same type, so swapping them still compiles.
    this.sessionsGesturePerformerProvider = SessionsGesturePerformerProvider.create(builder.module);
  }

  /**
   * Configuration is injected before settings. Injecting the same object again runs both
   * injection calls again.
   */
  private ReachabilitySuse injectInto(ReachabilitySuse reachabilitySuse) {
    // Calls the static helper with the stored module rather than configurationProvider.get(); both
    // reach provideConfigurationObservable() anew on each call.
    ReachabilitySubscriptions.injectConfigurationEvents(
        reachabilitySuse,
        ConfigurationProvider.provideConfigurationNonNull(module));
    // Uses the cached prefs, so a second inject passes the same prefs object but a freshly
    // requested Observable.
    ReachabilitySubscriptions.injectSettingsEvents(
        reachabilitySuse,
        settingsObservable());
    return reachabilitySuse;
  }

  @Override
  public void inject(ReachabilitySuse reachabilitySuse) {
    injectInto(reachabilitySuse);
  }

  @Override
  public CycleComponent.Builder newCycleComponentBuilder() {
    return new SubcomponentBuilder();
  }

  /**
   * Equivalent to observableSettingsProvider.get(): cached prefs from settingsProvider, then a new
   * observePrefs call each time.
   */
  private io.reactivex.Observable<ReachabilityPrefs> settingsObservable() {
    return ObservableSettingsProvider.provideObservableSettings(module, settingsProvider.get());
  }

  /**
   * setModule rejects null at once with NullPointerException, while build() without any setModule
   * call throws IllegalStateException naming ReachabilityModule.
   */
  private static final class Builder implements ReachabilitySuseComponent.Builder {
    private ReachabilityModule module;

    @Override
    public Builder setModule(ReachabilityModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public ReachabilitySuseComponent build() {
      if (module == null) {
        throw new IllegalStateException(ReachabilityModule.class.getCanonicalName() + " must be set");
      }
      return new ReachabilityComponent(this);
    }
  }

  /**
   * Inner class, so the cycle component it builds can read the root's provider fields. Unlike the
   * root and session builders, a missing module is not an error here.
   */
  private final class SubcomponentBuilder implements CycleComponent.Builder {
    private CycleModule module;

    @Override
    public SubcomponentBuilder setModule(CycleModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public CycleComponent build() {
      if (module == null) {
        // Falls back to a default CycleModule, so build() works without setModule.
        this.module = new CycleModule();
      }
      return new SubcomponentImpl(this);
    }
  }

  /**
   * One instance per build(). Its DoubleCheck providers are scoped to this instance, so each new
   * cycle gets fresh views, windows and trail objects while still sharing the root's singletons.
   */
  private final class SubcomponentImpl implements CycleComponent {
    private Provider<RawPath> rawPathProvider;

    private Provider<DrawableTrailPoint> drawableTrailPointProvider;

    private Provider<DrawableTrail> drawableTrailProvider;

    private Provider<TrailModel> trailModelProvider;

    private Provider<CursorViewModel> cursorViewModelProvider;

    private Provider<CursorView> cursorViewProvider;

    private Provider<TrackerViewModel> trackerViewModelProvider;

    private Provider<TrackerView> trackerViewProvider;

    private Provider<RipplesViewModel> ripplesViewModelProvider;

    private Provider<RipplesView> ripplesViewProvider;

    private Provider<VisualsWindow> visualsWindowProvider;

    private Provider<TrackerWindow> trackerWindowProvider;

    private GesturePlaybackModelHolderFactory holderProvider;

    private Provider<Windows> windowsProvider;

    private Provider<CycleComponent> cycleComponentProvider;

    private Provider<SessionFactory> sessionFactoryProvider;

    private TouchStreamFactory touchStreamProvider;

    private Provider<Behavior> cycleInfoBehaviorProvider;

    private AccessibilityItemFinderFactory accessibilityItemFinderProvider;

    private SwipePadGestureDetectorFactoryFactory gestureDetectorFactoryProvider;

    private Provider<CycleCompletable> cycleCompletableProvider;

    private Provider<LongPressDuration> longPressDurationProvider;

    private SubcomponentImpl(SubcomponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final SubcomponentBuilder builder) {
      // Trail pieces come first: DrawableTrail needs the point provider, and TrailModel needs both
      // the raw path and the drawable trail.
      this.rawPathProvider = DoubleCheck.provider(RawPathFactory.instance());
      this.drawableTrailPointProvider = DoubleCheck.provider(DrawableTrailPointFactory.instance());
      this.drawableTrailProvider = DoubleCheck.provider(DrawableTrailFactory.create(drawableTrailPointProvider));
      this.trailModelProvider = DoubleCheck.provider(TrailModelFactory.create(rawPathProvider, drawableTrailProvider));
      this.cursorViewModelProvider = DoubleCheck.provider(CursorViewModelFactory.instance());
      // The cursor view needs the trail model and its view model, so those are assigned above.
      // contextProvider comes from the root component.
      this.cursorViewProvider =
          DoubleCheck.provider(CursorViewFactory.create(contextProvider, trailModelProvider, cursorViewModelProvider));
      this.trackerViewModelProvider = DoubleCheck.provider(TrackerViewModelFactory.instance());
      this.trackerViewProvider = DoubleCheck.provider(TrackerViewFactory.create(contextProvider, trackerViewModelProvider));
      this.ripplesViewModelProvider = DoubleCheck.provider(RipplesViewModelFactory.instance());
      this.ripplesViewProvider =
          DoubleCheck.provider(RipplesViewFactory.create(contextProvider, ripplesViewModelProvider));
      // VisualsWindow is built from the cursor, tracker and ripples views, so those three
      // providers must already be assigned; the window manager comes from the root.
      this.visualsWindowProvider =
          DoubleCheck.provider(
              ReachabilityControllerFactory.create(
                  contextProvider,
                  cursorViewProvider,
                  trackerViewProvider,
                  ripplesViewProvider,
                  windowManagerProvider));
      this.trackerWindowProvider =
          DoubleCheck.provider(com.pritetro.reachabilitylib.touchability.TrackerWindowFactory.create(contextProvider, windowManagerProvider));
      // Plain factory, not cached at this level, yet it is handed to the windows, touch stream,
      // motion processor, intent executor and session factories.
      this.holderProvider = GesturePlaybackModelHolderFactory.create(builder.module, cursorViewProvider);
      // Windows gathers the trail, both windows, the three view models and the holder. Later
      // factories such as touchStreamProvider and CycleCompletable depend on it, so it must
      // precede them.
      this.windowsProvider =
          DoubleCheck.provider(
              ReachabilityFactory.create(
                  trailModelProvider,
                  visualsWindowProvider,
                  trackerWindowProvider,
                  cursorViewModelProvider,
                  ripplesViewModelProvider,
                  trackerViewModelProvider,
                  holderProvider));
      // Exposes this cycle component as a provider so the SessionFactory built next can reach it.
      // It must be assigned before sessionFactoryProvider.
      this.cycleComponentProvider = InstanceFactory.create(this);

      this.sessionFactoryProvider =
          DoubleCheck.provider(SessionFactoryFactory.newFactory(cycleComponentProvider));
      // Not cached, so each get() asks the CycleModule again, passing the cached Windows.
      this.touchStreamProvider = TouchStreamFactory.create(builder.module, windowsProvider);
      // Mixes root providers only: the service, window manager, configuration stream and settings
      // stream. Caching means the stream wiring happens once per cycle.
      this.cycleInfoBehaviorProvider =
          DoubleCheck.provider(
              CycleInfoBehaviorFactory.create(
                  nuiServiceProvider, windowManagerProvider, configurationProvider, observableSettingsProvider));
      this.accessibilityItemFinderProvider = AccessibilityItemFinderFactory.create(builder.module, nuiServiceProvider);
      // touchStreamProvider and the root's viewConfigurationProvider are captured here, so both
      // must be assigned before this line.
      this.gestureDetectorFactoryProvider = SwipePadGestureDetectorFactoryFactory.create(touchStreamProvider, viewConfigurationProvider);
      // Every argument here must already be assigned. Moving this above touchStreamProvider,
      // accessibilityItemFinderProvider or gestureDetectorFactoryProvider would pass in null.
      this.cycleCompletableProvider =
          DoubleCheck.provider(
              com.pritetro
                  .reachabilitylib
                  .cycle
                  .CycleCompletableFactory
                  .create(
                      windowsProvider,
                      nuiServiceProvider,
                      sessionFactoryProvider,
                      activityManagerProvider,
                      touchStreamProvider,
                      temporaryInterruptionProvider,
                      cycleInfoBehaviorProvider,
                      com.pritetro
                          .reachabilitylib
                          .abstractions
                          .ReachabilityDialogsFactory
                          .getInstance(),
                      accessibilityItemFinderProvider,
                      gestureDetectorFactoryProvider,
                      swipePadGesturePerformerProvider));
      // Cached per cycle and read by the session graph's MotionProcessorFactory.
      this.longPressDurationProvider =
          DoubleCheck.provider(com.pritetro.reachabilitylib.cycle.LongPressDurationProvider.getInstance());
    }

    /**
     * The first call builds the CycleCompletable and its whole dependency chain; later calls
     * return the same object.
     */
    @Override
    public CycleCompletable getCycleCompletable() {
      return cycleCompletableProvider.get();
    }

    /**
     * Each call yields a new builder, and therefore a new session graph with its own cached
     * objects.
     */
    @Override
    public SessionComponent.Builder newSessionComponentBuilder() {
      return new ChildBuilder();
    }

    /**
     * Inner class of the cycle component, so sessions read both cycle and root providers.
     * setSessionModule only forwards to setModule, so a null module throws NullPointerException,
     * and build() without a module throws IllegalStateException.
     */
    private final class ChildBuilder implements SessionComponent.Builder {
      private SessionModule module;

      @Override
      public ChildBuilder setSessionModule(SessionModule module) {
        return setModule(module);
      }

      @Override
      public SessionComponent build() {
        if(module == null) {
          throw new IllegalStateException(SessionModule.class.getCanonicalName() + " must be set");
        }
        return new ChildSubcomponentImpl(this);
      }

      public ChildBuilder setModule(SessionModule module) {
        this.module = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * Session-scoped graph. Its factories read providers of the enclosing cycle and root
     * components.
     */
    private final class ChildSubcomponentImpl implements SessionComponent {
      private SettingsGroupFactory visualsPrefsProvider;

      private LayoutSettingsFactory sessionPrefsProvider;

      private SettingFlagFactory requestFactory;

      private com.pritetro.reachabilitylib.injection.factories.VisualsInfoFactory visualsInfoProvider;

      private IsLeftFactory isLeftProvider;

      private Provider<SessionInfo> sessionInfoProvider;

      private Provider<SessionHapticFeedback> hapticFeedbackProvider;

      private SettingsProviderFactory edgePrefsProvider;

      private Provider<EdgeInfo> edgeInfoProvider;

      private Provider<EdgeActionsCallback> edgeActionsCallbackProvider;

      private EdgeActionsModelFactory edgeActionsModelProvider;

      private Provider<MotionProcessorFactory> motionProcessorFactoryProvider;

      private Provider<IntentExecutorFactory> intentExecutorFactoryProvider;

      private MotionEventFactory startEventProvider;

      private Provider<AdvancedSessionSingle> advancedSessionProvider;

      private Provider<SimpleSessionSingle> simpleSessionProvider;

      private Provider<FreeSessionSingle> freeSessionProvider;

      private ChildSubcomponentImpl(ChildBuilder builder) {
        initialize(builder);
      }

      /**
       * The settings factories come first because visualsInfoProvider, sessionInfoProvider and
       * edgeInfoProvider are built from them.
       */
      private void initialize(final ChildBuilder builder) {
        this.visualsPrefsProvider = SettingsGroupFactory.create(builder.module, settingsProvider);
        this.sessionPrefsProvider = LayoutSettingsFactory.create(builder.module, settingsProvider);
        this.requestFactory = SettingFlagFactory.create(builder.module, settingsProvider);
        this.visualsInfoProvider =
            com.pritetro.reachabilitylib.injection.factories.VisualsInfoFactory.create(
                visualsPrefsProvider, sessionPrefsProvider, displayDensityProvider, requestFactory);
        // Must precede sessionInfoProvider, which captures it.
        this.isLeftProvider = IsLeftFactory.create(builder.module);
        // Cached per session. It combines session settings, side flag, density, view configuration
        // and the real display resolution.
        this.sessionInfoProvider =
            DoubleCheck.provider(
                SessionInfoFactory.create(
                    requestFactory, isLeftProvider, displayDensityProvider, viewConfigurationProvider, realDisplayResolutionProvider, sessionPrefsProvider));
        // Uses the cycle's cached tracker view, so every session in one cycle drives the same
        // TrackerView.
        this.hapticFeedbackProvider =
            DoubleCheck.provider(SessionHapticFeedbackFactory.create(trackerViewProvider, sessionPrefsProvider));
        // edgePrefsProvider must be assigned before edgeInfoProvider, which captures it.
        this.edgePrefsProvider = SettingsProviderFactory.create(builder.module, settingsProvider);
        this.edgeInfoProvider =
            DoubleCheck.provider(EdgeInfoFactory.create(requestFactory, displayDensityProvider, edgePrefsProvider));
        // The global action performer of the outer component, not the trail point provider
        this.edgeActionsCallbackProvider =
            DoubleCheck.provider(EdgeActionsCallbackFactory.create(ReachabilityComponent.this.globalActionPerformerProvider, edgeInfoProvider));
        // Not cached, unlike the providers around it; its inputs, the session info, edge info,
        // callback and haptics, are cached per session, and the config is cached per root
        // component.
        this.edgeActionsModelProvider =
            EdgeActionsModelFactory.create(
                reachabilityConfigProvider,
                ripplesViewModelProvider,
                hapticFeedbackProvider,
                edgeActionsCallbackProvider,
                sessionInfoProvider,
                edgeInfoProvider);
        // motionProcessorFactoryProvider must be ready before the three session providers, which all
        // take it.
        this.motionProcessorFactoryProvider =
            DoubleCheck.provider(
                MotionProcessorFactoryFactory.newFactory(
                    trailModelProvider,
                    sessionInfoProvider,
                    visualsInfoProvider,
                    touchStreamProvider,
                    cursorViewModelProvider,
                    trackerViewModelProvider,
                    edgeActionsModelProvider,
                    ripplesViewModelProvider,
                    viewConfigurationProvider,
                    longPressDurationProvider,
                    hapticFeedbackProvider,
                    holderProvider));
        // Cached per session. It captures the cycle's windows, touch stream, ripples model and
        // holder along with this session's info providers.
        this.intentExecutorFactoryProvider =
            DoubleCheck.provider(
                com.pritetro.reachabilitylib.gesture.execution.touch.IntentExecutorFactoryFactory.create(
                    windowsProvider, sessionInfoProvider, visualsInfoProvider, touchStreamProvider, ripplesViewModelProvider, holderProvider));
        // Plain factory over the SessionModule, so every session factory below captures the same
        // provider but each get() asks the module again.
        this.startEventProvider = MotionEventFactory.create(builder.module);
        // The three session factories take the same arguments. The exception is
        // PositioningSessionProvider, which takes startEventProvider before
        // sessionsGesturePerformerProvider.
        this.advancedSessionProvider =
            DoubleCheck.provider(
                DragSessionProvider.newFactory(
                    windowsProvider,
                    visualsInfoProvider,
                    sessionInfoProvider,
                    touchStreamProvider,
                    hapticFeedbackProvider,
                    reachabilityToastsProvider,
                    motionProcessorFactoryProvider,
                    com.pritetro.reachabilitylib.abstractions.ReachabilityDialogsFactory.getInstance(),
                    intentExecutorFactoryProvider,
                    holderProvider,
                    sessionsGesturePerformerProvider,
                    startEventProvider));
        this.simpleSessionProvider =
            DoubleCheck.provider(
                FinishedSessionProvider.newFactory(
                    windowsProvider,
                    visualsInfoProvider,
                    sessionInfoProvider,
                    touchStreamProvider,
                    hapticFeedbackProvider,
                    reachabilityToastsProvider,
                    motionProcessorFactoryProvider,
                    com.pritetro.reachabilitylib.abstractions.ReachabilityDialogsFactory.getInstance(),
                    intentExecutorFactoryProvider,
                    holderProvider,
                    sessionsGesturePerformerProvider,
                    startEventProvider));
        this.freeSessionProvider =
            DoubleCheck.provider(
                PositioningSessionProvider.newFactory(
                    windowsProvider,
                    visualsInfoProvider,
                    sessionInfoProvider,
                    touchStreamProvider,
                    hapticFeedbackProvider,
                    reachabilityToastsProvider,
                    motionProcessorFactoryProvider,
                    com.pritetro.reachabilitylib.abstractions.ReachabilityDialogsFactory.getInstance(),
                    intentExecutorFactoryProvider,
                    holderProvider,
                    startEventProvider,
                    sessionsGesturePerformerProvider));
      }

      /**
       * Each getter builds its session object on the first call and returns the same one
       * afterwards within this session component. Building one does not build the other two,
       * although they share the cached dependencies.
       */
      @Override
      public AdvancedSessionSingle getLazyAdvancedSession() {
        return advancedSessionProvider.get();
      }

      @Override
      public SimpleSessionSingle getLazySimpleSession() {
        return simpleSessionProvider.get();
      }

      @Override
      public FreeSessionSingle getLazyFreeSession() {
        return freeSessionProvider.get();
      }
    }
  }
}
