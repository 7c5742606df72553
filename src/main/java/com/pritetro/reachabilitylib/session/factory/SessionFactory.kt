/*
 * Creates a session by building a session component bound to the side and start event, then
 * returning the session kind that sessionType selects.
 */
package com.pritetro.reachabilitylib.session.factory

import android.view.MotionEvent
import com.pritetro.reachabilitylib.cycle.SessionType
import com.pritetro.reachabilitylib.di.CycleComponent
import com.pritetro.reachabilitylib.di.newSessionComponent

/**
 * Factory for building sessions
 */
internal class SessionFactory(
    private val cycleComponent: CycleComponent
) {
    fun create(isLeft: Boolean, startEvent: MotionEvent, sessionType: SessionType): AbsSessionSingle {
        // A new component is built on every call, so each session gets its own isLeft and
        // startEvent.
        val sessionComponent = cycleComponent.newSessionComponent(isLeft, startEvent)

        // As a when expression over SessionType with no else branch, each value must be handled,
        // or this fails to compile.
        return when(sessionType) {
            SessionType.SIMPLE -> sessionComponent.getLazySimpleSession()
            SessionType.FREE -> sessionComponent.getLazyFreeSession()
            SessionType.ADVANCED -> sessionComponent.getLazyAdvancedSession()
        }
    }
}
