/*
 * Keeps the app's single log destination and a one-slot buffer for trace messages. message() fills
 * the slot with the calling code's location, log() sends the slot and empties it, and trace() does
 * both. A second message() before log() replaces the first.
 */
package com.pritetro.ankoba.logging

/**
 * Holds the app's [Logger] (none until the app sets one) and the trace points of the code: a
 * trace point takes the place in the code where it is called as its message ([message]) and
 * sends it ([log], [flush]).
 */
object LogHolder {

    var logger: Logger? = null

    fun logger(): Logger? = logger

    fun currentLogger(): Logger? = logger

    val defaultTag: CharSequence = "Reachability"

    fun defaultTag(): CharSequence = defaultTag

    /** The level of trace points. */
    val defaultLevel: Level = Level.VERBOSE

    fun defaultLevel(): Level = defaultLevel

    val tag: CharSequence get() = defaultTag

    fun tag(): CharSequence = defaultTag

    val level: Level get() = defaultLevel

    /** The message that [log] will send, empty if none. */
    private var pending: CharSequence = ""

    /** Takes the place of the caller ("Class.method:line") as the message to send, and returns it. */
    fun message(): CharSequence {
        val caller = Throwable().stackTrace.firstOrNull { !it.className.startsWith(LogHolder::class.java.`package`!!.name) }
        pending = caller?.let { "${it.className.substringAfterLast('.')}.${it.methodName}:${it.lineNumber}" } ?: ""
        return pending
    }

    fun current(): CharSequence = pending

    /** Sends the message taken by [message] and forgets it. */
    fun log() {
        val message = pending
        pending = ""
        // With no logger set, the slot is still emptied and nothing is sent.
        if (message.isNotEmpty()) {
            logger?.log(tag = defaultTag, level = defaultLevel, msg = message)
        }
    }

    fun flush() = log()

    /** Takes the caller's place as the message and sends it. */
    fun trace() {
        message()
        log()
    }

    fun clear() {
        pending = ""
    }

    /**
     * The message lambda is evaluated only when a logger is set.
     */
    fun debug(message: () -> String) {
        logger?.log(tag = defaultTag, level = Level.DEBUG, msg = message())
    }
}
