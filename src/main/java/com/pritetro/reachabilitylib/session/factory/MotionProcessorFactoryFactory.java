package com.pritetro.reachabilitylib.session.factory;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.pritetro.reachabilitylib.cycle.LongPressDuration;
import com.pritetro.reachabilitylib.injection.factories.SessionHapticFeedback;
import com.pritetro.reachabilitylib.injection.factories.SessionInfo;
import com.pritetro.reachabilitylib.injection.factories.VisualsInfo;
import com.pritetro.reachabilitylib.injection.factories.settings.EdgeActionsModel;
import com.pritetro.reachabilitylib.cursor.CursorViewModel;
import com.pritetro.reachabilitylib.cursor.GesturePlaybackModel;
import com.pritetro.reachabilitylib.trail.TrailModel;
import com.pritetro.reachabilitylib.ripples.RipplesViewModel;
import com.pritetro.reachabilitylib.di.sensor.TrackerViewModel;

import dagger.internal.Factory;
import io.reactivex.Observable;
import javax.inject.Provider;

/**
 * Dagger factory for MotionProcessorFactory, which the drag, positioning and simple session
 * providers all take through their motionProcessorFactoryProvider. Nothing here caches the result, so each
 * get() builds a new one.
 */
public final class MotionProcessorFactoryFactory implements Factory<MotionProcessorFactory> {
    private final Provider<TrailModel> edgeConfig;

    private final Provider<SessionInfo> stateTracker;

    private final Provider<VisualsInfo> handler;

    private final Provider<Observable<MotionEvent>> touchSource;

    private final Provider<CursorViewModel> edgeDetector;

    private final Provider<TrackerViewModel> edgeGate;

    private final Provider<EdgeActionsModel> actionGate;

    private final Provider<RipplesViewModel> metrics;

    /**
     * ViewConfiguration arrives through a provider like every other dependency, so it is resolved
     * on each get() rather than at construction.
     */
    private final Provider<ViewConfiguration> viewConfiguration;

    private final Provider<LongPressDuration> settings;

    private final Provider<SessionHapticFeedback> sessionGate;

    private final Provider<GesturePlaybackModel.Holder> overlayGate;

    public MotionProcessorFactoryFactory(Provider<TrailModel> edgeConfig, Provider<SessionInfo> stateTracker, Provider<VisualsInfo> handler, Provider<Observable<MotionEvent>> touchSource, Provider<CursorViewModel> edgeDetector, Provider<TrackerViewModel> edgeGate, Provider<EdgeActionsModel> actionGate, Provider<RipplesViewModel> metrics, Provider<ViewConfiguration> viewConfiguration, Provider<LongPressDuration> settings, Provider<SessionHapticFeedback> sessionGate, Provider<GesturePlaybackModel.Holder> overlayGate) {
        this.edgeConfig = edgeConfig;
        this.stateTracker = stateTracker;
        this.handler = handler;
        this.touchSource = touchSource;
        this.edgeDetector = edgeDetector;
        this.edgeGate = edgeGate;
        this.actionGate = actionGate;
        this.metrics = metrics;
        this.viewConfiguration = viewConfiguration;
        this.settings = settings;
        this.sessionGate = sessionGate;
        this.overlayGate = overlayGate;
    }

    public MotionProcessorFactory provideMotionProcessorFactory() {
        return createMotionProcessorFactory(edgeConfig, stateTracker, handler, touchSource, edgeDetector, edgeGate, actionGate, metrics, viewConfiguration, settings, sessionGate, overlayGate);
    }

    /**
     * Resolves all twelve providers once each, left to right, and passes them in
     * MotionProcessorFactory constructor order. The order differs from the session providers:
     * TrailModel comes first, then SessionInfo before VisualsInfo. Swapping the two same-shaped
     * info providers would not compile, but reordering the constructor would require matching
     * changes here.
     */
    public static MotionProcessorFactory createMotionProcessorFactory(Provider<TrailModel> edgeConfig, Provider<SessionInfo> stateTracker, Provider<VisualsInfo> handler, Provider<Observable<MotionEvent>> touchSource, Provider<CursorViewModel> edgeDetector, Provider<TrackerViewModel> edgeGate, Provider<EdgeActionsModel> actionGate, Provider<RipplesViewModel> metrics, Provider<ViewConfiguration> viewConfiguration, Provider<LongPressDuration> settings, Provider<SessionHapticFeedback> sessionGate, Provider<GesturePlaybackModel.Holder> overlayGate) {
        return new MotionProcessorFactory(edgeConfig.get(), stateTracker.get(), handler.get(), touchSource.get(), edgeDetector.get(), edgeGate.get(), actionGate.get(), metrics.get(), viewConfiguration.get(), settings.get(), sessionGate.get(), overlayGate.get());
    }

    /**
     * Stores the providers only. No dependency is created until get().
     */
    public static MotionProcessorFactoryFactory newFactory(Provider<TrailModel> edgeConfig, Provider<SessionInfo> stateTracker, Provider<VisualsInfo> handler, Provider<Observable<MotionEvent>> touchSource, Provider<CursorViewModel> edgeDetector, Provider<TrackerViewModel> edgeGate, Provider<EdgeActionsModel> actionGate, Provider<RipplesViewModel> metrics, Provider<ViewConfiguration> viewConfiguration, Provider<LongPressDuration> settings, Provider<SessionHapticFeedback> sessionGate, Provider<GesturePlaybackModel.Holder> overlayGate) {
        return new MotionProcessorFactoryFactory(edgeConfig, stateTracker, handler, touchSource, edgeDetector, edgeGate, actionGate, metrics, viewConfiguration, settings, sessionGate, overlayGate);
    }

    @Override
    public MotionProcessorFactory get() {
        return provideMotionProcessorFactory();
    }
}
