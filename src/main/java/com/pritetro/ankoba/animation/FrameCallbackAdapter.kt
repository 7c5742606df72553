/*
 * Adapts a lambda to Choreographer.FrameCallback, forwarding the frame time in nanoseconds.
 */
package com.pritetro.ankoba.animation

import android.view.Choreographer

internal class FrameCallbackAdapter(val callback : (Long) -> Unit) : Choreographer.FrameCallback {
  override fun doFrame(frameTimeNanos: Long) {
    callback(frameTimeNanos)
  }
}
