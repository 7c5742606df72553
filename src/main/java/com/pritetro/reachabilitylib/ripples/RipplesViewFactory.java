package com.pritetro.reachabilitylib.ripples;

import dagger.internal.Factory;
import android.content.Context;
import javax.inject.Provider;

/**
 * Graph binding for RipplesView. Context and RipplesViewModel are pulled from their providers on
 * each provide().
 */
public final class RipplesViewFactory implements Factory {

    private final Provider<Context>context;
    private final Provider<RipplesViewModel> storageProvider;

    public RipplesViewFactory(Provider<Context>context,Provider<RipplesViewModel> storageProvider) {
        this.context = context;
        this.storageProvider = storageProvider;
    }

    public RipplesView provide() {
        return provideRipplesView(context, storageProvider);
    }

    public static RipplesView provideRipplesView(Provider<Context> context, Provider<RipplesViewModel> storageProvider) {
        // Context is resolved before the RipplesViewModel, and each is fetched once per
        // RipplesView built.
        return new RipplesView(context.get(),storageProvider.get());
    }

    public static RipplesViewFactory create(Provider<Context>context,Provider<RipplesViewModel> storageProvider) {
        return new RipplesViewFactory(context, storageProvider);
    }

    @Override
    public Object get() {
        return provide();
    }
}
