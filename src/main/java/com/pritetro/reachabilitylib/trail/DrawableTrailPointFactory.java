/*
 * Dagger factory for DrawableTrailPoint, which needs no inputs. Callers reach the shared factory
 * through instance(), and provide() or get() construct the point.
 */
package com.pritetro.reachabilitylib.trail;

import dagger.internal.Factory;

/**
 * Stateless, so the single INSTANCE is shared. Every get() returns a new DrawableTrailPoint.
 */
public final class DrawableTrailPointFactory implements Factory {
    private static final DrawableTrailPointFactory INSTANCE = new DrawableTrailPointFactory();

    public DrawableTrailPoint provide() {
        return create();
    }

    public static DrawableTrailPoint create() {
        return new DrawableTrailPoint();
    }

    public static DrawableTrailPointFactory instance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        // Returns Object because the class implements the raw Factory type.
        return provide();
    }
}
