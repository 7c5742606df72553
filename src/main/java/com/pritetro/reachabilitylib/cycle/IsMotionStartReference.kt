/*
 * Keeps a file-private reference to MotionEvent's isMotionStart, callable with an event.
 */
package com.pritetro.reachabilitylib.cycle

import android.view.MotionEvent
import com.pritetro.ankoba.ext.isMotionStart

private val IsMotionStartReference = MotionEvent::isMotionStart
