/*
 * Starts and stops the reachability engine for a service. start() builds a dependency component
 * from the service, the interruption and the two gesture performers, and injects the two event
 * streams into this object. It then forwards every configuration and settings event to the
 * callback, and runs cycles back to back while the interruption flag is false. Both subscriptions
 * live in one CompositeDisposable, which stop() clears.
 */
package com.pritetro.reachabilitylib.subscriptions

import android.content.res.Configuration
import com.pritetro.base.service.BaseNuiService
import com.pritetro.reachabilitylib.cycle.TemporaryInterruption
import com.pritetro.reachabilitylib.di.ReachabilitySuseComponent
import com.pritetro.reachabilitylib.di.newCycleComponent
import com.pritetro.reachabilitylib.gestures.GesturePerformer
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Runs the reachability engine inside a service: one cycle after another while no temporary
 * interruption is active. [onEvent] is called with each configuration and settings event.
 */
class ReachabilitySuse(private val onEvent: (Any) -> Unit) {

    /**
     * Assigned by component.inject(this) in start() just before they are subscribed; reading
     * either one earlier throws.
     */
    lateinit var configurationEvents: Observable<Configuration>
    lateinit var settingsEvents: Observable<ReachabilityPrefs>

    private val disposables = CompositeDisposable()

    fun start(
        context: BaseNuiService,
        actionBasedGesturePerformer: GesturePerformer,
        sessionBasedGesturePerformer: GesturePerformer,
        temporaryInterruption: TemporaryInterruption
    ) {
        val component = ReachabilitySuseComponent.create(
            nuiService = context,
            temporaryInterruption = temporaryInterruption,
            sessionsGesturePerformer = sessionBasedGesturePerformer,
            swipePadGesturePerformer = actionBasedGesturePerformer
        )
        // Must run before the merge below, which reads the lateinit streams that this call fills.
        component.inject(this)

        disposables.add(
            Observable.merge<Any>(configurationEvents, settingsEvents).subscribe { onEvent(it) }
        )
        // An interruption disposes the running cycle, which hides its windows; its end starts a
        // new cycle with a new cycle component.
        disposables.add(
            temporaryInterruption.observeBehavior()
                .switchMapCompletable { isInterrupted ->
                    if (isInterrupted) {
                        // Nothing runs while interrupted, because switchMapCompletable has already
                        // disposed the previous cycle chain when the true value arrived.
                        Completable.complete()
                    } else {
                        // defer builds a fresh cycle component for each repetition, and repeat
                        // subscribes again as soon as a cycle completes, so one cycle follows
                        // another until the next interruption value arrives.
                        Completable.defer { component.newCycleComponent().getCycleCompletable() }.repeat()
                    }
                }
                .subscribe()
        )
    }

    /** Ends the cycle and the subscriptions; start() may be called again afterwards. */
    fun stop() {
        // clear, unlike dispose, leaves the CompositeDisposable usable, which is what lets a later
        // start() add new subscriptions.
        disposables.clear()
    }
}
