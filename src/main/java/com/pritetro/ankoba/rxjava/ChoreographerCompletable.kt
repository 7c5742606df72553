/*
 * Completes after a set number of display frames by counting Choreographer frame callbacks and
 * reposting the callback until the count is reached. The observer gets an empty Disposable, which
 * is checked on each frame to stop early. An instance accepts one subscription; a second subscribe
 * fails the hasStarted check.
 */
package com.pritetro.ankoba.rxjava

import android.view.Choreographer
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposables

class ChoreographerCompletable(
    private val framesToWait: Int
) : Completable() {
    private var hasStarted = false
    private var currentFrame = 0

    init {
        // With zero, the first frame already makes currentFrame 1, so it would never equal
        // framesToWait and the callback would repost forever.
        require(framesToWait > 0)
    }

    override fun subscribeActual(observer: CompletableObserver) {
        check(hasStarted.not())
        hasStarted = true
        val disposable = Disposables.empty()
        observer.onSubscribe(disposable)
        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                // Once disposed, the next frame neither completes nor reposts.
                if (disposable.isDisposed) return
                currentFrame++
                if (currentFrame == framesToWait) {
                    observer.onComplete()
                } else {
                    Choreographer.getInstance().postFrameCallback(this)
                }
            }
        })

    }
}
