/*
 * Wraps a CycleComponent provider and, on each get(), passes the component it currently returns
 * into a new SessionFactory. newFactory() only stores the provider, and createSessionFactory()
 * does the resolving.
 */
package com.pritetro.reachabilitylib.session.factory;

import com.pritetro.reachabilitylib.di.CycleComponent;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SessionFactory. Every get() asks the CycleComponent provider again and builds
 * a new SessionFactory from the result.
 */
public final class SessionFactoryFactory implements Factory<SessionFactory> {
    private final Provider<CycleComponent> cycleComponentProvider;

    public SessionFactoryFactory(Provider<CycleComponent> cycleComponentProvider) {
        this.cycleComponentProvider = cycleComponentProvider;
    }

    public SessionFactory provideSessionFactory() {
        return createSessionFactory(cycleComponentProvider);
    }

    public static SessionFactory createSessionFactory(Provider<CycleComponent> cycleComponentProvider) {
        // The component is read at call time, so each SessionFactory holds the component that was
        // current when it was built, not when this factory was made.
        return new SessionFactory(cycleComponentProvider.get());
    }

    public static SessionFactoryFactory newFactory(Provider<CycleComponent> cycleComponentProvider) {
        return new SessionFactoryFactory(cycleComponentProvider);
    }

    @Override
    public SessionFactory get() {
        return provideSessionFactory();
    }
}
