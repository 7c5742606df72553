/*
 * Declares the sink for log messages and builds a message-first form and an exception form of log
 * from the base methods.
 */
package com.pritetro.ankoba.logging

/** Where [LogHolder] sends the app's log messages. */
interface Logger {
    fun log(tag: CharSequence, level: Level, msg: CharSequence)

    fun logUnexpectedBehavior(msg: CharSequence, tag: CharSequence, level: Level)

    fun logException(throwable: Throwable, label: CharSequence, tag: CharSequence, level: Level)

    /** [log] with the message first. */
    fun log(message: CharSequence, tag: CharSequence, level: Level) = log(tag = tag, level = level, msg = message)

    /** [logException] under the name log. */
    fun log(throwable: Throwable, label: CharSequence, tag: CharSequence, level: Level) =
        logException(throwable, label, tag, level)
}
