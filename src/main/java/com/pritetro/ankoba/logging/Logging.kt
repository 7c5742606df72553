/*
 * Also adds logging from any object, tagged with that object's class.
 */
package com.pritetro.ankoba.logging

// The top-level forms of LogHolder's members.

val logger: Logger? get() = LogHolder.logger

val defaultTag: CharSequence get() = LogHolder.defaultTag

val defaultLevel: Level get() = LogHolder.defaultLevel

fun logMessage(): CharSequence = LogHolder.message()

fun flushLog() = LogHolder.flush()

/** Logs [message] at debug level, tagged with the receiver's class. */
fun Any.logd(message: String) {
    // The tag is the runtime class's simple name, which is empty for an anonymous object.
    LogHolder.logger?.log(tag = this::class.java.simpleName, level = Level.DEBUG, msg = message)
}

/** Logs the message at the default level, tagged with the receiver's class. */
fun Any.log(message: () -> String) {
    // The lambda runs only when a logger is set, so a costly message costs nothing otherwise.
    LogHolder.logger?.log(tag = this::class.java.simpleName, level = LogHolder.defaultLevel, msg = message())
}
