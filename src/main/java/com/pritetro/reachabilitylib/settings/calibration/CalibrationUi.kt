/*
 * Turns handle touches into height inputs and turns model updates back into view positions.
 * observeHeight tags each raw touch on a handle with the gesture's phase. update() takes a
 * CalibrationModel.Update, converts its screen-space bounds into the root's coordinates, and sets
 * each view's x, y and layout size directly. The percentage labels follow the Update's target, so
 * the target must reach update() unchanged for the labels to appear and clear at the right times.
 */
package com.pritetro.reachabilitylib.settings.calibration

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.pritetro.reachabilitylib.R
import io.reactivex.Observable
import kotlin.math.roundToInt

/**
 * The calibration screen: the cursor area (a band from the top) and the tracking area (the
 * bottom corner), each with a handle to drag, the range the handle may take, and the
 * percentages shown while dragging.
 */
class CalibrationUi(
    private val root: View,
    private val cursorFab: View,
    private val cursorArea: View,
    private val cursorScale: View,
    private val trackingFab: View,
    private val trackingArea: View,
    private val trackingScale: View,
    private val trackingNeedle: View,
    private val cursorPercentage: TextView,
    private val trackerPercentage: TextView,
    private val sensitivityPercentage: TextView
) {

    /** A handle held at [height] pixels from the top of the screen. */
    class Input(val height: Float, val target: CalibrationOutcome)

    fun observeCursorHeight(): Observable<Input> = observeHeight(cursorFab)

    fun observeTrackingHeight(): Observable<Input> = observeHeight(trackingFab)

    // Moves only show; letting go stores; a canceled drag goes back to what is stored.
    private fun observeHeight(handle: View): Observable<Input> = RxView.touches(handle)
        .filter(PrimaryPointerPredicate(IsPrimaryPointerEventReference.instance))
        .map { event ->
            Input(event.rawY, when (event.actionMasked) {
                MotionEvent.ACTION_UP -> CalibrationOutcome.DATABASE
                MotionEvent.ACTION_CANCEL -> CalibrationOutcome.CANCELED
                else -> CalibrationOutcome.UI_ONLY
            })
        }

    fun update(update: CalibrationModel.Update) {
        val info = update.boundsInfo
        val screen = info.screenBounds
        val screenHeight = screen.bottom - screen.top
        // Screen coordinates are turned into the root's own.
        val rootTop = IntArray(2).also { root.getLocationOnScreen(it) }[1]
        val cursor = info.cursorBounds
        val tracking = info.trackingBounds

        place(cursorArea, cursor.left, cursor.top - rootTop, cursor.right, cursor.bottom - rootTop)
        place(trackingArea, tracking.left, tracking.top - rootTop, tracking.right, tracking.bottom - rootTop)
        // Each handle sits on the edge it moves: the cursor handle is centred on the bottom of the
        // cursor area, the tracking handle on the top of the tracking area.
        placeCentered(cursorFab, (cursor.left + cursor.right) / 2, cursor.bottom - rootTop)
        placeCentered(trackingFab, (tracking.left + tracking.right) / 2, tracking.top - rootTop)
        // The ranges the handles may take, from the calculator's limits.
        val cursorX = (cursor.left + cursor.right) / 2 - cursorScale.layoutParams.width / 2
        // Cursor fractions are measured down from the screen top: on a 2000 px screen with limits
        // 0.5..0.8, the scale spans y 1000..1600 before the root offset.
        place(cursorScale, cursorX, screen.top + screenHeight * update.cursorFractionMin - rootTop,
            cursorX + cursorScale.layoutParams.width, screen.top + screenHeight * update.cursorFractionMax - rootTop)
        val trackingX = (tracking.left + tracking.right) / 2 - trackingScale.layoutParams.width / 2
        // Tracking fractions are measured up from the bottom, so the max gives the scale's top: on
        // a 2000 px screen with limits 0.3..0.6, it spans y 800..1400 before the root offset.
        place(trackingScale, trackingX, screen.bottom - screenHeight * update.trackingFractionMax - rootTop,
            trackingX + trackingScale.layoutParams.width, screen.bottom - screenHeight * update.trackingFractionMin - rootTop)
        // The needle marks the top edge of the tracking area.
        place(trackingNeedle, tracking.left, tracking.top - rootTop,
            tracking.right, tracking.top - rootTop + trackingNeedle.layoutParams.height)

        // The percentages show while a handle is dragged; empty, their views are gone.
        val dragging = update.target == CalibrationOutcome.UI_ONLY
        val height = root.context.getString(R.string.calibration_height_percentage)
        val sensitivity = root.context.getString(R.string.calibration_sensitivity)
        cursorPercentage.text = if (dragging) "$height ${percent(info.cursorAreaFraction)}" else ""
        trackerPercentage.text = if (dragging) "$height ${percent(info.trackingAreaFraction)}" else ""
        // Sensitivity is the cursor fraction over the tracking fraction: with the stored defaults,
        // 0.675 / 0.45 = 1.5, shown as 150%.
        sensitivityPercentage.text =
            if (dragging) "$sensitivity ${percent(info.cursorAreaFraction / info.trackingAreaFraction)}" else ""
    }

    /**
     * Rounds to the nearest whole percent: 0.333 gives 33.3, shown as 33%.
     */
    private fun percent(fraction: Float) = "${(fraction * 100).roundToInt()}%"

    /**
     * Reassigns layoutParams so the view requests a new layout at the new size; sizes are rounded,
     * so 99.6 px becomes 100.
     */
    private fun place(view: View, left: Float, top: Float, right: Float, bottom: Float) {
        view.x = left
        view.y = top
        view.layoutParams = view.layoutParams.also {
            it.width = (right - left).roundToInt()
            it.height = (bottom - top).roundToInt()
        }
    }

    /**
     * Centres by the current layoutParams size, which must already be a fixed pixel size; the wrap
     * and match-parent constants are negative.
     */
    private fun placeCentered(view: View, centerX: Float, centerY: Float) {
        view.x = centerX - view.layoutParams.width / 2
        view.y = centerY - view.layoutParams.height / 2
    }
}
