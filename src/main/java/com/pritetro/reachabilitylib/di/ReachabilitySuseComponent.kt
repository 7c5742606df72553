/*
 * Declares the singleton root Dagger component for the reachability feature.
 */
package com.pritetro.reachabilitylib.di

import com.pritetro.base.service.BaseNuiService
import com.pritetro.reachabilitylib.gestures.GesturePerformer
import com.pritetro.reachabilitylib.subscriptions.ReachabilitySuse
import com.pritetro.reachabilitylib.cycle.TemporaryInterruption
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        ReachabilityModule::class,
    ]
)
internal interface ReachabilitySuseComponent {

    companion object {

        /**
         * Builds the root graph from a ReachabilityModule that holds the service, the interruption
         * hook and both gesture performers.
         */
        fun create(
            nuiService: BaseNuiService,
            temporaryInterruption: TemporaryInterruption,
            sessionsGesturePerformer: GesturePerformer,
            swipePadGesturePerformer: GesturePerformer,
        ): ReachabilitySuseComponent = ReachabilityComponent.builder()
            .setModule(
                ReachabilityModule(
                    nuiService,
                    temporaryInterruption,
                    swipePadGesturePerformer,
                    sessionsGesturePerformer,
                )
            )
            .build()
    }

    fun newCycleComponentBuilder(): CycleComponent.Builder

    /**
     * Field-injects a ReachabilitySuse instance from this graph.
     */
    fun inject(reachabilitySuse: ReachabilitySuse)

    @Component.Builder
    interface Builder {
        fun setModule(module: ReachabilityModule): Builder
        fun build(): ReachabilitySuseComponent
    }
}
