/*
 * Builds the app-wide objects lazily on first access and lets other classes reach them through the
 * companion's instance and IocBeanProvider. When the application starts, it subscribes to the
 * stored settings and narrows them to the telemetry opt-in. Each change is applied on the main
 * thread, switching analytics and the global logger. There is a single TemporaryInterruption, so a
 * request made through QuickOptionsActions reaches the same object the services get from
 * IocBeanProvider.
 */
package com.pritetro.reachability

import android.content.Intent
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.logging.AndroidLogger
import com.pritetro.ankoba.logging.LogHolder
import com.pritetro.base.BaseApp
import com.pritetro.base.telemetry.ProductionLogger
import com.pritetro.reachability.activity.MainActivity
import com.pritetro.reachabilitylib.cycle.TemporaryInterruption
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The application object the manifest names.
 */
class App : BaseApp() {

    /** The app's settings; [preferences] is the same object. */
    val reachabilityPrefs: ReachabilityPrefs by lazy { ReachabilityPrefs() }

    val preferences: ReachabilityPrefs get() = reachabilityPrefs

    /**
     * Created on first access with the application object as its context, so it outlives any
     * activity that reads it.
     */
    val servicesManager: ServicesManager by lazy { ServicesManager(this) }

    /** The one interruption that the quick options sheet and the services share. */
    private val interruption: TemporaryInterruption by lazy { TemporaryInterruptionImpl() }

    val quickOptionsActions: QuickOptionsActions by lazy { QuickOptionsActions(interruption) }

    /** 1 while the experimental mode is on (it offers the Experimental screen), else 0. */
    var experimentalMode: Int = 0

    fun mode(): Int = experimentalMode

    override fun onCreate() {
        super.onCreate()
        // Only flips of the opt-in reach applyTelemetry; distinctUntilChanged drops settings
        // changes that leave it as it was.
        reachabilityPrefs.observe()
            .map { it.isTelemetryEnabled }
            .distinctUntilChanged()
            // Applied once the write that changed it is done, not from within its change callback.
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::applyTelemetry)
    }

    /**
     * Follows the telemetry opt-in: App Center with Analytics is started once it is given, and
     * ProductionLogger sends through it; without it, Analytics is disabled and logs stay local.
     */
    private fun applyTelemetry(enabled: Boolean) {
        if (enabled) {
            // Guarded so App Center is started at most once per process, even when the opt-in is
            // turned off and on again.
            if (!AppCenter.isConfigured()) {
                AppCenter.start(this, getString(R.string.app_center_app_secret), Analytics::class.java)
            }
            Analytics.setEnabled(true)
            // Replacing the global logger affects every later log call anywhere in the process.
            LogHolder.logger = ProductionLogger()
        } else {
            // Analytics is touched only if App Center was started earlier in this process.
            if (AppCenter.isConfigured()) {
                Analytics.setEnabled(false)
            }
            LogHolder.logger = AndroidLogger()
        }
    }

    override fun openPreferences() {
        // The context here is the application, not an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** What the quick options sheet's interrupt button starts. */
    class QuickOptionsActions(private val interruption: TemporaryInterruption) {
        /** Interrupts reachability for the app in front, until the user leaves it. */
        fun interruptForAppInFront() {
            interruption.request()
        }
    }

    /** Hands out the app-wide objects that the accessibility services take. */
    object IocBeanProvider {
        fun injectNuimoInputPrefs(): ReachabilityPrefs = instance.reachabilityPrefs

        /**
         * The nested object may read App's private interruption, so the services get the same
         * instance as QuickOptionsActions.
         */
        fun injectInterruption(): TemporaryInterruption = instance.interruption
    }

    companion object {
        /**
         * Throws ClassCastException if the running application object is not an App.
         */
        @JvmStatic
        val instance: App get() = AnkobaApp.instance as App

        @JvmStatic
        fun get(): App = instance

        @JvmStatic
        val iocBeanProvider: IocBeanProvider get() = IocBeanProvider
    }
}
