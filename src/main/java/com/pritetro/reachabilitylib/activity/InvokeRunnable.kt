/*
 * Adapts a no-argument Kotlin lambda to a Runnable that calls it on run().
 */
package com.pritetro.reachabilitylib.activity

internal class InvokeRunnable(private val function: () -> Unit) : Runnable {
    override fun run() {
        function.invoke()
    }
}
