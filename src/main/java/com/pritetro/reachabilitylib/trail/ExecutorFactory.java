package com.pritetro.reachabilitylib.trail;

import dagger.internal.Factory;

/**
 * Stateless, so the single INSTANCE is shared. Every get() returns a new DrawableTrailPoint.
 */
public final class ExecutorFactory implements Factory {
    private static final ExecutorFactory INSTANCE = new ExecutorFactory();

    public DrawableTrailPoint provide() {
        return create();
    }

    public static DrawableTrailPoint create() {
        return new DrawableTrailPoint();
    }

    public static ExecutorFactory instance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return provide();
    }
}
