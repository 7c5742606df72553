/*
 * Holds one shared boolean in a BehaviorSubject: flashEdgeHighlighters pushes a new value, and
 * each subscriber first receives the latest value and then every later change.
 */
package com.pritetro.reachabilitylib.bus

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Whether the swipe pads are shown highlighted: set while SwipePadsScreen is open, read by the
 * running cycle. Starts false.
 */
object HighlightSwipePadActionsBus {

    private val highlightSwipePad = BehaviorSubject.createDefault(false)

    fun flashEdgeHighlighters(highlight: Boolean) = highlightSwipePad.onNext(highlight)

    fun getHighlightSwipePadBehavior(): Observable<Boolean> = highlightSwipePad
}
