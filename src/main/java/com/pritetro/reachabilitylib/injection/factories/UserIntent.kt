/*
 * Represents how a user's gesture ended or what it asks for, as a closed set of intent types.
 * Final objects end the gesture and hold no finger position. Positioning, CanceledMotion and the
 * Action types (Click, LongClick, Drag) carry coordinates. Each of those checks its coordinates in
 * init through requirePositiveValues, so a bad value throws IllegalArgumentException at
 * construction.
 */
package com.pritetro.reachabilitylib.injection.factories

import android.graphics.Path
import com.pritetro.ankoba.floatvector.FloatVector2
import com.pritetro.reachabilitylib.session.motion.GestureRecorder
import kotlin.math.withSign

sealed class UserIntent {

    /**
     * Nullable in type only: Final objects throw instead of returning null.
     */
    abstract val lastFingerPos : FloatVector2<*>?

    interface Action
    interface Final

    // Final intents carry no finger position; reading it throws.
    @Suppress("ConvertObjectToDataObject")
    object ExceededMaxGestureDuration : UserIntent(), Final {
        override val lastFingerPos: Nothing? get() = throw IllegalStateException()
    }

    @Suppress("ConvertObjectToDataObject")
    object FinishedByEdgeAction : UserIntent(), Final {
        override val lastFingerPos: Nothing? get() = throw IllegalStateException()
    }

    @Suppress("ConvertObjectToDataObject")
    object ReachedFreeLimit : UserIntent(), Final {
        override val lastFingerPos: Nothing? get() = throw IllegalStateException()
    }

    @Suppress("ConvertObjectToDataObject")
    object OutsideTouch : UserIntent(), Final {
        override val lastFingerPos: Nothing? get() = throw IllegalStateException()
    }

    @Suppress("ConvertObjectToDataObject")
    object QuickOptions : UserIntent(), Final {
        override val lastFingerPos: Nothing? get() = throw IllegalStateException()
    }

    data class Positioning(
        override val lastFingerPos: FloatVector2<*>
    ) : UserIntent() {
        init {
            requirePositiveValues(lastFingerPos)
        }
    }

    data class CanceledMotion(
        override val lastFingerPos: FloatVector2<*>
    ) : UserIntent() {
        init {
            requirePositiveValues(lastFingerPos)
        }
    }

    data class Click(
        override val lastFingerPos: FloatVector2<*>,
        val clickPos : FloatVector2<*>
    ) : UserIntent(), Action {
        init {
            requirePositiveValues(lastFingerPos)
            requirePositiveValues(clickPos)
        }
    }

    data class LongClick(
        override val lastFingerPos: FloatVector2<*>,
        val clickPos : FloatVector2<*>
    ) : UserIntent(), Action {
        init {
            requirePositiveValues(lastFingerPos)
            requirePositiveValues(clickPos)
        }
    }

    data class Drag(
        override val lastFingerPos: FloatVector2<*>,
        val startPos: FloatVector2<*>,
        val duration: Long,
        val path: Path,
    ) : UserIntent(), Action {
        /**
         * Builds a Drag from the recorder's last duration, start position and path. The `!!`
         * throws NullPointerException if the recorder has no start position yet.
         */
        constructor(
            gestureRecorder: GestureRecorder,
            lastFingerPos: FloatVector2<*>,
        ) : this(
            lastFingerPos = lastFingerPos,
            duration = gestureRecorder.lastDuration,
            startPos = gestureRecorder.startPos!!,
            path = gestureRecorder.path,
        )

        init {
            requirePositiveValues(lastFingerPos)
            requirePositiveValues(startPos)
            // Strictly positive, so a recorder whose lastDuration is 0 cannot produce a Drag.
            require(duration > 0)
        }
    }

    // Both coordinates must have a positive sign (+0.0 passes, -0.0 does not).
    protected fun requirePositiveValues(receiver: FloatVector2<*>) {
        // withSign copies only the sign of each coordinate onto 1f. For example, x=5, y=-3 gives
        // 1f and -1f, so the check fails with the message "x=5.0, y=-3.0".
        require(1f.withSign(receiver.x) > 0 && 1f.withSign(receiver.y) > 0) {
            "x=${receiver.x}, y=${receiver.y}"
        }
    }
}
