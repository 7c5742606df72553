/*
 * Builds a TrackerView for the graph from a Context provider and a TrackerViewModel provider.
 * get() defers to provide(), which calls provideTrackerView with both stored providers; nothing is
 * cached, so each call constructs a new view.
 */
package com.pritetro.reachabilitylib.di.sensor;

import dagger.internal.Factory;
import android.content.Context;
import javax.inject.Provider;

/**
 * Graph binding for TrackerView. Context and TrackerViewModel are pulled from their providers on
 * each provide().
 */
public final class TrackerViewFactory implements Factory {
    private final Provider<Context> context;
    /**
     * sensorProvider supplies the TrackerViewModel that the view draws with.
     */
    private final Provider<TrackerViewModel> sensorProvider;

    public TrackerViewFactory(Provider<Context>context,Provider<TrackerViewModel> sensorProvider) {
        this.context = context;
        this.sensorProvider = sensorProvider;
    }

    public TrackerView provide() {
        return provideTrackerView(context, sensorProvider);
    }

    public static TrackerView provideTrackerView(Provider<Context> context, Provider<TrackerViewModel> sensorProvider) {
        // Context is resolved before the TrackerViewModel, and each is fetched once per
        // TrackerView built.
        return new TrackerView(context.get(),sensorProvider.get());
    }

    public static TrackerViewFactory create(Provider<Context>context,Provider<TrackerViewModel> sensorProvider) {
        return new TrackerViewFactory(context, sensorProvider);
    }

    /**
     * Factory is implemented without a type argument, so this override returns Object; provide()
     * gives the typed TrackerView.
     */
    @Override
    public Object get() {
        return provide();
    }
}
