package com.pritetro.reachabilitylib.cursor;

import dagger.internal.Factory;

/**
 * Stateless, so one shared INSTANCE is enough. Each get() still builds a new CursorViewModel.
 */
public final class ManagerFactory implements Factory {
    private static final ManagerFactory INSTANCE = new ManagerFactory();

    public CursorViewModel provide() {
        return create();
    }

    public static CursorViewModel create() {
        return new CursorViewModel();
    }

    public static ManagerFactory instance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return provide();
    }
}
