package com.pritetro.reachabilitylib.trail;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Graph binding for TrailModel, built from a RawPath and a DrawableTrail.
 */
public final class TrailModelFactory implements Factory {
    private final Provider<RawPath> handlerProvider;
    private final Provider<DrawableTrail> schedulerProvider;

    public TrailModelFactory(Provider<RawPath> handlerProvider, Provider<DrawableTrail> schedulerProvider) {
        this.handlerProvider = handlerProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static TrailModel provideTrailModel(Provider<RawPath> handlerProvider, Provider<DrawableTrail> schedulerProvider) {
        // RawPath is fetched before DrawableTrail. Each provider is queried once per TrailModel,
        // so any sharing follows the providers' own scoping.
        return new TrailModel(handlerProvider.get(), schedulerProvider.get());
    }

    public static TrailModelFactory create(Provider<RawPath> handlerProvider, Provider<DrawableTrail> schedulerProvider) {
        return new TrailModelFactory(handlerProvider, schedulerProvider);
    }

    public TrailModel provide() {
        return provideTrailModel(handlerProvider, schedulerProvider);
    }

    @Override
    public Object get() {
        return provide();
    }
}
