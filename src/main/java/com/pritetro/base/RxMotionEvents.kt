package com.pritetro.base

import android.view.MotionEvent
import io.reactivex.Observable

/** A stream of motion events, such as the one [RxMotionEventsCompat] emits. */
typealias RxMotionEvents = Observable<MotionEvent>
