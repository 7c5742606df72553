/*
 * Sets the bit named flag_NO_MOVE_ANIMATION in the hidden privateFlags field of a window's
 * LayoutParams, using reflection. If any step throws, usable becomes false, so every later call
 * does nothing. The exception is logged only when a logger is set. isUsable exposes that state as
 * read-only.
 */
package com.pritetro.base.window

import android.view.WindowManager
import com.pritetro.ankoba.logging.LogHolder
import java.lang.reflect.Field

object WindowAnimationDisabler {
    val isUsable get() = usable // Not mutable property

    private var usable = true

    @JvmStatic
    fun WindowManager.LayoutParams.tryToDisableMovementAnimation() {
        if(usable) {
            try {
                // privateFlags is a hidden field, so it is reached by reflection
                val privateFlagsField: Field? = WindowManager.LayoutParams::class.java.getDeclaredField("privateFlags")
                if (privateFlagsField != null) {
                    val privateFlags = privateFlagsField.get(this) as Int
                    val flag_NO_MOVE_ANIMATION = 0x00000040
                    // OR-ing keeps every private flag that was already set.
                    privateFlagsField.set(this, privateFlags or flag_NO_MOVE_ANIMATION)
                }
            } catch(e: Throwable) {
                usable = false
                LogHolder.logger?.logException(e, "WiAnDi", LogHolder.defaultTag, LogHolder.defaultLevel)
            }
        }
    }
}
