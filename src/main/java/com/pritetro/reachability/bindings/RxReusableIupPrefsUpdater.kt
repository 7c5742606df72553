/*
 * Acts as a Completable that refreshes a cached purchase status when subscribed through update().
 * It checks at most once per interval, one hour by default, unless force is set. On a definite Iup
 * or NotIup result, it rewrites the RGB part of the swipe pad color and stores the check time. An
 * Error result changes nothing, so the next subscription checks again.
 */
package com.pritetro.reachability.bindings

import com.pritetro.ankoba.abstractions.CurrentTime
import com.pritetro.base.billing.RxIupChecker
import com.pritetro.reachability.IUP_SKUS
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Single
import org.jetbrains.anko.withAlpha

class RxReusableIupPrefsUpdater(
    private val force: Boolean,
    private val preferences: ReachabilityPrefs,
    private val checkInterval: Long = 1000 * 60 * 60L,
    private val currentTime: CurrentTime = CurrentTime(),
    private val iupCheckerFactory: () -> Single<RxIupChecker.Result> = { RxIupChecker(IUP_SKUS) }
) : Completable() {

    fun update() = subscribe()

    override fun subscribeActual(completableObserver: CompletableObserver) {
        val time = currentTime.inMs()
        // Math.abs makes a stored time in the future count as elapsed time too; with the default
        // interval, a check 61 minutes ago (diff 3,660,000 ms) triggers a new one.
        val diff = Math.abs(time - preferences.lastCheckTime())
        if (diff > checkInterval || force) {
            iupCheckerFactory()
                .doOnSuccess { iup ->
                    when (iup) {
                        RxIupChecker.Result.Iup, RxIupChecker.Result.NotIup -> {
                            val isIup = iup == RxIupChecker.Result.Iup
                            // Keep the current alpha and replace only the RGB part
                            val alpha = preferences.swipePadColor shr 24 and 0xff
                            // withAlpha puts the saved alpha back in the top byte, so alpha 0x80
                            // with the NotIup value 0 gives 0x80000000.
                            preferences.swipePadColor = (if (isIup) 6323595 else 0).withAlpha(alpha)
                            preferences.setLastCheckTime(currentTime.inMs())
                        }
                        RxIupChecker.Result.Error -> {
                        }
                    }
                }
                .ignoreElement()
                .subscribe(completableObserver)
        } else {
            // Inside the interval, the observer completes at once with no check and no preference
            // writes.
            Completable.complete().subscribe(completableObserver)
        }
    }
}
