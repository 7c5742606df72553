package com.pritetro.reachabilitylib.di

import javax.inject.Scope

/** One instance per cycle component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CycleScope
