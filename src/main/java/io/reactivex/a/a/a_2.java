package io.reactivex.a.a;

import io.reactivex.Scheduler;
import io.reactivex.c.Function;
import io.reactivex.exceptions.Exceptions;
import java.util.concurrent.Callable;

/**
 * Utility methods to call the plugin callbacks set for or by the
 * Scheduler related classes.
 */
public final class a_2 {

    /**
     * Volatile, so a hook set on one thread is seen by the next read on another.
     */
    private static volatile Function<Callable<Scheduler>, Scheduler> a;

    /**
     * Runs a Callable-taking hook and rejects a null Scheduler returned from it.
     */
    static Scheduler a(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> value) {
        // The casts select the generic overload instead of this method.
        Scheduler result = (Scheduler) a((Function) handler, (Object) value);

        if (result == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }

        return result;
    }

    private static volatile Function<Scheduler, Scheduler> b;

    /**
     * Sets the specific hook function.
     * @param handler the hook function to set, null allowed
     */
    public static void a(Function<Callable<Scheduler>, Scheduler> handler) {
        a = handler;
    }

    /**
     * Calls the associated hook function.
     * @param defaultScheduler the hook's input value
     * @return the value returned by the hook, or the input if no hook is set
     */
    public static Scheduler a(Scheduler defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Read once into a local, so a concurrent change cannot swap the hook between the null
        // check and the call.
        Function<Scheduler, Scheduler> f = b;

        if (f == null) {
            return defaultScheduler;
        }

        return a(f, defaultScheduler);
    }

    /**
     * Calls the associated hook function.
     * @param defaultScheduler the hook's input value
     * @return the value returned by the hook, or by the callable if no hook is set
     */
    public static Scheduler a(Callable<Scheduler> defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        // Read once into a local. With no hook set, the Callable itself is invoked and its result
        // is null-checked.
        Function<Callable<Scheduler>, Scheduler> f = a;

        if (f == null) {
            return b(defaultScheduler);
        }

        return a(f, defaultScheduler);
    }

    /**
     * Calls the handler, rethrowing any failure as an unchecked exception.
     * @param <T> the input value type
     * @param <R> the result value type
     * @param handler the hook function to call
     * @param value the input value
     * @return the result
     */
    static <T, R> R a(Function<T, R> handler, T value) {
        // Any Throwable from the hook, checked ones included, leaves here as an unchecked
        // exception through Exceptions.propagate.
        try {
            return handler.apply(value);
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Calls the callable and throws if it returns null.
     * @param callable the callable to call
     * @return the result
     */
    static Scheduler b(Callable<Scheduler> callable) {
        try {
            Scheduler result = callable.call();

            if (result == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }

            return result;
        } catch (Throwable e) {
            // The NullPointerException thrown above is caught here too and passed on through
            // propagate.
            throw Exceptions.propagate(e);
        }
    }
}
