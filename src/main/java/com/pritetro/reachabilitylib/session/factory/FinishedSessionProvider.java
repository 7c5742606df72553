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
 * Dagger factory that produces a new SimpleSessionSingle on every get(). It caches nothing, so
 * whether dependencies are shared depends on the providers.
 */
public final class FinishedSessionProvider implements Factory<SimpleSessionSingle> {
    private final Provider<Windows> config;

    private final Provider<VisualsInfo> handler;

    private final Provider<SessionInfo> stateTracker;

    private final Provider<Observable<MotionEvent>> motionEvents;

    private final Provider<SessionHapticFeedback> sessionTracker;

    private final Provider<ReachabilityToasts> slopChecker;

    private final Provider<MotionProcessorFactory> sessionGate;

    private final Provider<ReachabilityDialogs> overlayGate;

    private final Provider<IntentExecutorFactory> dragListener;

    private final Provider<GesturePlaybackModel.Holder> edgeMetrics;

    private final Provider<GesturePerformer> performer;

    private final Provider<MotionEvent> touchEvents;

    /**
     * Same parameter types and order as DragSessionProvider; only the target class differs.
     */
    public FinishedSessionProvider(Provider<Windows> config, Provider<VisualsInfo> handler, Provider<SessionInfo> stateTracker, Provider<Observable<MotionEvent>> motionEvents, Provider<SessionHapticFeedback> sessionTracker, Provider<ReachabilityToasts> slopChecker, Provider<MotionProcessorFactory> sessionGate, Provider<ReachabilityDialogs> overlayGate, Provider<IntentExecutorFactory> dragListener, Provider<GesturePlaybackModel.Holder> edgeMetrics, Provider<GesturePerformer> performer, Provider<MotionEvent> touchEvents) {
        this.config = config;
        this.handler = handler;
        this.stateTracker = stateTracker;
        this.motionEvents = motionEvents;
        this.sessionTracker = sessionTracker;
        this.slopChecker = slopChecker;
        this.sessionGate = sessionGate;
        this.overlayGate = overlayGate;
        this.dragListener = dragListener;
        this.edgeMetrics = edgeMetrics;
        this.performer = performer;
        this.touchEvents = touchEvents;
    }

    public SimpleSessionSingle provideSession() {
        return createSession(config, handler, stateTracker, motionEvents, sessionTracker, slopChecker, sessionGate, overlayGate, dragListener, edgeMetrics, performer, touchEvents);
    }

    /**
     * Static, so callers can build a session straight from providers. Each provider is resolved
     * once per call, left to right. A provider that throws stops construction before the later
     * providers are asked. The argument order must follow the SimpleSessionSingle constructor,
     * with the Observable<MotionEvent> stream before SessionHapticFeedback and the single MotionEvent last.
     */
    public static SimpleSessionSingle createSession(Provider<Windows> config, Provider<VisualsInfo> handler, Provider<SessionInfo> stateTracker, Provider<Observable<MotionEvent>> motionEvents, Provider<SessionHapticFeedback> sessionTracker, Provider<ReachabilityToasts> slopChecker, Provider<MotionProcessorFactory> sessionGate, Provider<ReachabilityDialogs> overlayGate, Provider<IntentExecutorFactory> dragListener, Provider<GesturePlaybackModel.Holder> edgeMetrics, Provider<GesturePerformer> performer, Provider<MotionEvent> touchEvents) {
        return new SimpleSessionSingle(config.get(), handler.get(), stateTracker.get(), motionEvents.get(), sessionTracker.get(), slopChecker.get(), sessionGate.get(), overlayGate.get(), dragListener.get(), edgeMetrics.get(), performer.get(), touchEvents.get());
    }

    /**
     * Only stores the providers. Nothing is resolved here.
     */
    public static FinishedSessionProvider newFactory(Provider<Windows> config, Provider<VisualsInfo> handler, Provider<SessionInfo> stateTracker, Provider<Observable<MotionEvent>> motionEvents, Provider<SessionHapticFeedback> sessionTracker, Provider<ReachabilityToasts> slopChecker, Provider<MotionProcessorFactory> sessionGate, Provider<ReachabilityDialogs> overlayGate, Provider<IntentExecutorFactory> dragListener, Provider<GesturePlaybackModel.Holder> edgeMetrics, Provider<GesturePerformer> performer, Provider<MotionEvent> touchEvents) {
        return new FinishedSessionProvider(config, handler, stateTracker, motionEvents, sessionTracker, slopChecker, sessionGate, overlayGate, dragListener, edgeMetrics, performer, touchEvents);
    }

    @Override
    public SimpleSessionSingle get() {
        return provideSession();
    }
}
