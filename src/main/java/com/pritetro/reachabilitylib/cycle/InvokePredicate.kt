/*
 * Adapts a Kotlin (Any) -> Boolean lambda to RxJava's Predicate, returning its result.
 */
package com.pritetro.reachabilitylib.cycle

import io.reactivex.functions.Predicate

internal class InvokePredicate(private val function: (t: Any) -> Boolean) : Predicate<Any> {
    override fun test(t: Any): Boolean {
        return function.invoke(t)
    }
}
