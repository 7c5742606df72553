/*
 * Hands out a new RipplesViewModel from one shared factory object. get(), provide() and create()
 * all end in the same constructor call. Because the Factory type is raw, get() returns Object.
 */
package com.pritetro.reachabilitylib.ripples;

import dagger.internal.Factory;

/**
 * Stateless, so one INSTANCE is shared. Every get() builds a new RipplesViewModel.
 */
public final class RipplesViewModelFactory implements Factory {
    private static final RipplesViewModelFactory INSTANCE = new RipplesViewModelFactory();

    public RipplesViewModel provide() {
        return create();
    }

    public static RipplesViewModel create() {
        return new RipplesViewModel();
    }

    public static RipplesViewModelFactory instance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return provide();
    }
}
