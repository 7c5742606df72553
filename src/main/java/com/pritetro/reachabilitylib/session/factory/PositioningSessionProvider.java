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
    private final Provider<Windows> config;

    private final Provider<VisualsInfo> handler;

    private final Provider<SessionInfo> stateTracker;

    private final Provider<Observable<MotionEvent>> touchSource;

    private final Provider<SessionHapticFeedback> detector;

    private final Provider<ReachabilityToasts> slopChecker;

    private final Provider<MotionProcessorFactory> sessionGate;

    private final Provider<ReachabilityDialogs> overlayGate;

    private final Provider<IntentExecutorFactory> dragListener;

    private final Provider<GesturePlaybackModel.Holder> edgeMetrics;

    private final Provider<MotionEvent> motionEvents;

    private final Provider<GesturePerformer> performer;

    /**
     * The parameter order differs from the other session providers. The MotionEvent provider comes
     * before GesturePerformer here, matching the FreeSessionSingle constructor.
     */
    public PositioningSessionProvider(Provider<Windows> config, Provider<VisualsInfo> handler, Provider<SessionInfo> stateTracker, Provider<Observable<MotionEvent>> touchSource, Provider<SessionHapticFeedback> detector, Provider<ReachabilityToasts> slopChecker, Provider<MotionProcessorFactory> sessionGate, Provider<ReachabilityDialogs> overlayGate, Provider<IntentExecutorFactory> dragListener, Provider<GesturePlaybackModel.Holder> edgeMetrics, Provider<MotionEvent> motionEvents, Provider<GesturePerformer> performer) {
        this.config = config;
        this.handler = handler;
        this.stateTracker = stateTracker;
        this.touchSource = touchSource;
        this.detector = detector;
        this.slopChecker = slopChecker;
        this.sessionGate = sessionGate;
        this.overlayGate = overlayGate;
        this.dragListener = dragListener;
        this.edgeMetrics = edgeMetrics;
        this.motionEvents = motionEvents;
        this.performer = performer;
    }

    public FreeSessionSingle provideSession() {
        return createSession(config, handler, stateTracker, touchSource, detector, slopChecker, sessionGate, overlayGate, dragListener, edgeMetrics, motionEvents, performer);
    }

    /**
     * Resolves each provider once, left to right, and passes the results straight to the
     * FreeSessionSingle constructor. Keep the MotionEvent before the GesturePerformer. The
     * Observable<MotionEvent> stream from touchSource and the single MotionEvent from motionEvents are
     * distinct parameters and must not be swapped.
     */
    public static FreeSessionSingle createSession(Provider<Windows> config, Provider<VisualsInfo> handler, Provider<SessionInfo> stateTracker, Provider<Observable<MotionEvent>> touchSource, Provider<SessionHapticFeedback> detector, Provider<ReachabilityToasts> slopChecker, Provider<MotionProcessorFactory> sessionGate, Provider<ReachabilityDialogs> overlayGate, Provider<IntentExecutorFactory> dragListener, Provider<GesturePlaybackModel.Holder> edgeMetrics, Provider<MotionEvent> motionEvents, Provider<GesturePerformer> performer) {
        return new FreeSessionSingle(config.get(), handler.get(), stateTracker.get(), touchSource.get(), detector.get(), slopChecker.get(), sessionGate.get(), overlayGate.get(), dragListener.get(), edgeMetrics.get(), motionEvents.get(), performer.get());
    }

    /**
     * Wraps the providers without resolving any of them.
     */
    public static PositioningSessionProvider newFactory(Provider<Windows> config, Provider<VisualsInfo> handler, Provider<SessionInfo> stateTracker, Provider<Observable<MotionEvent>> touchSource, Provider<SessionHapticFeedback> detector, Provider<ReachabilityToasts> slopChecker, Provider<MotionProcessorFactory> sessionGate, Provider<ReachabilityDialogs> overlayGate, Provider<IntentExecutorFactory> dragListener, Provider<GesturePlaybackModel.Holder> edgeMetrics, Provider<MotionEvent> motionEvents, Provider<GesturePerformer> performer) {
        return new PositioningSessionProvider(config, handler, stateTracker, touchSource, detector, slopChecker, sessionGate, overlayGate, dragListener, edgeMetrics, motionEvents, performer);
    }

    @Override
    public FreeSessionSingle get() {
        return provideSession();
    }
}
