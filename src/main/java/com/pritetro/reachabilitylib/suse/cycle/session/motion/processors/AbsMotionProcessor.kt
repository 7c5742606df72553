/*
 * Runs one gesture as a Single that emits a single UserIntent. When subscribed, it calls onStart
 * and then reads the shared motion stream. Primary-pointer events go to the subclass's
 * onHandleEvent and then to onUpdateUiModels, which feeds the trail, tracker and cursor models.
 * The result is whichever intent comes first: the one onFinish builds from the motion-end event,
 * or one pushed into userIntentRelay, such as QuickOptions on a second finger.
 */
package com.pritetro.reachabilitylib.suse.cycle.session.motion.processors

import android.view.MotionEvent
import com.pritetro.ankoba.ext.isMotionEnd
import com.pritetro.ankoba.ext.isPrimaryPointerEvent
import com.pritetro.ankoba.logging.flushLog
import com.pritetro.ankoba.logging.logMessage
import com.pritetro.base.RxMotionEvents
import com.pritetro.reachabilitylib.injection.factories.SessionInfo
import com.pritetro.reachabilitylib.injection.factories.UserIntent
import com.pritetro.reachabilitylib.cursor.CursorViewModel
import com.pritetro.reachabilitylib.trail.TrailModel
import com.pritetro.reachabilitylib.di.sensor.TrackerViewModel
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.subjects.PublishSubject

abstract class AbsMotionProcessor(protected val trackerViewModel: TrackerViewModel,
                                  protected val cursorViewModel: CursorViewModel,
                                  protected val trailViewModel: TrailModel,
                                  protected val sessionInfo: SessionInfo,
                                  private val rxMotionEventsRelay: RxMotionEvents
) : Single<UserIntent>() {

    protected val userIntentRelay = PublishSubject.create<UserIntent>()
    private var subscribedOnce = false
    protected var isLastEvent = false   // set once a motion-end event has been received
        private set
    private var isFirstEvent = true     // cleared as soon as the first motion event arrives

    override fun subscribeActual(observer: SingleObserver<in UserIntent>) {
        // A second subscribe throws IllegalStateException, because the flags and the relay hold
        // state for only one gesture.
        check(!subscribedOnce)
        subscribedOnce = true

        onStart()
        rxMotionEventsRelay
            .doOnNext {
                if (it.isMotionEnd)
                    // This is set before onHandleEvent runs, so on the final event the subclass
                    // and the tracker already see that the motion has ended.
                    isLastEvent = true
                if (isFirstEvent)
                    isFirstEvent = false

                // Only the primary pointer drives the models. A second finger going down emits
                // QuickOptions, which becomes this processor's result.
                if (it.isPrimaryPointerEvent) {
                    onHandleEvent(it)
                    onUpdateUiModels(it)
                }
                else if (it.actionMasked == MotionEvent.ACTION_POINTER_DOWN)
                    userIntentRelay.onNext(UserIntent.QuickOptions)
            }
            .filter { it.isMotionEnd }
            .map {
                // Only motion-end events reach this point; the log is written and flushed before
                // the intent is passed on.
                val userIntent = onFinish(it)
                logMessage()
                flushLog()
                userIntent
            }
            .mergeWith(userIntentRelay.hide())     // new user intent dispatched
            .firstOrError()
            .subscribe(observer)
    }

    protected open fun onStart() {}

    protected abstract fun onHandleEvent(event: MotionEvent)

    protected open fun onUpdateUiModels(motionEvent: MotionEvent) {
        // update trail
        trailViewModel.process(motionEvent, sessionInfo)

        // update tracker
        trackerViewModel.update(motionEvent, !isLastEvent)

        // update cursor
        val trackX = motionEvent.rawX
        val trackY = motionEvent.rawY

        val trackingRange = sessionInfo.trackingBounds
        val cursorRange = sessionInfo.cursorBounds

        // Maps the raw position to a fraction of the tracking bounds. For example, with tracking
        // left 100 and right 500, rawX 300 gives 0.5, and a cursor range from 0 to 200 then gives
        // cursorX 100. A touch outside the tracking bounds gives a fraction outside 0..1, so the
        // result is clamped below.
        val ratioX = (trackX - trackingRange.left) /
                (trackingRange.right - trackingRange.left)
        val ratioY = (trackY - trackingRange.top) /
                (trackingRange.bottom - trackingRange.top)

        val cursorX = cursorRange.left + (cursorRange.right - cursorRange.left) * ratioX
        val cursorY = cursorRange.top + (cursorRange.bottom - cursorRange.top) * ratioY

        // keep the cursor inside the cursor range
        val minX = cursorRange.left
        val maxX = cursorRange.right
        // Clamping needs a range that is not inverted; an inverted cursor range throws
        // IllegalArgumentException.
        require(minX <= maxX) { "min=$minX, max=$maxX" }
        val limitedX = if (cursorX < minX) minX else if (cursorX > maxX) maxX else cursorX

        val minY = cursorRange.top
        val maxY = cursorRange.bottom
        require(minY <= maxY) { "min=$minY, max=$maxY" }
        val limitedY = if (cursorY < minY) minY else if (cursorY > maxY) maxY else cursorY

        cursorViewModel.updatePosition(limitedX, limitedY)
    }

    /**
     * Called with the motion-end event; its intent becomes the result unless a relayed intent
     * arrived first.
     */
    protected abstract fun onFinish(lastEvent: MotionEvent): UserIntent
}
