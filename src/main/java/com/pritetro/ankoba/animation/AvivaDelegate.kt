/*
 * Property delegate that updates a View's animated value lazily. Invalidate redraws the view and
 * marks the value stale, and the next read updates it. While the value is not idle, a frame
 * callback invalidates again.
 */
package com.pritetro.ankoba.animation

import android.view.Choreographer
import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AvivaDelegate<T : AbsAviva<T>>(
  private val view: View,
  private var aviva: T,
  private val choreographer: FrameCallbackPoster = FrameCallbackPoster.Default
) : ReadWriteProperty<View, T> {

  init {
    aviva.setUp(previous = null, avivaDelegate = this)
  }

  override fun getValue(thisRef: View, property: KProperty<*>): T {
    // Updates at most once per invalidation, however many reads happen in between.
    if (!isUpToDate) {
      aviva.update()
      isUpToDate = true
      if (!aviva.isIdle) {
        safelyPostFrameCallback()
      }
    }
    return aviva
  }

  private var isUpToDate = false

  internal fun invalidate() {
    // Detached views are not redrawn, but the value is still marked stale.
    if (view.isAttachedToWindow) {
      if (aviva.invalidateOutline) {
        view.invalidateOutline()
      }
      val dirtyRect = aviva.getInternalDirtyRect()
      if (dirtyRect != null) {
        view.invalidate(dirtyRect)
      } else {
        view.invalidate()
      }
    }
    isUpToDate = false
  }

  override fun setValue(thisRef: View, property: KProperty<*>, value: T) {
    // setUp runs before the swap, so the new value receives the old one as previous.
    value.setUp(previous = this.aviva, avivaDelegate = this)
    this.aviva = value
    invalidate()
  }

  private var isWaitingForNextFrame = false

  private fun safelyPostFrameCallback() {
    // The flag keeps at most one frame callback pending at a time.
    if (!isWaitingForNextFrame) {
      isWaitingForNextFrame = true
      choreographer.post { timeNanos ->
        isWaitingForNextFrame = false
        invalidate()
      }
    }
  }

  interface FrameCallbackPoster {
    fun post(callback: (Long) -> Unit)

    companion object Default : FrameCallbackPoster {
      override fun post(callback: (Long) -> Unit) {
        Choreographer.getInstance().postFrameCallback(FrameCallbackAdapter(callback))
      }
    }
  }
}
