package com.pritetro.reachabilitylib.gesture.execution.touch

import io.reactivex.functions.Predicate

// Adapts a Kotlin function to an RxJava Predicate
internal class FunctionPredicate<T : Any>(private val function: (T) -> Boolean) : Predicate<T> {
    /**
     * RxJava calls this for each item; returning false drops that item from a filter.
     */
    override fun test(t: T): Boolean {
        return function.invoke(t)
    }
}
