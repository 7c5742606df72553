/*
 * Builds FreeSessionSingle instances for dependency injection from twelve providers stored in
 * final fields. get() delegates to provideSession(), which passes those fields to the static
 * createSession. That is the only method that resolves the providers and calls the
 * FreeSessionSingle constructor. newFactory mirrors the constructor. Unlike DragSessionProvider
 * and FinishedSessionProvider, every signature here takes the start MotionEvent provider before
 * the GesturePerformer provider. That order has to stay identical across fields, constructor,
 * newFactory and createSession, because all twelve arguments are passed by position.
 */
package com.pritetro.reachabilitylib.session.factory;

import android.view.MotionEvent;

import com.pritetro.reachabilitylib.abstractions.ReachabilityDialogs;
import com.pritetro.reachabilitylib.abstractions.ReachabilityToasts;
import com.pritetro.reachabilitylib.injection.factories.SessionHapticFeedback;
import com.pritetro.reachabilitylib.injection.factories.SessionInfo;
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo;
import com.pritetro.reachabilitylib.suse.cycle.session.session.FreeSessionSingle;
import com.pritetro.reachabilitylib.gesture.execution.touch.IntentExecutorFactory;
import com.pritetro.reachabilitylib.suse.cycle.windows.Windows;
import com.pritetro.reachabilitylib.gestures.GesturePerformer;
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel;

import dagger.internal.Factory;
import io.reactivex.Observable;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new FreeSessionSingle on every get(). It caches nothing, and it takes the
 * shared MotionProcessorFactory through its own provider like the other session providers.
 */
public final class PositioningSessionProvider implements Factory<FreeSessionSingle> {
    private final Provider<Windows> windowsProvider;

    private final Provider<VisualsInfo> visualsInfoProvider;

    private final Provider<SessionInfo> sessionInfoProvider;

    /**
     * Stream of MotionEvent values, distinct from the single event in startMotionEventProvider
     * even though both carry MotionEvent.
     */
    private final Provider<Observable<MotionEvent>> motionEventsProvider;

    private final Provider<SessionHapticFeedback> hapticFeedbackProvider;

    private final Provider<ReachabilityToasts> reachabilityToastsProvider;

    /**
     * MotionProcessorFactory has no import and resolves from this package, while FreeSessionSingle
     * is imported from another package.
     */
    private final Provider<MotionProcessorFactory> motionProcessorFactoryProvider;

    private final Provider<ReachabilityDialogs> reachabilityDialogsProvider;

    private final Provider<IntentExecutorFactory> intentExecutorFactoryProvider;

    private final Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider;

    /**
     * Single MotionEvent. It is declared before gesturePerformerProvider here, the reverse of the
     * other two session providers, to keep the fields in constructor order.
     */
    private final Provider<MotionEvent> startMotionEventProvider;

    private final Provider<GesturePerformer> gesturePerformerProvider;

    /**
     * The parameter order differs from the other session providers. The MotionEvent provider comes
     * before GesturePerformer here, matching the FreeSessionSingle constructor.
     */
    public PositioningSessionProvider(Provider<Windows> windowsProvider, Provider<VisualsInfo> visualsInfoProvider, Provider<SessionInfo> sessionInfoProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider, Provider<ReachabilityToasts> reachabilityToastsProvider, Provider<MotionProcessorFactory> motionProcessorFactoryProvider, Provider<ReachabilityDialogs> reachabilityDialogsProvider, Provider<IntentExecutorFactory> intentExecutorFactoryProvider, Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider, Provider<MotionEvent> startMotionEventProvider, Provider<GesturePerformer> gesturePerformerProvider) {
        // Only keeps the references. No provider is resolved and null is not rejected, so a null
        // provider fails with NullPointerException when createSession calls its get().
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
        this.startMotionEventProvider = startMotionEventProvider;
        this.gesturePerformerProvider = gesturePerformerProvider;
    }

    public FreeSessionSingle provideSession() {
        // Forwards the fields with startMotionEventProvider ahead of gesturePerformerProvider,
        // matching createSession's parameters. The two have different generic types, so swapping
        // them here would fail to compile rather than mix up values.
        return createSession(windowsProvider, visualsInfoProvider, sessionInfoProvider, motionEventsProvider, hapticFeedbackProvider, reachabilityToastsProvider, motionProcessorFactoryProvider, reachabilityDialogsProvider, intentExecutorFactoryProvider, gesturePlaybackModelHolderProvider, startMotionEventProvider, gesturePerformerProvider);
    }

    /**
     * Resolves each provider once, left to right, and passes the results straight to the
     * FreeSessionSingle constructor. Keep the MotionEvent before the GesturePerformer. The
     * Observable<MotionEvent> stream from motionEventsProvider and the single MotionEvent from startMotionEventProvider are
     * distinct parameters and must not be swapped.
     */
    public static FreeSessionSingle createSession(Provider<Windows> windowsProvider, Provider<VisualsInfo> visualsInfoProvider, Provider<SessionInfo> sessionInfoProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider, Provider<ReachabilityToasts> reachabilityToastsProvider, Provider<MotionProcessorFactory> motionProcessorFactoryProvider, Provider<ReachabilityDialogs> reachabilityDialogsProvider, Provider<IntentExecutorFactory> intentExecutorFactoryProvider, Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider, Provider<MotionEvent> startMotionEventProvider, Provider<GesturePerformer> gesturePerformerProvider) {
        // A provider that throws stops construction at that point. For example, a failure in
        // gesturePlaybackModelHolderProvider means startMotionEventProvider and
        // gesturePerformerProvider are never asked. Only resolved values reach the new session, so
        // it keeps no link to the providers.
        return new FreeSessionSingle(windowsProvider.get(), visualsInfoProvider.get(), sessionInfoProvider.get(), motionEventsProvider.get(), hapticFeedbackProvider.get(), reachabilityToastsProvider.get(), motionProcessorFactoryProvider.get(), reachabilityDialogsProvider.get(), intentExecutorFactoryProvider.get(), gesturePlaybackModelHolderProvider.get(), startMotionEventProvider.get(), gesturePerformerProvider.get());
    }

    /**
     * Takes the same parameter order as the constructor, start MotionEvent before
     * GesturePerformer, and creates no session.
     */
    public static PositioningSessionProvider newFactory(Provider<Windows> windowsProvider, Provider<VisualsInfo> visualsInfoProvider, Provider<SessionInfo> sessionInfoProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider, Provider<ReachabilityToasts> reachabilityToastsProvider, Provider<MotionProcessorFactory> motionProcessorFactoryProvider, Provider<ReachabilityDialogs> reachabilityDialogsProvider, Provider<IntentExecutorFactory> intentExecutorFactoryProvider, Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider, Provider<MotionEvent> startMotionEventProvider, Provider<GesturePerformer> gesturePerformerProvider) {
        // Passes the arguments straight through in declaration order, so no provider is resolved
        // here.
        return new PositioningSessionProvider(windowsProvider, visualsInfoProvider, sessionInfoProvider, motionEventsProvider, hapticFeedbackProvider, reachabilityToastsProvider, motionProcessorFactoryProvider, reachabilityDialogsProvider, intentExecutorFactoryProvider, gesturePlaybackModelHolderProvider, startMotionEventProvider, gesturePerformerProvider);
    }

    /**
     * Each injection request goes through provideSession and so receives a new FreeSessionSingle.
     */
    @Override
    public FreeSessionSingle get() {
        return provideSession();
    }
}
