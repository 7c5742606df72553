/*
 * Holds one shared function that reports a MotionEvent's isPrimaryPointerEvent extension value.
 */
package com.pritetro.reachabilitylib.settings.calibration

import android.view.MotionEvent
import com.pritetro.ankoba.ext.isPrimaryPointerEvent

object IsPrimaryPointerEventReference {
    val instance: (MotionEvent) -> Boolean = { event ->
        event.isPrimaryPointerEvent
    }
}
