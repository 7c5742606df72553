/*
 * Runs the reachability subscription while the service is started, with one gesture performer
 * handling both gesture kinds. onStart builds that performer with this service as its
 * accessibility service and passes it, along with an interruption bean, to the subscription.
 * onStop stops the subscription. Each subscription callback triggers a preference updater that is
 * created lazily.
 */
package com.pritetro.reachability.service

import com.pritetro.base.BaseApp
import com.pritetro.base.service.BaseNuiService
import com.pritetro.reachability.App
import com.pritetro.reachability.bindings.RxReusableIupPrefsUpdater
import com.pritetro.reachability.gestures.AlwaysActiveGesturePerformer
import com.pritetro.reachabilitylib.gestures.BaseGesturePerformer
import com.pritetro.reachabilitylib.gestures.GesturePerformer
import com.pritetro.reachabilitylib.subscriptions.ReachabilitySuse

/**
 * Aio variant of the reachability Service.
 * <br>
 * A single [AlwaysActiveGesturePerformer] serves both action-based and session-based gestures.
 */
class AioService : BaseNuiService() {

    companion object : BaseNuiService.Companion(AioService::class.java)

    override val companion: BaseNuiService.Companion
        get() = Companion

    /**
     * Built on first access, so the input prefs are injected only when the subscription callback
     * first runs; force = false is passed through unchanged.
     */
    private val periodicalIupPrefsUpdater by lazy {
        RxReusableIupPrefsUpdater(
                force = false,
                preferences = App.iocBeanProvider.injectNuimoInputPrefs()
        )
    }

    private val reachabilityNuimo = ReachabilitySuse {
        periodicalIupPrefsUpdater.update()
    }

    override fun onStart() {
        super.onStart()
        // The same instance is passed to both performer parameters below, so action-based and
        // session-based gestures share its state.
        val gesturePerformer: GesturePerformer = AlwaysActiveGesturePerformer(
                config = BaseGesturePerformer.Config.Default,
                accessibilityService = this,
                betterGestureDispatcher = BaseApp.iocServicesProvider.provideGestureDispatcher()
        )
        val temporaryInterruption = App.iocBeanProvider.injectInterruption()

        reachabilityNuimo.start(
                context = this,
                actionBasedGesturePerformer = gesturePerformer,
                sessionBasedGesturePerformer = gesturePerformer,
                temporaryInterruption = temporaryInterruption
        )
    }

    override fun onStop() {
        super.onStop()
        reachabilityNuimo.stop()
    }
}
