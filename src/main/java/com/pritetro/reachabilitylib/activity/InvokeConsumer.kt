/*
 * Adapts a Kotlin lambda to RxJava's Consumer, passing each item to it.
 */
package com.pritetro.reachabilitylib.activity

import io.reactivex.functions.Consumer

internal class InvokeConsumer(private val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        function.invoke(t)
    }
}
