/*
 * Process-wide cancel-drag signal: trigger() emits only to subscribers already observing, since a
 * PublishSubject replays nothing.
 */
package com.pritetro.reachabilitylib.injection.factories.settings

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object CancelDragAction {
    private val publishSubject: PublishSubject<CancelDragAction> = PublishSubject.create()

    fun trigger() = publishSubject.onNext(this)

    fun observe(): Observable<CancelDragAction> = publishSubject
}
