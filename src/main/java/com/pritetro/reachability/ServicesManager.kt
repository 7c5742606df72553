/*
 * Combines the chosen service mode, the accessibility settings string and the service's own
 * running state into one ServiceState stream. It also polls a permission check to report the
 * privilege. observeServices picks the service class for the current mode and, whenever the mode
 * changes, drops the previous combination and starts a new one. observeEnabledServices registers a
 * content observer for the settings value and unregisters it when its subscriber is disposed. The
 * manager keeps no state besides its context, so each call builds an independent stream.
 */
package com.pritetro.reachability

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.provider.Settings
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.base.GeneralActivities
import com.pritetro.base.service.BaseNuiService
import com.pritetro.reachability.service.AioService
import com.pritetro.reachability.service.LiteService
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.ServiceMode
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

/**
 * Tells how the app's accessibility services stand and whether the app holds its privilege.
 */
class ServicesManager(private val context: Context) {

    /** How the service of the chosen service mode stands. */
    enum class ServiceState {
        /** The service runs. */
        ACTIVE,
        /** The service is turned on in the accessibility settings but does not run. */
        NEEDS_REBOOT,
        /** The service is turned off in the accessibility settings. */
        DISABLED;

        val isActive: Boolean get() = this == ACTIVE

        fun needsReboot(): Boolean = this == NEEDS_REBOOT

        fun isDisabled(): Boolean = this == DISABLED
    }

    /**
     * Emits the state of the service that [ReachabilityPrefs.serviceMode] chooses at once and on
     * every change, on [scheduler].
     */
    fun observeServices(scheduler: Scheduler): Observable<ServiceState> =
        ReachabilityPrefs().observe()
            .map { it.serviceMode }
            .distinctUntilChanged()
            .switchMap { serviceMode ->
                val companion = companionOf(serviceMode)
                val component = ComponentName(context, companion.serviceClass)
                // combineLatest emits only after both sources have emitted once, then recomputes
                // on either change. switchMap disposes this whole combination when the mode
                // changes.
                Observable.combineLatest(
                    observeEnabledServices(),
                    companion.observeState(),
                    BiFunction<Set<ComponentName>, BaseNuiService.State, ServiceState> { enabled, state ->
                        when {
                            // Running wins over the settings string, so a running service is
                            // ACTIVE even if the setting does not list it.
                            state is BaseNuiService.State.Running -> ServiceState.ACTIVE
                            // ComponentName equality compares package and class name, so this
                            // matches the parsed settings entry for the same service.
                            component in enabled -> ServiceState.NEEDS_REBOOT
                            else -> ServiceState.DISABLED
                        }
                    })
            }
            .distinctUntilChanged()
            .observeOn(scheduler)

    fun openAccessibilitySettings(context: Context) = GeneralActivities.accessibilitySettings(context)

    /** Whether the app holds WRITE_SECURE_SETTINGS, which only adb grants. */
    fun isPrivileged(): Boolean =
        context.checkSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS) == PackageManager.PERMISSION_GRANTED

    /**
     * Emits [isPrivileged] at once and whenever it changes. No broadcast tells of a grant over adb,
     * so it is checked every second.
     */
    fun observeIsPrivileged(scheduler: Scheduler): Observable<Boolean> =
        Observable.interval(0, PRIVILEGE_CHECK_INTERVAL_MS, TimeUnit.MILLISECONDS, scheduler)
            .map { isPrivileged() }
            .distinctUntilChanged()

    /**
     * As an expression, this when must cover every ServiceMode constant, so a new constant does
     * not build until it is mapped here.
     */
    private fun companionOf(serviceMode: ServiceMode): BaseNuiService.Companion = when (serviceMode) {
        ServiceMode.NORMAL -> AioService
        ServiceMode.PRIVILIGED -> LiteService
    }

    /** The services turned on in the accessibility settings, at once and on every change. */
    private fun observeEnabledServices(): Observable<Set<ComponentName>> = Observable.create { emitter ->
        val resolver = context.contentResolver
        // The main handler delivers onChange on the main thread.
        val observer = object : ContentObserver(AnkobaApp.instance.mainHandler) {
            override fun onChange(selfChange: Boolean) {
                emitter.onNext(readEnabledServices())
            }
        }
        // notifyForDescendants is false, so only changes to this one setting are reported.
        resolver.registerContentObserver(
            Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES), false, observer)
        // Set before the first emission, so disposal by switchMap or by a subscriber unregisters
        // the observer.
        emitter.setCancellable { resolver.unregisterContentObserver(observer) }
        // Gives combineLatest a first value without waiting for a settings change.
        emitter.onNext(readEnabledServices())
    }

    /**
     * The setting is a colon-separated list of flattened names, so "a.b/.X:a.b/.Y" gives two
     * components. A null setting becomes an empty string; its single blank entry is rejected by
     * unflattenFromString with null, giving an empty set.
     */
    private fun readEnabledServices(): Set<ComponentName> =
        (Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: "")
            .split(':')
            .mapNotNull { ComponentName.unflattenFromString(it) }
            .toSet()

    private companion object {
        // The polling period of observeIsPrivileged; a lower value notices a grant sooner but
        // calls checkSelfPermission more often.
        const val PRIVILEGE_CHECK_INTERVAL_MS = 1000L
    }
}
