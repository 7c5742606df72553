package io.reactivex.a;

import android.os.Looper;
import io.reactivex.a.b.AndroidSchedulers;
import io.reactivex.b.Disposable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A Disposable that calls {@link #b_()} only once, on the main thread:
 * directly when disposed there, otherwise scheduled onto it.
 */
public abstract class a_2 implements Disposable {
    private final AtomicBoolean a = new AtomicBoolean();

    @Override
    public final boolean isDisposed() {
        return a.get();
    }

    @Override
    public final void dispose() {
        // compareAndSet lets only the first dispose() run b_(), even when threads race. Later
        // calls return at once.
        if (a.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                b_();
            } else {
                // Off the main thread, b_() is posted and runs later, while isDisposed() already
                // reports true.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        b_();
                    }
                });
            }
        }
    }

    protected abstract void b_();
}
