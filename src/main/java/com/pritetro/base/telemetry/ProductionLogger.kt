/*
 * Turns each logging call into an App Center Analytics event whose name ends with the level. Plain
 * and unexpected-behavior logs send a single msg property formatted as "tag: msg", and their tag
 * is not used anywhere else. Caught exceptions instead send the class name, stack trace, message
 * and label. They then send the same three fields for nested causes under keys numbered from 1.
 */
package com.pritetro.base.telemetry

import com.microsoft.appcenter.analytics.Analytics
import com.pritetro.ankoba.logging.Level
import com.pritetro.ankoba.logging.Logger
import java.util.HashMap

class ProductionLogger: Logger {
    override fun log(tag: CharSequence, level: Level, msg: CharSequence) {
        Analytics.trackEvent("log_${level}",
                hashMapOf("msg" to "$tag: $msg"))
    }

    override fun logUnexpectedBehavior(
        msg: CharSequence,
        tag: CharSequence,
        level: Level
    ) {
        Analytics.trackEvent("log_unexpected_behavior_${level}",
                hashMapOf("msg" to "$tag: $msg"))
    }

    override fun logException(
            throwable: Throwable,
            label: CharSequence,
            tag: CharSequence,
            level: Level
    ) {
        val map = HashMap<String, String>()
        // simpleName is null for anonymous classes, so the text "null" is stored in its place.
        map["exception"] = throwable::class.simpleName?:"null"
        map["stacktrace"] = android.util.Log.getStackTraceString(throwable)
        map["msg"] = throwable.message?:"null"
        map["label"] = label.toString()

        var current = throwable.cause
        var i = 1

        // Report at most seven levels of causes
        while(current != null && i < 8) {
            map["exception_${i}"] = current::class.simpleName?:"null"
            map["stacktrace_${i}"] = android.util.Log.getStackTraceString(current)
            map["msg_${i}"] = current.message?:"null"
            i++
            current = current.cause
        }

        Analytics.trackEvent("log_caught_exception_${level}", map)
    }
}
