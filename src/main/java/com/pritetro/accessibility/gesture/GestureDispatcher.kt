/*
 * Wraps one gesture dispatch in a Single that ends with one of three results: refused by the
 * system, played to its end, or cancelled while playing. Nothing is dispatched until the Single is
 * subscribed, and each subscription dispatches the gesture again.
 */
package com.pritetro.accessibility.gesture

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import io.reactivex.Single

/**
 * Dispatches a gesture through [AccessibilityService.dispatchGesture] and reports how it ended.
 */
class GestureDispatcher {

    enum class DispatchResult {
        /** The system refused the gesture. */
        FAILED_DISPATCH,
        /**
         * The gesture played to its end.
         */
        SUCCESSFUL_DISPATCH,
        /** The gesture was accepted but cancelled while it played. */
        FAILED_EXECUTION
    }

    fun dispatch(service: AccessibilityService, gesture: GestureDescription): Single<DispatchResult> =
        Single.create { emitter ->
            val callback = object : AccessibilityService.GestureResultCallback() {
                override fun onCompleted(gestureDescription: GestureDescription) {
                    emitter.onSuccess(DispatchResult.SUCCESSFUL_DISPATCH)
                }

                override fun onCancelled(gestureDescription: GestureDescription) {
                    emitter.onSuccess(DispatchResult.FAILED_EXECUTION)
                }
            }
            // A false return means no callback will follow, so the result is emitted here. With a
            // null handler the callbacks arrive on the main thread.
            if (!service.dispatchGesture(gesture, callback, null)) {
                emitter.onSuccess(DispatchResult.FAILED_DISPATCH)
            }
        }
}
