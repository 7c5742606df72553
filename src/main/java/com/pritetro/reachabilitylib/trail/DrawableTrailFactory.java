package com.pritetro.reachabilitylib.trail;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Graph binding for DrawableTrail. The DrawableTrailPoint provider is queried once per provide(),
 * so whether trails share a point depends on that provider.
 */
public final class DrawableTrailFactory implements Factory {
    private final Provider<DrawableTrailPoint> executorProvider;

    public DrawableTrailFactory(Provider<DrawableTrailPoint> executorProvider) {
        this.executorProvider = executorProvider;
    }

    public DrawableTrail provide() {
        return provideDrawableTrail(executorProvider);
    }

    public static DrawableTrail provideDrawableTrail(Provider<DrawableTrailPoint> executorProvider) {
        return new DrawableTrail(executorProvider.get());
    }

    public static DrawableTrailFactory create(Provider<DrawableTrailPoint> executorProvider) {
        return new DrawableTrailFactory(executorProvider);
    }

    @Override
    public Object get() {
        return provide();
    }
}
