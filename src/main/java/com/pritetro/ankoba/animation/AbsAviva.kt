/*
 * Base for a self-typed animated value that a delegate binds once. The delegate then drives it by
 * calling update and asking whether it is idle, whether to invalidate the outline, and which
 * region is dirty.
 */
package com.pritetro.ankoba.animation

import android.graphics.Rect

abstract class AbsAviva<T : AbsAviva<T>> {

    private var avivaDelegate: AvivaDelegate<T>? = null

    private fun bind(avivaDelegate: AvivaDelegate<T>) {
        // A second setUp on the same instance throws, so an instance serves one delegate, and
        // assigning it again throws.
        if (this.avivaDelegate != null) {
            throw IllegalStateException("$avivaDelegate is already bound.")
        }
        this.avivaDelegate = avivaDelegate
    }

    protected open fun onSetUp(previous: T?) {
    }

    fun setUp(previous: T?, avivaDelegate: AvivaDelegate<T>) {
        bind(avivaDelegate)
        onSetUp(previous)
    }

    abstract val isIdle: Boolean

    abstract val invalidateOutline: Boolean

    protected open fun getDirtyRect(): Rect? = null
    protected open fun onUpdate() {}

    protected fun invalidate() = avivaDelegate?.invalidate()

    internal fun getInternalDirtyRect(): Rect? = getDirtyRect()

    fun update() {
        onUpdate()
    }
}
