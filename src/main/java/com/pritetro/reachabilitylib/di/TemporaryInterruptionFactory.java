/*
 * Supplies a TemporaryInterruption from ReachabilityModule to the injection graph. The untyped
 * get() delegates to the typed provide(), which goes through provideTemporaryInterruption to
 * provideCoreChecked, the single place the module is called and null-checked.
 */
package com.pritetro.reachabilitylib.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.pritetro.reachabilitylib.cycle.TemporaryInterruption;

/**
 * Graph binding for TemporaryInterruption. Every get() asks the module again, so any reuse is left
 * to the module.
 */
public final class TemporaryInterruptionFactory implements Factory {
    private final ReachabilityModule module;

    public TemporaryInterruptionFactory(ReachabilityModule module) {
        this.module = module;
    }

    public TemporaryInterruption provide() {
        return provideTemporaryInterruption(module);
    }

    public static TemporaryInterruption provideTemporaryInterruption(ReachabilityModule instance) {
        return provideCoreChecked(instance);
    }

    public static TemporaryInterruptionFactory create(ReachabilityModule module) {
        return new TemporaryInterruptionFactory(module);
    }

    /**
     * A null from the module is rejected with this message instead of reaching callers.
     */
    public static TemporaryInterruption provideCoreChecked(ReachabilityModule instance) {
        return Preconditions.checkNotNull(instance.getTemporaryInterruption(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Because Factory is implemented without a type argument, this override returns Object;
     * callers that want a TemporaryInterruption without a cast can use provide().
     */
    @Override
    public Object get() {
        return provide();
    }
}
