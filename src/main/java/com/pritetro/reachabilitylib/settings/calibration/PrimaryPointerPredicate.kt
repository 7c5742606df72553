package com.pritetro.reachabilitylib.settings.calibration

import android.view.MotionEvent
import io.reactivex.functions.Predicate

/** Adapts a Kotlin function to an Rx [Predicate]. */
internal class PrimaryPointerPredicate(private val predicate: (MotionEvent) -> Boolean) : Predicate<MotionEvent> {
    /**
     * Returns the wrapped function's result unchanged for each event.
     */
    override fun test(event: MotionEvent): Boolean {
        return predicate(event)
    }
}
