/*
 * Turns an accessibility service's lifecycle into Rx streams. On connect it publishes the
 * configuration, runs onStart and marks the class as running. On unbind it marks the class stopped
 * and then runs onStop. Each subclass's companion holds the class-wide state, so observers need no
 * service instance.
 */
package com.pritetro.base.service

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.view.accessibility.AccessibilityEvent
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Accessibility service that turns the system's connect and unbind into [onStart] and [onStop],
 * and publishes its state, accessibility events and configuration as streams.
 */
abstract class BaseNuiService : AccessibilityService() {

    /**
     * The state of one service class; each subclass's companion object extends this, so the state
     * can be observed without a service instance.
     */
    open class Companion(val serviceClass: Class<out BaseNuiService>) {
        /**
         * One subject per companion, so each service class has its own state, starting at Stopped.
         */
        private val stateSubject = BehaviorSubject.createDefault<State>(State.Stopped)

        /** Emits the current state at once, then every change. */
        fun observeState(): Observable<State> = stateSubject

        internal fun setState(state: State) = stateSubject.onNext(state)
    }

    sealed class State {
        object Stopped : State()
        data class Running(val service: BaseNuiService) : State()
    }

    abstract val companion: Companion

    /** Changes this service's serviceInfo flags and event types by reference counts. */
    val serviceInfoManager by lazy { ServiceInfoManager(Handler(mainLooper), this) }

    /**
     * A PublishSubject keeps nothing, so an observer misses every event sent before it subscribed.
     */
    private val eventsSubject = PublishSubject.create<AccessibilityEvent>()
    private val configurationSubject = BehaviorSubject.create<Configuration>()

    override fun onServiceConnected() {
        super.onServiceConnected()
        // Copied, so a later in-place change to the resources' configuration does not alter the
        // value already emitted.
        configurationSubject.onNext(Configuration(resources.configuration))
        onStart()
        // Running is published last, so an observer that reacts to it finds onStart done and a
        // configuration to read.
        companion.setState(State.Running(this))
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Stopped is published before onStop runs, so observers let go of the service before it
        // tears down its work.
        companion.setState(State.Stopped)
        onStop()
        return super.onUnbind(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configurationSubject.onNext(Configuration(newConfig))
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        // The system reuses the event after this returns, so observers get a copy.
        eventsSubject.onNext(AccessibilityEvent.obtain(event))
    }

    override fun onInterrupt() {
    }

    open fun onStart() {
    }

    open fun onStop() {
    }

    /**
     * Each observer receives events on the given scheduler, while the subject itself emits on the
     * thread that calls onAccessibilityEvent.
     */
    fun observeEvents(scheduler: Scheduler): Observable<AccessibilityEvent> = eventsSubject.observeOn(scheduler)

    /** Emits the configuration at connect, then each change. */
    fun observeConfiguration(): Observable<Configuration> = configurationSubject
}
