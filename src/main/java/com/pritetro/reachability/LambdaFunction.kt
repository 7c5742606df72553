/*
 * Adapts a Kotlin (Any) -> Any lambda to RxJava's Function, passing apply's argument to the lambda
 * and returning its result unchanged.
 */
package com.pritetro.reachability

import io.reactivex.functions.Function

/**
 * Lets a plain Kotlin lambda be passed where RxJava expects a Function.
 */
private class LambdaFunction(private val function: (Any) -> Any) : Function<Any, Any> {

  override fun apply(t: Any) = function(t)
}
