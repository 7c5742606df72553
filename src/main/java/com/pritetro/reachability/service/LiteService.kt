/*
 * Runs the reachability subscription while the service is started, giving it separate performers
 * for action-based and session-based gestures. onStart creates both performers and passes them,
 * with an interruption bean, to the subscription. onStop stops the subscription. Each subscription
 * callback asks a lazily created preference updater to update.
 */
package com.pritetro.reachability.service

import com.pritetro.base.BaseApp
import com.pritetro.base.service.BaseNuiService
import com.pritetro.reachability.App
import com.pritetro.reachability.bindings.RxReusableIupPrefsUpdater
import com.pritetro.reachability.gestures.ActionBasedGesturePerformer
import com.pritetro.reachability.gestures.SessionGesturePerformer
import com.pritetro.reachabilitylib.gestures.BaseGesturePerformer
import com.pritetro.reachabilitylib.subscriptions.ReachabilitySuse

/**
 * Lite variant of the reachability Service.
 * <br>
 * Compared to [AioService] it uses separate performers for action-based and session-based gestures.
 */
class LiteService : BaseNuiService() {

    companion object : BaseNuiService.Companion(LiteService::class.java)

    override val companion: BaseNuiService.Companion
        get() = Companion

    /**
     * Not constructed until the callback first calls update, so the input prefs bean is injected
     * then rather than when the service is created.
     */
    private val periodicalIupPrefsUpdater by lazy {
        RxReusableIupPrefsUpdater(
                force = false,
                preferences = App.iocBeanProvider.injectNuimoInputPrefs()
        )
    }

    /**
     * The callback's argument is ignored; the callback only triggers the updater.
     */
    private val reachabilityNuimo = ReachabilitySuse { _ ->
        periodicalIupPrefsUpdater.update()
    }

    override fun onStart() {
        super.onStart()
        val temporaryInterruption = App.iocBeanProvider.injectInterruption()

        // Unlike AioService, neither performer here receives this service as an accessibility
        // service. Each performer asks the provider for its own dispatcher.
        reachabilityNuimo.start(
                context = this,
                actionBasedGesturePerformer = ActionBasedGesturePerformer(
                        config = BaseGesturePerformer.Config.Default,
                        betterGestureDispatcher = BaseApp.iocServicesProvider.provideGestureDispatcher()
                ),
                sessionBasedGesturePerformer = SessionGesturePerformer(
                        config = BaseGesturePerformer.Config.Default,
                        betterGestureDispatcher = BaseApp.iocServicesProvider.provideGestureDispatcher()
                ),
                temporaryInterruption = temporaryInterruption
        )
    }

    override fun onStop() {
        super.onStop()
        reachabilityNuimo.stop()
    }
}
