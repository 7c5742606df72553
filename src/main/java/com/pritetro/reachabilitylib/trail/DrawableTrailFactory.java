/*
 * Dagger factory that builds a DrawableTrail around one DrawableTrailPoint per call. provide(),
 * get() and the static provideDrawableTrail take the same path; get() returns Object to fit the
 * raw Factory type.
 */
package com.pritetro.reachabilitylib.trail;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Graph binding for DrawableTrail. The DrawableTrailPoint provider is queried once per provide(),
 * so whether trails share a point depends on that provider.
 */
public final class DrawableTrailFactory implements Factory {
    private final Provider<DrawableTrailPoint> drawableTrailPointProvider;

    public DrawableTrailFactory(Provider<DrawableTrailPoint> drawableTrailPointProvider) {
        this.drawableTrailPointProvider = drawableTrailPointProvider;
    }

    public DrawableTrail provide() {
        return provideDrawableTrail(drawableTrailPointProvider);
    }

    public static DrawableTrail provideDrawableTrail(Provider<DrawableTrailPoint> drawableTrailPointProvider) {
        return new DrawableTrail(drawableTrailPointProvider.get());
    }

    /**
     * Only stores the provider; nothing is read until a trail is provided.
     */
    public static DrawableTrailFactory create(Provider<DrawableTrailPoint> drawableTrailPointProvider) {
        return new DrawableTrailFactory(drawableTrailPointProvider);
    }

    @Override
    public Object get() {
        return provide();
    }
}
