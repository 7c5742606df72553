/*
 * Supplies a ViewConfiguration built by ReachabilityModule from the Context that the held provider
 * yields. The constructor and create() only store the module and provider, so get() and provide()
 * look up the Context and call the module anew on every request.
 */
package com.pritetro.reachabilitylib.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.Context;
import android.view.ViewConfiguration;
import javax.inject.Provider;

public final class ViewConfigurationFactory implements Factory {
    private final ReachabilityModule module;
    private final Provider<Context> contextProvider;

    public ViewConfigurationFactory(ReachabilityModule module, Provider<Context>contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public ViewConfiguration provide() {
        return provideViewConfiguration(module, contextProvider);
    }

    public static ViewConfiguration provideViewConfiguration(ReachabilityModule instance,Context context) {
        // checkNotNull throws a NullPointerException carrying this message if the module returns
        // null, so a caller never receives null here.
        return Preconditions.checkNotNull(instance.provideViewConfiguration(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ViewConfiguration provideViewConfiguration(ReachabilityModule instance,Provider<Context> contextProvider) {
        // Reads the provider at call time, so no Context is cached between provisions.
        return provideViewConfiguration(instance, contextProvider.get());
    }

    public static ViewConfigurationFactory create(ReachabilityModule module,Provider<Context>contextProvider) {
        return new ViewConfigurationFactory(module, contextProvider);
    }

    @Override
    public Object get() {
        return provide();
    }
}
