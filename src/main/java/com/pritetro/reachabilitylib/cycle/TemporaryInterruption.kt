/*
 * Contract for requesting an interruption and observing its on/off state.
 */
package com.pritetro.reachabilitylib.cycle

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface TemporaryInterruption {
    fun request(): Disposable
    fun observeBehavior(): Observable<Boolean>
}
