package com.pritetro.reachabilitylib.session.factory;

import com.pritetro.reachabilitylib.di.CycleComponent;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SessionFactory. Every get() asks the CycleComponent provider again and builds
 * a new SessionFactory from the result.
 */
public final class SessionFactoryFactory implements Factory<SessionFactory> {
    private final Provider<CycleComponent> settings;

    public SessionFactoryFactory(Provider<CycleComponent> settings) {
        this.settings = settings;
    }

    public SessionFactory provideSessionFactory() {
        return createSessionFactory(settings);
    }

    public static SessionFactory createSessionFactory(Provider<CycleComponent> settings) {
        return new SessionFactory(settings.get());
    }

    public static SessionFactoryFactory newFactory(Provider<CycleComponent> settings) {
        return new SessionFactoryFactory(settings);
    }

    @Override
    public SessionFactory get() {
        return provideSessionFactory();
    }
}
