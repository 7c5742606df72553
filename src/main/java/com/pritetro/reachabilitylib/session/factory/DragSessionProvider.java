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
    private final Provider<Windows> config;

    private final Provider<VisualsInfo> handler;

    private final Provider<SessionInfo> stateTracker;

    private final Provider<Observable<MotionEvent>> motionEvents;

    private final Provider<SessionHapticFeedback> gestureDetector;

    private final Provider<ReachabilityToasts> slopChecker;

    private final Provider<MotionProcessorFactory> sessionGate;

    private final Provider<ReachabilityDialogs> overlayGate;

    private final Provider<IntentExecutorFactory> dragListener;

    private final Provider<GesturePlaybackModel.Holder> edgeMetrics;

    private final Provider<GesturePerformer> performer;

    private final Provider<MotionEvent> touchEvents;

    /**
     * Providers are stored, not resolved. No dependency is fetched until a session is requested.
     */
    public DragSessionProvider(Provider<Windows> config, Provider<VisualsInfo> handler, Provider<SessionInfo> stateTracker, Provider<Observable<MotionEvent>> motionEvents, Provider<SessionHapticFeedback> gestureDetector, Provider<ReachabilityToasts> slopChecker, Provider<MotionProcessorFactory> sessionGate, Provider<ReachabilityDialogs> overlayGate, Provider<IntentExecutorFactory> dragListener, Provider<GesturePlaybackModel.Holder> edgeMetrics, Provider<GesturePerformer> performer, Provider<MotionEvent> touchEvents) {
        this.config = config;
        this.handler = handler;
        this.stateTracker = stateTracker;
        this.motionEvents = motionEvents;
        this.gestureDetector = gestureDetector;
        this.slopChecker = slopChecker;
        this.sessionGate = sessionGate;
        this.overlayGate = overlayGate;
        this.dragListener = dragListener;
        this.edgeMetrics = edgeMetrics;
        this.performer = performer;
        this.touchEvents = touchEvents;
    }

    public AdvancedSessionSingle provideSession() {
        return createSession(config, handler, stateTracker, motionEvents, gestureDetector, slopChecker, sessionGate, overlayGate, dragListener, edgeMetrics, performer, touchEvents);
    }

    /**
     * Static, so a session can be built from providers without a factory instance. Each provider's
     * get() runs once per call, left to right in argument order. A provider that throws stops
     * construction before the later providers are asked. The argument order must match the
     * AdvancedSessionSingle constructor. The Observable<MotionEvent> stream and the single MotionEvent
     * are separate parameters and must not be swapped.
     */
    public static AdvancedSessionSingle createSession(Provider<Windows> config, Provider<VisualsInfo> handler, Provider<SessionInfo> stateTracker, Provider<Observable<MotionEvent>> motionEvents, Provider<SessionHapticFeedback> gestureDetector, Provider<ReachabilityToasts> slopChecker, Provider<MotionProcessorFactory> sessionGate, Provider<ReachabilityDialogs> overlayGate, Provider<IntentExecutorFactory> dragListener, Provider<GesturePlaybackModel.Holder> edgeMetrics, Provider<GesturePerformer> performer, Provider<MotionEvent> touchEvents) {
        return new AdvancedSessionSingle(config.get(), handler.get(), stateTracker.get(), motionEvents.get(), gestureDetector.get(), slopChecker.get(), sessionGate.get(), overlayGate.get(), dragListener.get(), edgeMetrics.get(), performer.get(), touchEvents.get());
    }

    /**
     * Only wraps the providers. No provider is called until get().
     */
    public static DragSessionProvider newFactory(Provider<Windows> config, Provider<VisualsInfo> handler, Provider<SessionInfo> stateTracker, Provider<Observable<MotionEvent>> motionEvents, Provider<SessionHapticFeedback> gestureDetector, Provider<ReachabilityToasts> slopChecker, Provider<MotionProcessorFactory> sessionGate, Provider<ReachabilityDialogs> overlayGate, Provider<IntentExecutorFactory> dragListener, Provider<GesturePlaybackModel.Holder> edgeMetrics, Provider<GesturePerformer> performer, Provider<MotionEvent> touchEvents) {
        return new DragSessionProvider(config, handler, stateTracker, motionEvents, gestureDetector, slopChecker, sessionGate, overlayGate, dragListener, edgeMetrics, performer, touchEvents);
    }

    @Override
    public AdvancedSessionSingle get() {
        return provideSession();
    }
}
