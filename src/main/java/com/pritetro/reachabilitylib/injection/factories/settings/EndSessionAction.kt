/*
 * Process-wide end-session signal: trigger() reaches only current observers; EdgeActionsCallback
 * fires it for the HIDE_CURSOR edge action.
 */
package com.pritetro.reachabilitylib.injection.factories.settings

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object EndSessionAction {
    private val publishSubject: PublishSubject<EndSessionAction> = PublishSubject.create()

    fun trigger() = publishSubject.onNext(this)

    fun observe(): Observable<EndSessionAction> = publishSubject
}
