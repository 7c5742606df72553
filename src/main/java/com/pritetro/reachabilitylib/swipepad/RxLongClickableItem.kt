package com.pritetro.reachabilitylib.swipepad

import android.accessibilityservice.AccessibilityServiceInfo
import android.view.accessibility.AccessibilityNodeInfo.ACTION_LONG_CLICK
import com.pritetro.ankoba.geometry.intvector.implementations.Pos
import com.pritetro.base.BaseApp
import com.pritetro.base.service.ServiceInfoManager
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit.MILLISECONDS

class RxLongClickableItem(
        private val pos: Pos,
        private val serviceInfoManager: ServiceInfoManager,
        private val accessibilityItemFinder: AccessibilityItemFinder,
        private val pollIntervalMs: Long = 33,
        private val mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
        private val backgroundScheduler: Scheduler = BaseApp.instance.backgroundScheduler
) : Maybe<AccessibilityItemNode>() {

    override fun subscribeActual(observer: MaybeObserver<in AccessibilityItemNode>) {
        // Set before a node is emitted, so doFinally leaves the counter decrease to the receiver's
        // recycle call; each subscription has its own.
        var flagChangesDeferred = false
        // Each subscription raises the counter once and lowers it once: in doFinally if no node is
        // emitted, otherwise when the handed-out node is recycled.
        serviceInfoManager.increaseFlagCounterFor(AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS)
        // The first poll runs at once, then every pollIntervalMs (33 ms gives about 30 polls a
        // second). firstElement stops polling after the first found node.
        Observable.interval(0, pollIntervalMs, MILLISECONDS, mainScheduler)
                // poll our AccessibilityItemFinder on background thread
                .observeOn(backgroundScheduler)
                .map { _ -> accessibilityItemFinder.findItem(pos, ACTION_LONG_CLICK, maxSearchDepth = 3) }
                // but observe result on main thread
                .observeOn(mainScheduler)
                // keep only NoItem results and found nodes
                .filter { result -> result == NoItem || result is AccessibilityItemNode }
                // and only the found nodes from those
                .ofType(AccessibilityItemNode::class.java)
                .map { result ->
                    // signal, that we defer flag changes, so that we don't need
                    // to decrease the flag within doFinally
                    flagChangesDeferred = true

                    // recycling the handed out node decreases the flag counter
                    return@map result.copy(recycleCallback = ::decreaseFlagCounter)
                }
                .firstElement()
                // decrease flag if no node was handed out
                .doFinally { if (!flagChangesDeferred) decreaseFlagCounter() }
                .subscribe(observer)
    }

    private fun decreaseFlagCounter() {
        serviceInfoManager.decreaseFlagCounterFor(AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS)
    }
}
