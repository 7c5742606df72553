/*
 * Supplies the WindowManager that ReachabilityModule provides, with no other inputs. get(),
 * provide() and provideWindowManager all end in provideWindowManagerChecked, which calls the
 * module on each request and throws a NullPointerException if it returns null.
 */
package com.pritetro.reachabilitylib.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.view.WindowManager;

public final class WindowManagerFactory implements Factory {
    private final ReachabilityModule module;

    public WindowManagerFactory(ReachabilityModule module) {
        this.module = module;
    }

    public WindowManager provide() {
        return provideWindowManager(module);
    }

    public static WindowManager provideWindowManager(ReachabilityModule instance) {
        // Delegates so the null check is kept in a single method.
        return provideWindowManagerChecked(instance);
    }

    public static WindowManagerFactory create(ReachabilityModule module) {
        return new WindowManagerFactory(module);
    }

    public static WindowManager provideWindowManagerChecked(ReachabilityModule instance) {
        return Preconditions.checkNotNull(instance.provideWindowManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
