package com.pritetro.reachabilitylib.session.factory

import io.reactivex.functions.Function

/**
 * Wraps a Kotlin lambda so it can be used where Function<Any, Any> is expected; apply just forwards to it.
 */
internal class FunctionAdapter(private val function: (Any) -> Any) : Function<Any, Any> {
    override fun apply(any: Any): Any = function(any)
}
