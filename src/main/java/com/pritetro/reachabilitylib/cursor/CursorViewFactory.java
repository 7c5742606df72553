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
    private final Provider<Context> context;
    private final Provider<TrailModel> executorProvider;
    private final Provider<CursorViewModel> managerProvider;

    public CursorViewFactory(Provider<Context>context,Provider<TrailModel> executorProvider,Provider<CursorViewModel> managerProvider) {
        this.context = context;
        this.executorProvider = executorProvider;
        this.managerProvider = managerProvider;
    }

    public CursorView provide() {
        return provideCursorView(context, executorProvider, managerProvider);
    }

    public static CursorView provideCursorView(Provider<Context> context, Provider<TrailModel> executorProvider, Provider<CursorViewModel> managerProvider) {

      // Arguments are evaluated left to right: Context, then TrailModel, then CursorViewModel.
      // Each provider is queried once per CursorView.
      return new CursorView(context.get(),executorProvider.get(),managerProvider.get());

    }

    public static CursorViewFactory create(Provider<Context>context,Provider<TrailModel> executorProvider,Provider<CursorViewModel> managerProvider) {
        return new CursorViewFactory(context, executorProvider, managerProvider);
    }

    @Override
    public Object get() {
        return provide();
    }
}
