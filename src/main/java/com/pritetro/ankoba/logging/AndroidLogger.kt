/*
 * Writes messages to Android's Log, choosing Log.v, d, i, w or e by level and mapping the tag
 * through LogTags.forTag. The unexpected-behavior and exception entry points do not write
 * directly: they forward to whatever LogHolder.currentLogger() returns, and log nothing when it
 * returns null.
 */
package com.pritetro.ankoba.logging

import android.util.Log
import com.pritetro.ankoba.ext.stackTraceAsCharSequence

class AndroidLogger : Logger {
    override fun log(tag: CharSequence, level: Level, msg: CharSequence) {
        when (level) {
            Level.VERBOSE -> Log.v(
                LogTags.forTag(
                    tag.toString()
                ), msg.toString()
            )
            Level.DEBUG -> Log.d(
                LogTags.forTag(
                    tag.toString()
                ), msg.toString()
            )
            Level.INFO -> Log.i(
                LogTags.forTag(
                    tag.toString()
                ), msg.toString()
            )
            Level.WARN -> Log.w(
                LogTags.forTag(
                    tag.toString()
                ), msg.toString()
            )
            Level.ERROR -> Log.e(
                LogTags.forTag(
                    tag.toString()
                ), msg.toString()
            )
        }
    }

    override fun logUnexpectedBehavior(msg: CharSequence, tag: CharSequence, level: Level) {
        LogHolder.currentLogger()?.log(tag = tag, msg = msg, level = level)
    }

    override fun logException(throwable: Throwable, label: CharSequence, tag: CharSequence, level: Level) {
        // The message is the label, then a colon with no space, then the throwable's full stack
        // trace text.
        val message = "$label:${throwable.stackTraceAsCharSequence()}"
        LogHolder.currentLogger()?.log(tag = tag, level = level, msg = message)
    }
}
