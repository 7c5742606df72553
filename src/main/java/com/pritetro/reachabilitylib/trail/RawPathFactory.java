/*
 * Dagger factory for RawPath, which needs no inputs. instance() returns the shared factory, and
 * provide(), get() and create() each return a new, empty path.
 */
package com.pritetro.reachabilitylib.trail;

import dagger.internal.Factory;

/**
 * Stateless singleton factory. Each get() creates a separate RawPath, and nothing is reused
 * between calls.
 */
public final class RawPathFactory implements Factory {
    private static final RawPathFactory INSTANCE = new RawPathFactory();

    public RawPath provide() {
        return create();
    }

    public static RawPath create() {
        return new RawPath();
    }

    public static RawPathFactory instance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return provide();
    }
}
