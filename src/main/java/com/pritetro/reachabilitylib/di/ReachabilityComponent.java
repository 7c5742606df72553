package com.pritetro.reachabilitylib.di;

import com.pritetro.accessibility.gesture.GlobalActionPerformer;
import com.pritetro.reachabilitylib.abstractions.ReachabilityToasts;
import com.pritetro.reachabilitylib.config.ReachabilityConfig;
import com.pritetro.reachabilitylib.subscriptions.ReachabilitySubscriptions;
import com.pritetro.reachabilitylib.subscriptions.ReachabilitySuse;
import com.pritetro.reachabilitylib.cycle.CycleCompletable;
import com.pritetro.reachabilitylib.cycle.LongPressDuration;
import com.pritetro.reachabilitylib.cycle.OverlayComponentFactory;
import com.pritetro.reachabilitylib.cycle.TemporaryInterruption;
import com.pritetro.reachabilitylib.cycle.CycleInfo.Behavior;
import com.pritetro.reachabilitylib.injection.factories.ConfigurationFactory;
import com.pritetro.reachabilitylib.injection.factories.GestureConfigFactory;
import com.pritetro.reachabilitylib.injection.factories.SessionHapticFeedback;
import com.pritetro.reachabilitylib.injection.factories.SessionInfo;
import com.pritetro.reachabilitylib.injection.factories.settings.ActionConfigFactory;
import com.pritetro.reachabilitylib.injection.factories.settings.ActionFactory;
import com.pritetro.reachabilitylib.injection.factories.settings.EdgeActionsCallback;
import com.pritetro.reachabilitylib.injection.factories.settings.EdgeInfo;
import com.pritetro.reachabilitylib.injection.factories.settings.ServiceFactory;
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
import com.pritetro.reachabilitylib.di.sensor.SensorClientFactory;
import com.pritetro.reachabilitylib.di.sensor.SensorFactory;
import com.pritetro.reachabilitylib.di.sensor.TrackerView;
import com.pritetro.reachabilitylib.di.sensor.TrackerViewModel;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Root component. Providers wrapped in DoubleCheck hand out one instance for the lifetime of this
 * component. The plain factories call the module again on every get().
 */
public final class ReachabilityComponent implements ReachabilitySuseComponent {
  private Provider<ReachabilityPrefs> settingsProvider;

  private ContextProvider contextProvider;

  private WindowManagerFactory windowManagerProvider;

  private ConfigProvider configProvider;

  private ActivityManagerProvider activityManagerProvider;

  private Provider<TemporaryInterruption> sessionProvider;

  private ConfigurationProvider configurationProvider;

  private ObservableSettingsProvider observableSettingsProvider;

  private ViewConfigurationFactory displayProvider;

  private GesturesProvider gesturesProvider;

  private AnkobaProvider ankobaProvider;

  private DisplayManagerProvider displayManagerProvider;

  private AnkobaDisplayProvider ankobaDisplayProvider;

  private Provider<ReachabilityToasts> reachabilityProvider;

  private Provider<ReachabilityConfig> displayInfoProvider;

  private Provider<GlobalActionPerformer> sensorProvider;

  private GesturePerformerProvider gesturePerformer;

  private ReachabilityModule module;

  private ReachabilityComponent(Builder builder) {
    initialize(builder);
  }

  public static ReachabilitySuseComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. A factory built from another provider captures that field's value at
   * this moment, so each dependency must be assigned first. For example, displayManagerProvider
   * needs windowManagerProvider, and ankobaDisplayProvider needs displayManagerProvider.
   */
  private void initialize(final Builder builder) {
    this.module = builder.module;
    // Cached so that settingsObservable() and every session component read one shared
    // ReachabilityPrefs instance.
    this.settingsProvider = DoubleCheck.provider(SettingsProvider.create(builder.module));

    this.contextProvider = ContextProvider.create(builder.module);
    this.windowManagerProvider = WindowManagerFactory.create(builder.module);
    this.configProvider = ConfigProvider.create(builder.module);
    this.activityManagerProvider = ActivityManagerProvider.create(builder.module);
    // One TemporaryInterruption per root component, shared by every cycle built from it.
    this.sessionProvider = DoubleCheck.provider(CoreFactory.create(builder.module));
    this.configurationProvider = ConfigurationProvider.create(builder.module);
    this.observableSettingsProvider =
        ObservableSettingsProvider.create(builder.module, settingsProvider);
    this.displayProvider = ViewConfigurationFactory.create(builder.module, contextProvider);
    this.gesturesProvider = GesturesProvider.create(builder.module);
    this.ankobaProvider = AnkobaProvider.create(builder.module, contextProvider);
    this.displayManagerProvider =
        DisplayManagerProvider.create(builder.module, windowManagerProvider);
    this.ankobaDisplayProvider = AnkobaDisplayProvider.create(builder.module, displayManagerProvider);
    // The toasts, config and global action performer are likewise created once and reused by all
    // cycles and sessions.
    this.reachabilityProvider = DoubleCheck.provider(ReachabilityProvider.create(builder.module));
    this.displayInfoProvider = DoubleCheck.provider(ControllerProvider.create(builder.module));
    this.sensorProvider = DoubleCheck.provider(SensorProvider.create(builder.module));
    // Not cached, so module.getSessionsGesturePerformer() runs on every get(). gesturesProvider
    // reads getSwipePadGesturePerformer() instead; both have the same type, so swapping them still
    // compiles.
    this.gesturePerformer = GesturePerformerProvider.create(builder.module);
  }

  /**
   * Configuration is subscribed before settings. Injecting the same object again runs both
   * subscription calls again.
   */
  private ReachabilitySuse injectInto(ReachabilitySuse reachabilitySuse) {
    // Fetches the observable straight from the module rather than through configurationProvider. A
    // null result throws NullPointerException here.
    ReachabilitySubscriptions.subscribeConfiguration(
        reachabilitySuse,
        ConfigurationProvider.provideConfigurationNonNull(module));
    ReachabilitySubscriptions.subscribeSettings(
        reachabilitySuse,
        settingsObservable());
    return reachabilitySuse;
  }

  @Override
  public void inject(ReachabilitySuse se) {
    injectInto(se);
  }

  @Override
  public CycleComponent.Builder newCycleComponentBuilder() {
    return new SubcomponentBuilder();
  }

  /**
   * Wraps the cached prefs instance, but module.observePrefs() is asked for a new observable on
   * every call.
   */
  private io.reactivex.Observable<ReachabilityPrefs> settingsObservable() {
    return ObservableSettingsProvider.provideObservableSettings(module, settingsProvider.get());
  }

  /**
   * The module is mandatory. setModule rejects null at once with NullPointerException, and build()
   * throws IllegalStateException if setModule was never called.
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
   * Non-static, so every cycle component reads the root's providers. Unlike the root builder, a
   * missing CycleModule is replaced with a default one.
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
        this.module = new CycleModule();
      }
      return new SubcomponentImpl(this);
    }
  }

  /**
   * Cycle-scoped graph. Each build() yields a new instance, so DoubleCheck singletons here are
   * shared within one cycle but not across cycles.
   */
  private final class SubcomponentImpl implements CycleComponent {
    private Provider<RawPath> detectorProvider;

    private Provider<DrawableTrailPoint> sensorProvider;

    private Provider<DrawableTrail> filterProvider;

    private Provider<TrailModel> listenerProvider;

    private Provider<CursorViewModel> scannerProvider;

    private Provider<CursorView> scanProvider;

    private Provider<TrackerViewModel> monitorProvider;

    private Provider<TrackerView> observerProvider;

    private Provider<RipplesViewModel> helperProvider;

    private Provider<RipplesView> handlerProvider;

    private Provider<VisualsWindow> resolverProvider;

    private Provider<TrackerWindow> factoryProvider;

    private GestureSettingsFactory engine;

    private Provider<Windows> coordinatorProvider;

    private Provider<CycleComponent> subcomponentProvider;

    private Provider<SessionFactory> pipelineProvider;

    private TouchStreamFactory controllerHolder;

    private Provider<Behavior> dispatcherProvider;

    private ReachabilityConfigFactory gestureHolder;

    private SwipePadGestureDetectorFactoryFactory resultHolder;

    private Provider<CycleCompletable> coreProvider;

    private Provider<LongPressDuration> stateProvider;

    private SubcomponentImpl(SubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Same ordering rule as the root: trail pieces come first, then the views, then the overlay
     * window and coordinator that consume them.
     */
    private void initialize(final SubcomponentBuilder builder) {
      this.detectorProvider = DoubleCheck.provider(RawPathFactory.instance());
      this.sensorProvider = DoubleCheck.provider(DrawableTrailPointFactory.instance());
      this.filterProvider = DoubleCheck.provider(DrawableTrailFactory.create(sensorProvider));
      this.listenerProvider = DoubleCheck.provider(TrailModelFactory.create(detectorProvider, filterProvider));
      this.scannerProvider = DoubleCheck.provider(CursorViewModelFactory.instance());
      this.scanProvider =
          DoubleCheck.provider(CursorViewFactory.create(contextProvider, listenerProvider, scannerProvider));
      this.monitorProvider = DoubleCheck.provider(SensorFactory.instance());
      this.observerProvider = DoubleCheck.provider(SensorClientFactory.create(contextProvider, monitorProvider));
      this.helperProvider = DoubleCheck.provider(RipplesViewModelFactory.instance());
      this.handlerProvider =
          DoubleCheck.provider(RipplesViewFactory.create(contextProvider, helperProvider));
      this.resolverProvider =
          DoubleCheck.provider(
              ReachabilityControllerFactory.create(
                  contextProvider,
                  scanProvider,
                  observerProvider,
                  handlerProvider,
                  windowManagerProvider));
      this.factoryProvider =
          DoubleCheck.provider(com.pritetro.reachabilitylib.touchability.WindowManagerFactory.create(contextProvider, windowManagerProvider));
      // Not wrapped in DoubleCheck, so this component does not cache what it supplies.
      this.engine = GestureSettingsFactory.create(builder.module, scanProvider);
      this.coordinatorProvider =
          DoubleCheck.provider(
              ReachabilityFactory.create(
                  listenerProvider,
                  resolverProvider,
                  factoryProvider,
                  scannerProvider,
                  helperProvider,
                  monitorProvider,
                  engine));
      // Exposes this cycle component as a provider so the SessionFactory built next can reach it.
      // It must be assigned before pipelineProvider.
      this.subcomponentProvider = InstanceFactory.create(this);

      this.pipelineProvider =
          DoubleCheck.provider(SessionFactoryFactory.newFactory(subcomponentProvider));
      this.controllerHolder = TouchStreamFactory.create(builder.module, coordinatorProvider);
      this.dispatcherProvider =
          DoubleCheck.provider(
              OverlayComponentFactory.create(
                  configProvider, windowManagerProvider, configurationProvider, observableSettingsProvider));
      this.gestureHolder = ReachabilityConfigFactory.create(builder.module, configProvider);
      this.resultHolder = SwipePadGestureDetectorFactoryFactory.create(controllerHolder, displayProvider);
      // Every argument here must already be assigned. Moving this above controllerHolder,
      // gestureHolder or resultHolder would pass in null.
      this.coreProvider =
          DoubleCheck.provider(
              com.pritetro
                  .reachabilitylib
                  .cycle
                  .ReachabilityComponentFactory
                  .create(
                      coordinatorProvider,
                      configProvider,
                      pipelineProvider,
                      activityManagerProvider,
                      controllerHolder,
                      sessionProvider,
                      dispatcherProvider,
                      com.pritetro
                          .reachabilitylib
                          .abstractions
                          .ReachabilityDialogsFactory
                          .getInstance(),
                      gestureHolder,
                      resultHolder,
                      gesturesProvider));
      this.stateProvider =
          DoubleCheck.provider(com.pritetro.reachabilitylib.cycle.PresenterProvider.getInstance());
    }

    /**
     * Returns the same CycleCompletable on every call for this cycle component.
     */
    @Override
    public CycleCompletable getCycleCompletable() {
      return coreProvider.get();
    }

    @Override
    public SessionComponent.Builder newSessionComponentBuilder() {
      return new ChildBuilder();
    }

    /**
     * SessionModule is mandatory here, unlike CycleModule. setSessionModule and setModule do the
     * same thing.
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
     * components. Some field names repeat outer ones and hide them inside this class.
     */
    private final class ChildSubcomponentImpl implements SessionComponent {
      private SettingsGroupFactory requestHolder;

      private LayoutSettingsFactory responseHolder;

      private SettingFlagFactory requestFactory;

      private com.pritetro.reachabilitylib.injection.factories.HandlerFactory dispatcher;

      private EnabledFlagFactory handlerHolder;

      /**
       * Hides the cycle-level detectorProvider (RawPath). Below, detectorProvider always means
       * this SessionInfo provider.
       */
      private Provider<SessionInfo> detectorProvider;

      private Provider<SessionHapticFeedback> sinkProvider;

      private SettingsProviderFactory sourceHolder;

      private Provider<EdgeInfo> trackerProvider;

      private Provider<EdgeActionsCallback> recorderProvider;

      private ServiceFactory recorder;

      private Provider<MotionProcessorFactory> analyzerProvider;

      /**
       * Hides the root sessionProvider (TemporaryInterruption). Inside this class the name means
       * the IntentExecutorFactory provider.
       */
      private Provider<IntentExecutorFactory> sessionProvider;

      private MotionEventFactory logHolder;

      private Provider<AdvancedSessionSingle> presenterProvider;

      private Provider<SimpleSessionSingle> routerProvider;

      private Provider<FreeSessionSingle> interactorProvider;

      private ChildSubcomponentImpl(ChildBuilder builder) {
        initialize(builder);
      }

      /**
       * The settings factories come first because dispatcher, detectorProvider and trackerProvider
       * are built from them.
       */
      private void initialize(final ChildBuilder builder) {
        this.requestHolder = SettingsGroupFactory.create(builder.module, settingsProvider);
        this.responseHolder = LayoutSettingsFactory.create(builder.module, settingsProvider);
        this.requestFactory = SettingFlagFactory.create(builder.module, settingsProvider);
        this.dispatcher =
            com.pritetro.reachabilitylib.injection.factories.HandlerFactory.create(
                requestHolder, responseHolder, ankobaProvider, requestFactory);
        this.handlerHolder = EnabledFlagFactory.create(builder.module);
        this.detectorProvider =
            DoubleCheck.provider(
                GestureConfigFactory.create(
                    requestFactory, handlerHolder, ankobaProvider, displayProvider, ankobaDisplayProvider, responseHolder));
        this.sinkProvider =
            DoubleCheck.provider(ConfigurationFactory.create(observerProvider, responseHolder));
        this.sourceHolder = SettingsProviderFactory.create(builder.module, settingsProvider);
        this.trackerProvider =
            DoubleCheck.provider(ActionConfigFactory.create(requestFactory, ankobaProvider, sourceHolder));
        // The global action performer of the outer component, not the trail point provider
        this.recorderProvider =
            DoubleCheck.provider(ActionFactory.create(ReachabilityComponent.this.sensorProvider, trackerProvider));
        this.recorder =
            ServiceFactory.create(
                displayInfoProvider,
                helperProvider,
                sinkProvider,
                recorderProvider,
                detectorProvider,
                trackerProvider);
        // analyzerProvider must be ready before the three session providers, which all take it.
        this.analyzerProvider =
            DoubleCheck.provider(
                MotionProcessorFactoryFactory.newFactory(
                    listenerProvider,
                    detectorProvider,
                    dispatcher,
                    controllerHolder,
                    scannerProvider,
                    monitorProvider,
                    recorder,
                    helperProvider,
                    displayProvider,
                    stateProvider,
                    sinkProvider,
                    engine));
        this.sessionProvider =
            DoubleCheck.provider(
                com.pritetro.reachabilitylib.gesture.execution.touch.IntentExecutorFactoryFactory.create(
                    coordinatorProvider, detectorProvider, dispatcher, controllerHolder, helperProvider, engine));
        this.logHolder = MotionEventFactory.create(builder.module);
        // The three session factories take the same arguments. The exception is
        // PositioningSessionProvider, which takes logHolder before gesturePerformer.
        this.presenterProvider =
            DoubleCheck.provider(
                DragSessionProvider.newFactory(
                    coordinatorProvider,
                    dispatcher,
                    detectorProvider,
                    controllerHolder,
                    sinkProvider,
                    reachabilityProvider,
                    analyzerProvider,
                    com.pritetro.reachabilitylib.abstractions.ReachabilityDialogsFactory.getInstance(),
                    sessionProvider,
                    engine,
                    gesturePerformer,
                    logHolder));
        this.routerProvider =
            DoubleCheck.provider(
                FinishedSessionProvider.newFactory(
                    coordinatorProvider,
                    dispatcher,
                    detectorProvider,
                    controllerHolder,
                    sinkProvider,
                    reachabilityProvider,
                    analyzerProvider,
                    com.pritetro.reachabilitylib.abstractions.ReachabilityDialogsFactory.getInstance(),
                    sessionProvider,
                    engine,
                    gesturePerformer,
                    logHolder));
        this.interactorProvider =
            DoubleCheck.provider(
                PositioningSessionProvider.newFactory(
                    coordinatorProvider,
                    dispatcher,
                    detectorProvider,
                    controllerHolder,
                    sinkProvider,
                    reachabilityProvider,
                    analyzerProvider,
                    com.pritetro.reachabilitylib.abstractions.ReachabilityDialogsFactory.getInstance(),
                    sessionProvider,
                    engine,
                    logHolder,
                    gesturePerformer));
      }

      /**
       * Each getter returns one cached instance per session component.
       */
      @Override
      public AdvancedSessionSingle getLazyAdvancedSession() {
        return presenterProvider.get();
      }

      @Override
      public SimpleSessionSingle getLazySimpleSession() {
        return routerProvider.get();
      }

      @Override
      public FreeSessionSingle getLazyFreeSession() {
        return interactorProvider.get();
      }
    }
  }
}
