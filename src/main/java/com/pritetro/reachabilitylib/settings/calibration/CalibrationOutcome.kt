/*
 * Target tag carried by every calibration Update and Input; CalibrationModel.update branches on
 * it.
 */
package com.pritetro.reachabilitylib.settings.calibration

/**
 * Where a calibration update goes: the screen only (a handle is being dragged), the stored
 * preferences as well (the handle was let go), or nowhere (the drag was canceled).
 */
enum class CalibrationOutcome {
    UI_ONLY,
    DATABASE,
    CANCELED
}
