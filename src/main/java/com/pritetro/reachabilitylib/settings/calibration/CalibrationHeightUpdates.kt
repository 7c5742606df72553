/*
 * Two Rx extensions turn UI drag inputs into calibration model updates. Each pairs an input with
 * the most recent model update and divides the drag height by the span of the screen bounds to get
 * a fraction. The calculator adjusts that fraction, and a new Update carries isLeft and
 * screenBounds over from the latest state. A cursor drag replaces the cursor fraction and
 * re-adjusts the tracking fraction against it. A tracking drag keeps the cursor fraction and
 * measures from the opposite end.
 */
package com.pritetro.reachabilitylib.settings.calibration

import com.pritetro.ankoba.abstractions.DisplayDensity
import com.pritetro.reachabilitylib.BoundsInfo
import com.pritetro.reachabilitylib.CalibrationCalculator

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/** Turns a dragged cursor height into a model update, based on the latest model state. */
fun Observable<CalibrationUi.Input>.cursorHeightToUpdate(
    displayDensity: DisplayDensity,
    calculator: CalibrationCalculator,
    calibrationModelBehavior: Observable<CalibrationModel.Update>
): Observable<CalibrationModel.Update> {
    // withLatestFrom drops inputs that arrive before calibrationModelBehavior first emits. In the
    // combiner, update is the UI input and calibration is the latest model state.
    return withLatestFrom(calibrationModelBehavior, BiFunction<CalibrationUi.Input, CalibrationModel.Update, CalibrationModel.Update> { update, calibration ->
        val height: Float = update.height
        val heightRange = calibration.boundsInfo.screenBounds
        // Float division: height 300 over bounds 0..1200 gives 0.25, and a zero span gives
        // Infinity or NaN instead of throwing.
        val cursorFractionLocal: Float = height / (heightRange.upper - heightRange.lower)
        // Only the adjusted value, never the raw fraction, feeds the fields below.
        val cursorFractionFixed: Float = calculator.fixCursorFraction(cursorFractionLocal)
        // The old tracking fraction is passed back through fixTrackingFraction with the new cursor
        // fraction, and the tracking limits are recomputed from it, so both follow the cursor
        // change.
        CalibrationModel.Update(
                target = update.target,
                boundsInfo = BoundsInfo(
                    displayDensity = displayDensity,
                    isLeft = calibration.boundsInfo.isLeft,
                    screenBounds = calibration.boundsInfo.screenBounds,
                    cursorAreaFraction = cursorFractionFixed,
                    trackingAreaFraction = calculator.fixTrackingFraction(cursorFractionFixed, calibration.boundsInfo.trackingAreaFraction)),
                cursorFractionMax = calculator.cursorFractionMax,
                cursorFractionMin = calculator.cursorFractionMin,
                trackingFractionMax = calculator.trackingFractionMax(cursorFractionFixed),
                trackingFractionMin = calculator.trackingFractionMin(cursorFractionFixed))
    })
}

/** Turns a dragged tracking height into a model update, based on the latest model state. */
fun Observable<CalibrationUi.Input>.trackingHeightToUpdate(
        displayDensity: DisplayDensity,
        calculator: CalibrationCalculator,
        calibrationModelBehavior: Observable<CalibrationModel.Update>
): Observable<CalibrationModel.Update> {
    return withLatestFrom(calibrationModelBehavior, BiFunction<CalibrationUi.Input, CalibrationModel.Update, CalibrationModel.Update> { update, calibration ->
        val cursorFractionLocal: Float = calibration.boundsInfo.cursorAreaFraction
        val heightRange = calibration.boundsInfo.screenBounds
        // Counted from the opposite end: height 300 over a 1200 span gives 1 - 0.25 = 0.75.
        val trackingFractionRough = 1f - update.height / ((heightRange.upper - heightRange.lower))
        // The limits come from the unchanged cursor fraction, so a tracking drag never moves them.
        val trackingFractionMin = calculator.trackingFractionMin(cursorFractionLocal)
        val trackingFractionMax = calculator.trackingFractionMax(cursorFractionLocal)
        val trackingFraction: Float = calculator.fixTrackingFraction(cursorFractionLocal, trackingFractionRough)
        CalibrationModel.Update(
                target = update.target,
                boundsInfo = BoundsInfo(
                    displayDensity = displayDensity,
                    isLeft = calibration.boundsInfo.isLeft,
                    screenBounds = calibration.boundsInfo.screenBounds,
                    cursorAreaFraction = cursorFractionLocal,
                    trackingAreaFraction = trackingFraction),
                cursorFractionMax = calculator.cursorFractionMax,
                cursorFractionMin = calculator.cursorFractionMin,
                trackingFractionMax = trackingFractionMax,
                trackingFractionMin = trackingFractionMin)
    })
}
