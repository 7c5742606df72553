/*
 * Reads the timeout from ViewConfiguration on every access and widens the int milliseconds to
 * Long.
 */
package com.pritetro.reachabilitylib.cycle

import android.view.ViewConfiguration

/**
 * The platform's long-press timeout, the time a press is held to become a long click.
 */
class LongPressDuration {
    val millis: Long
        get() = ViewConfiguration.getLongPressTimeout().toLong()
}
