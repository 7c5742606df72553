/*
 * Keeps a table, filled when the class initializes, that turns a CalibrationOutcome ordinal into
 * an int to switch on.
 */
package com.pritetro.reachabilitylib.settings.calibration;

/**
 * Maps {@link CalibrationOutcome} constants to switch case indices.
 */
public final class CalibrationModeMapping {
    /**
     * One slot per constant; any constant not set in the static block reads 0, which matches none
     * of the assigned values.
     */
    public static final int[] $SwitchMap$com$pritetro$reachabilitylib$settings$calibration$CalibrationOutcome = new int[CalibrationOutcome.values().length];

    static {
        $SwitchMap$com$pritetro$reachabilitylib$settings$calibration$CalibrationOutcome[CalibrationOutcome.UI_ONLY.ordinal()] = 1;
        $SwitchMap$com$pritetro$reachabilitylib$settings$calibration$CalibrationOutcome[CalibrationOutcome.DATABASE.ordinal()] = 2;
        $SwitchMap$com$pritetro$reachabilitylib$settings$calibration$CalibrationOutcome[CalibrationOutcome.CANCELED.ordinal()] = 3;
    }
}
