// Stand-in for Anko's org.jetbrains.anko.internals.AnkoInternals.applyRecursively (anko-commons;
// Anko is not served by any registry).
package org.jetbrains.anko.internals

import android.view.View
import android.view.ViewGroup

object AnkoInternals {

    /** Applies [style] to [view] and to every view below it. */
    @JvmStatic
    fun applyRecursively(view: View, style: (View) -> Unit) {
        style(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                applyRecursively(view.getChildAt(i), style)
            }
        }
    }
}
