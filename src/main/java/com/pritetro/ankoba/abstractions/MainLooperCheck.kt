/*
 * Compares the calling thread's looper with the looper of the app-wide handler. throwIfFalse and
 * throwIfTrue use check, so they throw IllegalStateException when the caller is on the wrong side.
 * require is an instance form of throwIfFalse.
 */
package com.pritetro.ankoba.abstractions

import android.os.Looper
import com.pritetro.ankoba.AnkobaApp

class MainLooperCheck {
    companion object {
        @JvmStatic
        fun result() = AnkobaApp.instance.handler.looper == Looper.myLooper()

        @JvmStatic
        fun throwIfFalse() = check(result())
        @JvmStatic
        fun throwIfTrue() = check(!result())
    }

    fun require() {
        throwIfFalse()
    }
}
