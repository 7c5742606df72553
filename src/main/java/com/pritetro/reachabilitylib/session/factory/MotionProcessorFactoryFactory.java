/*
 * Stores twelve providers and, on every get(), resolves each one once and passes the values to a
 * new MotionProcessorFactory. get() calls provideMotionProcessorFactory(), which hands the stored
 * providers to the static createMotionProcessorFactory(). All the .get() calls happen in that
 * static method, so it can also be used without a factory object. The collaborators gathered here
 * are the motion event stream, the trail, cursor, tracker and ripple models, edge actions,
 * haptics, long-press timing and gesture playback. Whether any of them is shared between two
 * MotionProcessorFactory objects is decided only by the providers passed in.
 */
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
    /**
     * Supplies the TrailModel, the first MotionProcessorFactory constructor argument.
     */
    private final Provider<TrailModel> trailModelProvider;

    private final Provider<SessionInfo> sessionInfoProvider;

    private final Provider<VisualsInfo> visualsInfoProvider;

    /**
     * The event stream is taken from this provider on each get(), so whether two processor
     * factories see one shared stream depends on the provider.
     */
    private final Provider<Observable<MotionEvent>> motionEventsProvider;

    private final Provider<CursorViewModel> cursorViewModelProvider;

    private final Provider<TrackerViewModel> trackerViewModelProvider;

    /**
     * EdgeActionsModel keeps the current-edge state, so two processor factories share that state
     * only if this provider returns the same model.
     */
    private final Provider<EdgeActionsModel> edgeActionsModelProvider;

    /**
     * EdgeActionsModel also takes a RipplesViewModel, so click and edge-action ripples land on one
     * model only if both providers return the same instance.
     */
    private final Provider<RipplesViewModel> ripplesViewModelProvider;

    /**
     * ViewConfiguration arrives through a provider like every other dependency, so it is resolved
     * on each get() rather than at construction.
     */
    private final Provider<ViewConfiguration> viewConfigurationProvider;

    /**
     * Supplies the LongPressDuration, the tenth constructor argument.
     */
    private final Provider<LongPressDuration> longPressDurationProvider;

    /**
     * EdgeActionsModel takes a SessionHapticFeedback as well, and both vibrate through one object
     * only if their providers agree.
     */
    private final Provider<SessionHapticFeedback> hapticFeedbackProvider;

    /**
     * Supplies the nested GesturePlaybackModel.Holder, the last constructor argument.
     */
    private final Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider;

    /**
     * All twelve provider types differ, so passing arguments in the wrong order fails to compile;
     * the providers themselves are not called here.
     */
    public MotionProcessorFactoryFactory(Provider<TrailModel> trailModelProvider, Provider<SessionInfo> sessionInfoProvider, Provider<VisualsInfo> visualsInfoProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<CursorViewModel> cursorViewModelProvider, Provider<TrackerViewModel> trackerViewModelProvider, Provider<EdgeActionsModel> edgeActionsModelProvider, Provider<RipplesViewModel> ripplesViewModelProvider, Provider<ViewConfiguration> viewConfigurationProvider, Provider<LongPressDuration> longPressDurationProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider, Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider) {
        this.trailModelProvider = trailModelProvider;
        this.sessionInfoProvider = sessionInfoProvider;
        this.visualsInfoProvider = visualsInfoProvider;
        this.motionEventsProvider = motionEventsProvider;
        this.cursorViewModelProvider = cursorViewModelProvider;
        this.trackerViewModelProvider = trackerViewModelProvider;
        this.edgeActionsModelProvider = edgeActionsModelProvider;
        this.ripplesViewModelProvider = ripplesViewModelProvider;
        this.viewConfigurationProvider = viewConfigurationProvider;
        this.longPressDurationProvider = longPressDurationProvider;
        this.hapticFeedbackProvider = hapticFeedbackProvider;
        this.gesturePlaybackModelHolderProvider = gesturePlaybackModelHolderProvider;
    }

    public MotionProcessorFactory provideMotionProcessorFactory() {
        // Reads the instance's fields and delegates; the static method does the actual resolving.
        return createMotionProcessorFactory(trailModelProvider, sessionInfoProvider, visualsInfoProvider, motionEventsProvider, cursorViewModelProvider, trackerViewModelProvider, edgeActionsModelProvider, ripplesViewModelProvider, viewConfigurationProvider, longPressDurationProvider, hapticFeedbackProvider, gesturePlaybackModelHolderProvider);
    }

    /**
     * Resolves all twelve providers once each, left to right, and passes them in
     * MotionProcessorFactory constructor order. The order differs from the session providers:
     * TrailModel comes first, then SessionInfo before VisualsInfo. Swapping the two same-shaped
     * info providers would not compile, but reordering the constructor would require matching
     * changes here.
     */
    public static MotionProcessorFactory createMotionProcessorFactory(Provider<TrailModel> trailModelProvider, Provider<SessionInfo> sessionInfoProvider, Provider<VisualsInfo> visualsInfoProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<CursorViewModel> cursorViewModelProvider, Provider<TrackerViewModel> trackerViewModelProvider, Provider<EdgeActionsModel> edgeActionsModelProvider, Provider<RipplesViewModel> ripplesViewModelProvider, Provider<ViewConfiguration> viewConfigurationProvider, Provider<LongPressDuration> longPressDurationProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider, Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider) {
        // The twelve get() calls run left to right; if any provider throws, the constructor is
        // never reached and no MotionProcessorFactory is returned.
        return new MotionProcessorFactory(trailModelProvider.get(), sessionInfoProvider.get(), visualsInfoProvider.get(), motionEventsProvider.get(), cursorViewModelProvider.get(), trackerViewModelProvider.get(), edgeActionsModelProvider.get(), ripplesViewModelProvider.get(), viewConfigurationProvider.get(), longPressDurationProvider.get(), hapticFeedbackProvider.get(), gesturePlaybackModelHolderProvider.get());
    }

    /**
     * Stores the providers only. No dependency is created until get().
     */
    public static MotionProcessorFactoryFactory newFactory(Provider<TrailModel> trailModelProvider, Provider<SessionInfo> sessionInfoProvider, Provider<VisualsInfo> visualsInfoProvider, Provider<Observable<MotionEvent>> motionEventsProvider, Provider<CursorViewModel> cursorViewModelProvider, Provider<TrackerViewModel> trackerViewModelProvider, Provider<EdgeActionsModel> edgeActionsModelProvider, Provider<RipplesViewModel> ripplesViewModelProvider, Provider<ViewConfiguration> viewConfigurationProvider, Provider<LongPressDuration> longPressDurationProvider, Provider<SessionHapticFeedback> hapticFeedbackProvider, Provider<GesturePlaybackModel.Holder> gesturePlaybackModelHolderProvider) {
        return new MotionProcessorFactoryFactory(trailModelProvider, sessionInfoProvider, visualsInfoProvider, motionEventsProvider, cursorViewModelProvider, trackerViewModelProvider, edgeActionsModelProvider, ripplesViewModelProvider, viewConfigurationProvider, longPressDurationProvider, hapticFeedbackProvider, gesturePlaybackModelHolderProvider);
    }

    @Override
    public MotionProcessorFactory get() {
        // Delegates to provideMotionProcessorFactory, so the interface method and the named method
        // run the same code.
        return provideMotionProcessorFactory();
    }
}
