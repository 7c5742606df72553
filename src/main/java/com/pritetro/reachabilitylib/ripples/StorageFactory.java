package com.pritetro.reachabilitylib.ripples;

import dagger.internal.Factory;

/**
 * Stateless, so one INSTANCE is shared. Every get() builds a new RipplesViewModel.
 */
public final class StorageFactory implements Factory {
    private static final StorageFactory INSTANCE = new StorageFactory();

    public RipplesViewModel provide() {
        return create();
    }

    public static RipplesViewModel create() {
        return new RipplesViewModel();
    }

    public static StorageFactory instance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return provide();
    }
}
