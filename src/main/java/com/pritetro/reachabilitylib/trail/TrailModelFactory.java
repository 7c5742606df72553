/*
 * Dagger factory that holds providers for a RawPath and a DrawableTrail and builds a TrailModel
 * from one of each per call. create() only stores the providers, while provide(), get() and
 * provideTrailModel() all construct through the static method.
 */
package com.pritetro.reachabilitylib.trail;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Graph binding for TrailModel, built from a RawPath and a DrawableTrail.
 */
public final class TrailModelFactory implements Factory {
    private final Provider<RawPath> rawPathProvider;
    private final Provider<DrawableTrail> drawableTrailProvider;

    public TrailModelFactory(Provider<RawPath> rawPathProvider, Provider<DrawableTrail> drawableTrailProvider) {
        this.rawPathProvider = rawPathProvider;
        this.drawableTrailProvider = drawableTrailProvider;
    }

    public static TrailModel provideTrailModel(Provider<RawPath> rawPathProvider, Provider<DrawableTrail> drawableTrailProvider) {
        // RawPath is fetched before DrawableTrail. Each provider is queried once per TrailModel,
        // so any sharing follows the providers' own scoping.
        return new TrailModel(rawPathProvider.get(), drawableTrailProvider.get());
    }

    public static TrailModelFactory create(Provider<RawPath> rawPathProvider, Provider<DrawableTrail> drawableTrailProvider) {
        return new TrailModelFactory(rawPathProvider, drawableTrailProvider);
    }

    /**
     * When RawPathFactory backs the RawPath provider, every TrailModel starts with its own empty
     * path.
     */
    public TrailModel provide() {
        return provideTrailModel(rawPathProvider, drawableTrailProvider);
    }

    @Override
    public Object get() {
        return provide();
    }
}
