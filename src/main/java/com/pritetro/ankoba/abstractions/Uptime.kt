/*
 * Gives milliseconds since boot, not counting deep sleep, via SystemClock.uptimeMillis, through an
 * open method that subclasses can override.
 */
package com.pritetro.ankoba.abstractions

import android.os.SystemClock

open class Uptime {
    open fun asMs(): Long = SystemClock.uptimeMillis()
}
