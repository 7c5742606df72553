/*
 * Declares the per-session Dagger subcomponent, built with a SessionModule. It exposes advanced,
 * free and simple session objects that share session-scoped bindings.
 */
package com.pritetro.reachabilitylib.di

import com.pritetro.reachabilitylib.session.factory.AdvancedSessionSingle
import com.pritetro.reachabilitylib.suse.cycle.session.session.FreeSessionSingle
import com.pritetro.reachabilitylib.session.factory.SimpleSessionSingle
import dagger.Subcomponent

@SessionScope
@Subcomponent(modules = [SessionModule::class])
internal interface SessionComponent {
    fun getLazyAdvancedSession(): AdvancedSessionSingle

    fun getLazyFreeSession(): FreeSessionSingle

    fun getLazySimpleSession(): SimpleSessionSingle

    @Subcomponent.Builder
    interface Builder {
        fun setSessionModule(sessionModule: SessionModule): Builder
        fun build(): SessionComponent
    }
}
