package com.pritetro.reachabilitylib.di.sensor;

import dagger.internal.Factory;

/**
 * Stateless, so one INSTANCE is shared. Every get() builds a new TrackerViewModel.
 */
public final class SensorFactory implements Factory {
    private static final SensorFactory INSTANCE = new SensorFactory();

    public TrackerViewModel provide() {
        return create();
    }

    public static TrackerViewModel create() {
        return new TrackerViewModel();
    }

    public static SensorFactory instance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return provide();
    }
}
