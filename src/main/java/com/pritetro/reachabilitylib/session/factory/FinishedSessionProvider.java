/*
 * Builds SimpleSessionSingle instances for dependency injection from twelve stored providers.
 * get() calls provideSession(), which passes the fields to the static createSession. That method
 * alone resolves the providers and calls the constructor with their values. newFactory wraps the
 * constructor with the same parameter order. The fields are final and set once, and there is no
 * other state, so each request yields a new session built from whatever the providers return at
 * that moment.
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
 * Produces a SimpleSessionSingle and keeps no cache, so every get() builds a fresh object. Its
 * field and parameter order matches DragSessionProvider, with startMotionEventProvider after
 * gesturePerformerProvider.
 */
public final class FinishedSessionProvider implements Factory<SimpleSessionSingle> {
    private final Provider<Windows> windowsProvider;

    private final Provider<VisualsInfo> visualsInfoProvider;

    private final Provider<SessionInfo> sessionInfoProvider;

    /**
     * Stream of MotionEvent values, kept apart from the single event held in
     * startMotionEventProvider. Both carry MotionEvent, so only the Observable wrapper
     * distinguishes them in the long argument lists.
     */
    private final Provider<Observable<MotionEvent>> motionEventsProvider;

    private final Provider<SessionHapticFeedback> hapticFeedbackProvider;

    private final Provider<ReachabilityToasts> reachabilityToastsProvider;

    /**
     * MotionProcessorFactory and SimpleSessionSingle are not imported, so they come from this
     * package.
     */
    private final Provider<MotionProcessorFactory> motionProcessorFactoryProvider;

    private final Provider<ReachabilityDialogs> reachabilityDialogsProvider;

    private final Provider<IntentExecutorFactory> intentExecutorFactoryProvider;

    private final Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider;

    private final Provider<GesturePerformer> gesturePerformerProvider;

    /**
     * Provider of one MotionEvent, which createSession passes as the final constructor argument.
     */
    private final Provider<MotionEvent> startMotionEventProvider;

    /**
     * Stores the twelve references without resolving any, so creating this factory causes no
     * dependency to be built. A null provider is accepted here. It fails only later, with
     * NullPointerException, when createSession calls get() on it.
     */
    public FinishedSessionProvider(Provider<Windows> windowsProvider, Provider<VisualsInfo> visualsInfoProvider, Provider<SessionInfo> sessionInfoProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider, Provider<ReachabilityToasts> reachabilityToastsProvider, Provider<MotionProcessorFactory> motionProcessorFactoryProvider, Provider<ReachabilityDialogs> reachabilityDialogsProvider, Provider<IntentExecutorFactory> intentExecutorFactoryProvider, Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider, Provider<GesturePerformer> gesturePerformerProvider, Provider<MotionEvent> startMotionEventProvider) {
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
     * Hands the stored providers to createSession unchanged. Each call resolves them all again and
     * returns a different SimpleSessionSingle.
     */
    public SimpleSessionSingle provideSession() {
        return createSession(windowsProvider, visualsInfoProvider, sessionInfoProvider, motionEventsProvider, hapticFeedbackProvider, reachabilityToastsProvider, motionProcessorFactoryProvider, reachabilityDialogsProvider, intentExecutorFactoryProvider, gesturePlaybackModelHolderProvider, gesturePerformerProvider, startMotionEventProvider);
    }

    /**
     * Static, so callers can build a session straight from providers. Each provider is resolved
     * once per call, left to right. A provider that throws stops construction before the later
     * providers are asked. The argument order must follow the SimpleSessionSingle constructor,
     * with the Observable<MotionEvent> stream before SessionHapticFeedback and the single MotionEvent last.
     */
    public static SimpleSessionSingle createSession(Provider<Windows> windowsProvider, Provider<VisualsInfo> visualsInfoProvider, Provider<SessionInfo> sessionInfoProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider, Provider<ReachabilityToasts> reachabilityToastsProvider, Provider<MotionProcessorFactory> motionProcessorFactoryProvider, Provider<ReachabilityDialogs> reachabilityDialogsProvider, Provider<IntentExecutorFactory> intentExecutorFactoryProvider, Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider, Provider<GesturePerformer> gesturePerformerProvider, Provider<MotionEvent> startMotionEventProvider) {
        // Only resolved values reach the session, never the providers, so the session cannot
        // request replacements later. Sharing between sessions depends on what each provider
        // returns on repeated get() calls.
        return new SimpleSessionSingle(windowsProvider.get(), visualsInfoProvider.get(), sessionInfoProvider.get(), motionEventsProvider.get(), hapticFeedbackProvider.get(), reachabilityToastsProvider.get(), motionProcessorFactoryProvider.get(), reachabilityDialogsProvider.get(), intentExecutorFactoryProvider.get(), gesturePlaybackModelHolderProvider.get(), gesturePerformerProvider.get(), startMotionEventProvider.get());
    }

    /**
     * Equivalent to calling the constructor with the same arguments in the same order. Nothing is
     * resolved until get() or provideSession() runs.
     */
    public static FinishedSessionProvider newFactory(Provider<Windows> windowsProvider, Provider<VisualsInfo> visualsInfoProvider, Provider<SessionInfo> sessionInfoProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider, Provider<ReachabilityToasts> reachabilityToastsProvider, Provider<MotionProcessorFactory> motionProcessorFactoryProvider, Provider<ReachabilityDialogs> reachabilityDialogsProvider, Provider<IntentExecutorFactory> intentExecutorFactoryProvider, Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider, Provider<GesturePerformer> gesturePerformerProvider, Provider<MotionEvent> startMotionEventProvider) {
        return new FinishedSessionProvider(windowsProvider, visualsInfoProvider, sessionInfoProvider, motionEventsProvider, hapticFeedbackProvider, reachabilityToastsProvider, motionProcessorFactoryProvider, reachabilityDialogsProvider, intentExecutorFactoryProvider, gesturePlaybackModelHolderProvider, gesturePerformerProvider, startMotionEventProvider);
    }

    /**
     * Injection calls this. It defers to provideSession, so createSession stays the one place
     * where the SimpleSessionSingle constructor is invoked and where argument order has to be
     * kept.
     */
    @Override
    public SimpleSessionSingle get() {
        return provideSession();
    }
}
