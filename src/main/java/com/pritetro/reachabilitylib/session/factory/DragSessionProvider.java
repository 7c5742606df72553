/*
 * Builds AdvancedSessionSingle instances for dependency injection from twelve providers held in
 * final fields. A request enters through get(), which calls provideSession(), which hands the
 * stored providers to the static createSession. Only createSession calls get() on the providers,
 * and it passes the results to the AdvancedSessionSingle constructor. newFactory is a static
 * equivalent of the constructor with the same parameter order. The factory holds no other state
 * and never changes its fields after construction, so one instance can serve repeated requests.
 */
package com.pritetro.reachabilitylib.session.factory;

import android.view.MotionEvent;

import com.pritetro.reachabilitylib.abstractions.ReachabilityDialogs;
import com.pritetro.reachabilitylib.abstractions.ReachabilityToasts;
import com.pritetro.reachabilitylib.injection.factories.SessionHapticFeedback;
import com.pritetro.reachabilitylib.injection.factories.SessionInfo;
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo;
import com.pritetro.reachabilitylib.gesture.execution.touch.IntentExecutorFactory;
import com.pritetro.reachabilitylib.suse.cycle.windows.Windows;
import com.pritetro.reachabilitylib.gestures.GesturePerformer;
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel;

import dagger.internal.Factory;
import io.reactivex.Observable;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new AdvancedSessionSingle on every get(). Nothing is cached here,
 * so any sharing of instances comes from the providers passed in.
 */
public final class DragSessionProvider implements Factory<AdvancedSessionSingle> {
    private final Provider<Windows> windowsProvider;

    private final Provider<VisualsInfo> visualsInfoProvider;

    private final Provider<SessionInfo> sessionInfoProvider;

    /**
     * Supplies a stream of MotionEvent values. It shares its element type with
     * startMotionEventProvider below, so in argument lists only the Observable wrapper tells the
     * two apart.
     */
    private final Provider<Observable<MotionEvent>> motionEventsProvider;

    private final Provider<SessionHapticFeedback> hapticFeedbackProvider;

    private final Provider<ReachabilityToasts> reachabilityToastsProvider;

    /**
     * MotionProcessorFactory and AdvancedSessionSingle have no import, so both resolve from this
     * same package.
     */
    private final Provider<MotionProcessorFactory> motionProcessorFactoryProvider;

    private final Provider<ReachabilityDialogs> reachabilityDialogsProvider;

    private final Provider<IntentExecutorFactory> intentExecutorFactoryProvider;

    private final Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider;

    private final Provider<GesturePerformer> gesturePerformerProvider;

    /**
     * Supplies one MotionEvent, not a stream, and it is the last argument in every signature of
     * this class.
     */
    private final Provider<MotionEvent> startMotionEventProvider;

    /**
     * Only stores the references and calls get() on none of them, so building the factory triggers
     * no dependency creation. Providers are not checked for null here. A null one throws
     * NullPointerException later, when createSession reaches its get() call.
     */
    public DragSessionProvider(Provider<Windows> windowsProvider, Provider<VisualsInfo> visualsInfoProvider, Provider<SessionInfo> sessionInfoProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider, Provider<ReachabilityToasts> reachabilityToastsProvider, Provider<MotionProcessorFactory> motionProcessorFactoryProvider, Provider<ReachabilityDialogs> reachabilityDialogsProvider, Provider<IntentExecutorFactory> intentExecutorFactoryProvider, Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider, Provider<GesturePerformer> gesturePerformerProvider, Provider<MotionEvent> startMotionEventProvider) {
        this.windowsProvider = windowsProvider;
        this.visualsInfoProvider = visualsInfoProvider;
        this.sessionInfoProvider = sessionInfoProvider;
        this.motionEventsProvider = motionEventsProvider;
        this.hapticFeedbackProvider = hapticFeedbackProvider;
        this.reachabilityToastsProvider = reachabilityToastsProvider;
        this.motionProcessorFactoryProvider = motionProcessorFactoryProvider;
        this.reachabilityDialogsProvider = reachabilityDialogsProvider;
        this.intentExecutorFactoryProvider = intentExecutorFactoryProvider;
        this.gesturePlaybackModelHolderProvider = gesturePlaybackModelHolderProvider;
        this.gesturePerformerProvider = gesturePerformerProvider;
        this.startMotionEventProvider = startMotionEventProvider;
    }

    /**
     * Passes the stored providers unchanged to createSession, so the instance path and the static
     * path build sessions the same way. Every call yields a new AdvancedSessionSingle.
     */
    public AdvancedSessionSingle provideSession() {
        return createSession(windowsProvider, visualsInfoProvider, sessionInfoProvider, motionEventsProvider, hapticFeedbackProvider, reachabilityToastsProvider, motionProcessorFactoryProvider, reachabilityDialogsProvider, intentExecutorFactoryProvider, gesturePlaybackModelHolderProvider, gesturePerformerProvider, startMotionEventProvider);
    }

    /**
     * Static, so a session can be built from providers without a factory instance. Each provider's
     * get() runs once per call, left to right in argument order. A provider that throws stops
     * construction before the later providers are asked. The argument order must match the
     * AdvancedSessionSingle constructor. The Observable<MotionEvent> stream and the single MotionEvent
     * are separate parameters and must not be swapped.
     */
    public static AdvancedSessionSingle createSession(Provider<Windows> windowsProvider, Provider<VisualsInfo> visualsInfoProvider, Provider<SessionInfo> sessionInfoProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider, Provider<ReachabilityToasts> reachabilityToastsProvider, Provider<MotionProcessorFactory> motionProcessorFactoryProvider, Provider<ReachabilityDialogs> reachabilityDialogsProvider, Provider<IntentExecutorFactory> intentExecutorFactoryProvider, Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider, Provider<GesturePerformer> gesturePerformerProvider, Provider<MotionEvent> startMotionEventProvider) {
        // The session receives the resolved values, not the providers, so it cannot ask them
        // again. Whether two sessions share a dependency depends only on what each provider
        // returns from repeated get() calls.
        return new AdvancedSessionSingle(windowsProvider.get(), visualsInfoProvider.get(), sessionInfoProvider.get(), motionEventsProvider.get(), hapticFeedbackProvider.get(), reachabilityToastsProvider.get(), motionProcessorFactoryProvider.get(), reachabilityDialogsProvider.get(), intentExecutorFactoryProvider.get(), gesturePlaybackModelHolderProvider.get(), gesturePerformerProvider.get(), startMotionEventProvider.get());
    }

    /**
     * Static shortcut for the constructor with identical parameter order. It stores the providers
     * and builds no session yet, so no dependency is resolved until get() or provideSession()
     * runs.
     */
    public static DragSessionProvider newFactory(Provider<Windows> windowsProvider, Provider<VisualsInfo> visualsInfoProvider, Provider<SessionInfo> sessionInfoProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider, Provider<ReachabilityToasts> reachabilityToastsProvider, Provider<MotionProcessorFactory> motionProcessorFactoryProvider, Provider<ReachabilityDialogs> reachabilityDialogsProvider, Provider<IntentExecutorFactory> intentExecutorFactoryProvider, Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider, Provider<GesturePerformer> gesturePerformerProvider, Provider<MotionEvent> startMotionEventProvider) {
        return new DragSessionProvider(windowsProvider, visualsInfoProvider, sessionInfoProvider, motionEventsProvider, hapticFeedbackProvider, reachabilityToastsProvider, motionProcessorFactoryProvider, reachabilityDialogsProvider, intentExecutorFactoryProvider, gesturePlaybackModelHolderProvider, gesturePerformerProvider, startMotionEventProvider);
    }

    /**
     * Factory entry point used by injection. It delegates to provideSession, so a change to how
     * sessions are built belongs in createSession, where it reaches both the injected and the
     * static route.
     */
    @Override
    public AdvancedSessionSingle get() {
        return provideSession();
    }
}
