package com.pritetro.reachabilitylib.session.factory;

import com.pritetro.reachabilitylib.di.CycleComponent;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SessionFactory. Every get() asks the CycleComponent provider again and builds
 * a new SessionFactory from the result.
 */
public final class OverlayProvider implements Factory<SessionFactory> {
    private final Provider<CycleComponent> settings;

    public OverlayProvider(Provider<CycleComponent> settings) {
        this.settings = settings;
    }

    public SessionFactory provideOverlay() {
        return createOverlay(settings);
    }

    public static SessionFactory createOverlay(Provider<CycleComponent> settings) {
        return new SessionFactory(settings.get());
    }

    public static OverlayProvider newFactory(Provider<CycleComponent> settings) {
        return new OverlayProvider(settings);
    }

    @Override
    public SessionFactory get() {
        return provideOverlay();
    }
}
