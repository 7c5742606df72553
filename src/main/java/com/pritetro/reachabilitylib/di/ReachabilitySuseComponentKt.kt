/*
 * Builds a cycle subcomponent with a fresh CycleModule.
 */
package com.pritetro.reachabilitylib.di

internal fun ReachabilitySuseComponent.newCycleComponent() =
    this.newCycleComponentBuilder().setModule(CycleModule()).build()
