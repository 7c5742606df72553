/*
 * Builds a RipplesView from a Context and a RipplesViewModel each time it is asked. get() goes
 * through provide() to the static provideRipplesView(), and create() only stores the two
 * providers. Because it implements the raw Factory type, get() returns Object.
 */
package com.pritetro.reachabilitylib.ripples;

import dagger.internal.Factory;
import android.content.Context;
import javax.inject.Provider;

/**
 * Graph binding for RipplesView. Context and RipplesViewModel are pulled from their providers on
 * each provide().
 */
public final class RipplesViewFactory implements Factory {

    private final Provider<Context>contextProvider;
    private final Provider<RipplesViewModel> ripplesViewModelProvider;

    public RipplesViewFactory(Provider<Context>contextProvider,Provider<RipplesViewModel> ripplesViewModelProvider) {
        this.contextProvider = contextProvider;
        this.ripplesViewModelProvider = ripplesViewModelProvider;
    }

    public RipplesView provide() {
        return provideRipplesView(contextProvider, ripplesViewModelProvider);
    }

    public static RipplesView provideRipplesView(Provider<Context> contextProvider, Provider<RipplesViewModel> ripplesViewModelProvider) {
        // Context is resolved before the RipplesViewModel, and each is fetched once per
        // RipplesView built.
        return new RipplesView(contextProvider.get(),ripplesViewModelProvider.get());
    }

    public static RipplesViewFactory create(Provider<Context>contextProvider,Provider<RipplesViewModel> ripplesViewModelProvider) {
        return new RipplesViewFactory(contextProvider, ripplesViewModelProvider);
    }

    @Override
    public Object get() {
        // Returned as Object because the Factory type is raw, so a caller has to cast the result
        // to RipplesView.
        return provide();
    }
}
