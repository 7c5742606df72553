package com.pritetro.reachabilitylib.di

import javax.inject.Scope

/** One instance per session component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SessionScope
