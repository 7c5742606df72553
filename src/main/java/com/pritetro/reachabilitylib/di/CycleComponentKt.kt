/*
 * Builds a session subcomponent from a side flag and a starting touch event.
 */
package com.pritetro.reachabilitylib.di

import android.view.MotionEvent

internal fun CycleComponent.newSessionComponent(isLeft: Boolean, startEvent:MotionEvent) =
    this.newSessionComponentBuilder().setSessionModule(SessionModule(isLeft, startEvent)).build()
