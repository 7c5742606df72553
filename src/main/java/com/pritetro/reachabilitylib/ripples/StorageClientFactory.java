package com.pritetro.reachabilitylib.ripples;

import dagger.internal.Factory;
import android.content.Context;
import javax.inject.Provider;

/**
 * Graph binding for RipplesView. Context and RipplesViewModel are pulled from their providers on
 * each provide().
 */
public final class StorageClientFactory implements Factory {

    private final Provider<Context>context;
    private final Provider<RipplesViewModel> storageProvider;

    public StorageClientFactory(Provider<Context>context,Provider<RipplesViewModel> storageProvider) {
        this.context = context;
        this.storageProvider = storageProvider;
    }

    public RipplesView provide() {
        return provideStorageClient(context, storageProvider);
    }

    public static RipplesView provideStorageClient(Provider<Context> context, Provider<RipplesViewModel> storageProvider) {
        // Context is resolved before the RipplesViewModel, and each is fetched once per
        // RipplesView built.
        return new RipplesView(context.get(),storageProvider.get());
    }

    public static StorageClientFactory create(Provider<Context>context,Provider<RipplesViewModel> storageProvider) {
        return new StorageClientFactory(context, storageProvider);
    }

    @Override
    public Object get() {
        return provide();
    }
}
