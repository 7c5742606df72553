package com.pritetro.reachabilitylib.session.factory

import io.reactivex.c.g

/**
 * Wraps a Kotlin lambda so it can be used where g<Any, Any> is expected; b just forwards to it.
 */
internal class FunctionAdapter(private val function: (Any) -> Any) : g<Any, Any> {
    override fun b(any: Any): Any = function(any)
}
