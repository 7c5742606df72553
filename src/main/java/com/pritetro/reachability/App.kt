package com.pritetro.reachability

import android.content.Intent
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.logging.AndroidLogger
import com.pritetro.ankoba.logging.LogHolder
import com.pritetro.base.BaseApp
import com.pritetro.base.telemetry.ProductionLogger
import com.pritetro.reachability.activity.MainActivity
import com.pritetro.reachabilitylib.cycle.TemporaryInterruption
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs

/**
 * The application object the manifest names.
 */
class App : BaseApp() {

    /** The app's settings; [preferences] is the same object. */
    val reachabilityPrefs: ReachabilityPrefs by lazy { ReachabilityPrefs() }

    val preferences: ReachabilityPrefs get() = reachabilityPrefs

    val servicesManager: ServicesManager by lazy { ServicesManager(this) }

    /** The one interruption that the quick options sheet and the services share. */
    private val interruption: TemporaryInterruption by lazy { TemporaryInterruptionImpl() }

    val newQuickOptionsSettings: QuickOptionsSettings by lazy { QuickOptionsSettings(interruption) }

    /** 1 while the experimental mode is on (it offers the Experimental screen), else 0. */
    var experimentalMode: Int = 0

    fun mode(): Int = experimentalMode

    override fun onCreate() {
        super.onCreate()
        // ProductionLogger sends through App Center Analytics, which drops events until App Center
        // is started.
        LogHolder.logger = if (reachabilityPrefs.isTelemetryEnabled) ProductionLogger() else AndroidLogger()
    }

    override fun openPreferences() {
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** What the quick options sheet's interrupt button starts. */
    class QuickOptionsSettings(private val interruption: TemporaryInterruption) {
        /** Interrupts reachability for the app in front, until the user leaves it. */
        fun showQuickOptionsDialog() {
            interruption.request()
        }
    }

    /** Hands out the app-wide objects that the accessibility services take. */
    object IocBeanProvider {
        fun injectNuimoInputPrefs(): ReachabilityPrefs = instance.reachabilityPrefs

        fun injectInterruption(): TemporaryInterruption = instance.interruption
    }

    companion object {
        @JvmStatic
        val instance: App get() = AnkobaApp.instance as App

        @JvmStatic
        fun get(): App = instance

        @JvmStatic
        val iocBeanProvider: IocBeanProvider get() = IocBeanProvider
    }
}
