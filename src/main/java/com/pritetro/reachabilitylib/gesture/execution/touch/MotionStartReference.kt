package com.pritetro.reachabilitylib.gesture.execution.touch

import android.view.MotionEvent
import com.pritetro.ankoba.ext.isMotionStart
import kotlin.reflect.KProperty1

// Shared reference to MotionEvent.isMotionStart, usable as a filter function
internal val isMotionStartReference: KProperty1<MotionEvent, Boolean> = MotionEvent::isMotionStart
