/*
 * Gives process-wide access to the running Application, and to a Handler on the main thread that
 * exists from construction.
 */
package com.pritetro.ankoba

import android.app.Application
import android.os.Handler
import android.os.Looper

/**
 * Base of the app's Application: the one application context and a handler on the main looper,
 * reachable from anywhere through [instance].
 */
abstract class AnkobaApp : Application() {

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /** The main-looper handler under its other name. */
    val handler: Handler get() = mainHandler

    override fun onCreate() {
        // Set before super.onCreate(), so a subclass that calls super first can already use
        // instance. As a lateinit, reading it before onCreate throws.
        instance = this
        super.onCreate()
    }

    companion object {
        /** Set when the application is created, before anything else of the app runs. */
        @JvmStatic
        lateinit var instance: AnkobaApp
            private set
    }
}
