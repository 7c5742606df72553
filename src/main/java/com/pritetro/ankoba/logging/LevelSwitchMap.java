package com.pritetro.ankoba.logging;

/**
 * Maps {@link Level} constants to the indices used by {@code switch} statements.
 */
public final class LevelSwitchMap {
    // Indexed by Level ordinal; each value is a case label from 1 to 5. Any constant not assigned
    // below keeps 0 and takes the default branch.
    public static final int[] CASES = new int[Level.values().length];

    static {
        CASES[Level.DEBUG.ordinal()] = 1;
        CASES[Level.ERROR.ordinal()] = 2;
        CASES[Level.INFO.ordinal()] = 3;
        CASES[Level.VERBOSE.ordinal()] = 4;
        CASES[Level.WARN.ordinal()] = 5;
    }
}
