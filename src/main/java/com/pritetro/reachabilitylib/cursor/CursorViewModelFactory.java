/*
 * Supplies CursorViewModel to the Dagger graph; provide() and get() both route to the static
 * create(), and instance() returns the one shared factory.
 */
package com.pritetro.reachabilitylib.cursor;

import dagger.internal.Factory;

/**
 * Stateless, so one shared INSTANCE is enough. Each get() still builds a new CursorViewModel.
 */
public final class CursorViewModelFactory implements Factory {
    private static final CursorViewModelFactory INSTANCE = new CursorViewModelFactory();

    public CursorViewModel provide() {
        return create();
    }

    public static CursorViewModel create() {
        return new CursorViewModel();
    }

    public static CursorViewModelFactory instance() {
        return INSTANCE;
    }

    /**
     * Returns Object, so callers cast the result to CursorViewModel.
     */
    @Override
    public Object get() {
        return provide();
    }
}
