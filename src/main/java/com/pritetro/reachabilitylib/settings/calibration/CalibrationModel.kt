/*
 * Holds the calibration state as a BehaviorSubject of Update, seeded from the stored cursor and
 * tracking fractions. update() routes an incoming Update by its target. Screen-only updates pass
 * straight through, database updates first write three preferences, and a cancel discards the
 * incoming values and re-emits what is stored. Every Update built here comes from updateOf, which
 * wraps the fractions in a BoundsInfo for screenBounds and adds the calculator's limits; the
 * tracking limits depend on the cursor fraction.
 */
package com.pritetro.reachabilitylib.settings.calibration

import com.pritetro.ankoba.abstractions.DisplayDensity
import com.pritetro.ankoba.floatrectangle.implementations.BoundsF
import com.pritetro.reachabilitylib.BoundsInfo
import com.pritetro.reachabilitylib.CalibrationCalculator
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The calibration being edited on [screenBounds]: the latest [Update] for the screen, starting
 * from the fractions stored in [prefs], which an update targeting the database writes back.
 */
class CalibrationModel(
    private val screenBounds: BoundsF,
    private val displayDensity: DisplayDensity,
    private val calculator: CalibrationCalculator,
    private val prefs: ReachabilityPrefs
) {

    /** The areas to show with the limits of their fractions, and where the update goes. */
    data class Update(
        val target: CalibrationOutcome,
        val boundsInfo: BoundsInfo,
        val cursorFractionMax: Float,
        val cursorFractionMin: Float,
        val trackingFractionMax: Float,
        val trackingFractionMin: Float
    )

    /**
     * The seed has target DATABASE rather than UI_ONLY, so the first Update is not marked as an
     * ongoing drag.
     */
    private val updates = BehaviorSubject.createDefault(
        updateOf(CalibrationOutcome.DATABASE, prefs.cursorAreaFraction, prefs.trackingAreaFraction))

    /** The latest update first, then each new one. */
    fun observeUpdates(): Observable<Update> = updates

    fun update(update: Update) {
        when (update.target) {
            // Prefs are left alone while dragging, so a drag that is then canceled can fall back
            // to the stored values.
            CalibrationOutcome.UI_ONLY -> updates.onNext(update)
            CalibrationOutcome.DATABASE -> {
                // The stored values are taken from the update's BoundsInfo, the same fractions
                // CalibrationUi shows as percentages.
                prefs.cursorAreaFraction = update.boundsInfo.cursorAreaFraction
                prefs.trackingAreaFraction = update.boundsInfo.trackingAreaFraction
                // The side swipe pads reach up to the top of the tracking area.
                prefs.trackingAreaFactor = update.boundsInfo.trackingAreaFraction
                updates.onNext(update)
            }
            // Back to what is stored.
            CalibrationOutcome.CANCELED -> updates.onNext(updateOf(
                CalibrationOutcome.CANCELED, prefs.cursorAreaFraction, prefs.trackingAreaFraction))
        }
    }

    /** Stores and shows the calculator's default fractions. */
    fun restoreDefault() = update(updateOf(CalibrationOutcome.DATABASE,
        calculator.defaultCursorFraction, calculator.defaultTrackingFraction))

    // The areas are shown for a session on the right side.
    private fun updateOf(target: CalibrationOutcome, cursorFraction: Float, trackingFraction: Float) = Update(
        target = target,
        boundsInfo = BoundsInfo(displayDensity, false, screenBounds, cursorFraction, trackingFraction),
        cursorFractionMax = calculator.cursorFractionMax,
        cursorFractionMin = calculator.cursorFractionMin,
        trackingFractionMax = calculator.trackingFractionMax(cursorFraction),
        trackingFractionMin = calculator.trackingFractionMin(cursorFraction))
}
