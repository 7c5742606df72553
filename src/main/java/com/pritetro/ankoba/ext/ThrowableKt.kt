/*
 * Renders a throwable's full printed stack trace, including causes, into a CharSequence.
 */
package com.pritetro.ankoba.ext

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.stackTraceAsCharSequence(): CharSequence =
    with(StringWriter()) {
        this@stackTraceAsCharSequence.printStackTrace(PrintWriter(this, true))
        this.buffer.toString()
    }
