/*
 * Declares the Dagger subcomponent for one cycle. It lives under the cycle scope, yields a
 * CycleCompletable, and opens builders for per-session child components.
 */
package com.pritetro.reachabilitylib.di

import com.pritetro.reachabilitylib.cycle.CycleCompletable
import dagger.Subcomponent

@CycleScope
@Subcomponent(modules = [CycleModule::class])
internal interface CycleComponent {
    fun newSessionComponentBuilder(): SessionComponent.Builder

    fun getCycleCompletable(): CycleCompletable

    @Subcomponent.Builder
    interface Builder {
        fun setModule(module: CycleModule): Builder
        fun build(): CycleComponent
    }
}
