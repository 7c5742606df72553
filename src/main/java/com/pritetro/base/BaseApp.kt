/*
 * Adds one lazily started background thread, offered both as a Handler and as an Rx Scheduler on
 * the same looper, plus a process-wide provider of shared services.
 */
package com.pritetro.base

import android.os.Handler
import android.os.HandlerThread
import com.pritetro.accessibility.gesture.GestureDispatcher
import com.pritetro.ankoba.AnkobaApp
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Application with a background thread and the services the accessibility services share.
 */
abstract class BaseApp : NuiApp() {

    /**
     * Started on the first use of backgroundHandler or backgroundScheduler. Both post to this one
     * thread, so their work runs in the order it was queued.
     */
    private val backgroundThread: HandlerThread by lazy {
        HandlerThread("background").apply { start() }
    }

    val backgroundHandler: Handler by lazy { Handler(backgroundThread.looper) }

    val backgroundScheduler: Scheduler by lazy { AndroidSchedulers.from(backgroundThread.looper) }

    /** Opens the app's settings. */
    abstract fun openPreferences()

    /** Hands out the services that both accessibility services use. */
    object IocServicesProvider {
        // One dispatcher for the whole process, created on the first request.
        private val gestureDispatcher by lazy { GestureDispatcher() }

        fun provideGestureDispatcher(): GestureDispatcher = gestureDispatcher
    }

    companion object {
        /**
         * Throws if the Application is not a BaseApp, or if onCreate has not run yet.
         */
        @JvmStatic
        val instance: BaseApp get() = AnkobaApp.instance as BaseApp

        @JvmStatic
        fun get(): BaseApp = instance

        @JvmStatic
        val iocServicesProvider: IocServicesProvider get() = IocServicesProvider
    }
}
