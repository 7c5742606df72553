/*
 * Builds CursorView instances for the Dagger graph from three providers. provide() and get() both
 * pass the stored providers to the static provideCursorView, and create() is a static shorthand
 * for the constructor. No view is kept, so each call yields a new one, built from whatever the
 * providers return at that moment.
 */
package com.pritetro.reachabilitylib.cursor;

import dagger.internal.Factory;
import android.content.Context;
import com.pritetro.reachabilitylib.trail.TrailModel;
import javax.inject.Provider;

/**
 * Graph binding for CursorView. It holds providers rather than instances, so dependencies are
 * fetched on each provide().
 */
public final class CursorViewFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<TrailModel> trailModelProvider;
    private final Provider<CursorViewModel> cursorViewModelProvider;

    /**
     * Stores the three providers without calling any of them.
     */
    public CursorViewFactory(Provider<Context> contextProvider,Provider<TrailModel> trailModelProvider,Provider<CursorViewModel> cursorViewModelProvider) {
        this.contextProvider = contextProvider;
        this.trailModelProvider = trailModelProvider;
        this.cursorViewModelProvider = cursorViewModelProvider;
    }

    public CursorView provide() {
        return provideCursorView(contextProvider, trailModelProvider, cursorViewModelProvider);
    }

    public static CursorView provideCursorView(Provider<Context> contextProvider, Provider<TrailModel> trailModelProvider, Provider<CursorViewModel> cursorViewModelProvider) {

      // Arguments are evaluated left to right: Context, then TrailModel, then CursorViewModel.
      // Each provider is queried once per CursorView.
      return new CursorView(contextProvider.get(),trailModelProvider.get(),cursorViewModelProvider.get());

    }

    /**
     * Takes the providers in the same order as the constructor; since each has a different type
     * argument, passing them in the wrong order fails to compile.
     */
    public static CursorViewFactory create(Provider<Context> contextProvider,Provider<TrailModel> trailModelProvider,Provider<CursorViewModel> cursorViewModelProvider) {
        return new CursorViewFactory(contextProvider, trailModelProvider, cursorViewModelProvider);
    }

    /**
     * The raw Factory type makes this return Object, so callers cast the result to CursorView.
     */
    @Override
    public Object get() {
        return provide();
    }
}
