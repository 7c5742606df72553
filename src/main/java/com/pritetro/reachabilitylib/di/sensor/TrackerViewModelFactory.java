/*
 * Supplies new TrackerViewModel instances to the graph; get() and provide() both end in create(),
 * which takes no dependencies.
 */
package com.pritetro.reachabilitylib.di.sensor;

import dagger.internal.Factory;

/**
 * Stateless, so one INSTANCE is shared. Every get() builds a new TrackerViewModel.
 */
public final class TrackerViewModelFactory implements Factory {
    private static final TrackerViewModelFactory INSTANCE = new TrackerViewModelFactory();

    public TrackerViewModel provide() {
        return create();
    }

    public static TrackerViewModel create() {
        return new TrackerViewModel();
    }

    public static TrackerViewModelFactory instance() {
        return INSTANCE;
    }

    /**
     * This untyped override returns Object; provide() and create() give the typed value.
     */
    @Override
    public Object get() {
        return provide();
    }
}
