package com.pritetro.reachabilitylib.trail;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Graph binding for DrawableTrail. The DrawableTrailPoint provider is queried once per provide(),
 * so whether trails share a point depends on that provider.
 */
public final class SchedulerFactory implements Factory {
    private final Provider<DrawableTrailPoint> executorProvider;

    public SchedulerFactory(Provider<DrawableTrailPoint> executorProvider) {
        this.executorProvider = executorProvider;
    }

    public DrawableTrail provide() {
        return provideScheduler(executorProvider);
    }

    public static DrawableTrail provideScheduler(Provider<DrawableTrailPoint> executorProvider) {
        return new DrawableTrail(executorProvider.get());
    }

    public static SchedulerFactory create(Provider<DrawableTrailPoint> executorProvider) {
        return new SchedulerFactory(executorProvider);
    }

    @Override
    public Object get() {
        return provide();
    }
}
