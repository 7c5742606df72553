package com.pritetro.ankoba.logging;

import kotlin.Metadata;

/**
 * Maps {@link Level} constants to the indices used by {@code switch} statements.
 */
@Metadata(mv = {1, 1, 11})
public final class LevelSwitchMap {
    // Indexed by Level ordinal; each value is a case label from 1 to 5. Any constant not assigned
    // below keeps 0 and takes the default branch.
    public static final int[] $SwitchMap$com$pritetro$ankoba$logging$Level = new int[Level.values().length];

    static {
        $SwitchMap$com$pritetro$ankoba$logging$Level[Level.DEBUG.ordinal()] = 1;
        $SwitchMap$com$pritetro$ankoba$logging$Level[Level.ERROR.ordinal()] = 2;
        $SwitchMap$com$pritetro$ankoba$logging$Level[Level.INFO.ordinal()] = 3;
        $SwitchMap$com$pritetro$ankoba$logging$Level[Level.VERBOSE.ordinal()] = 4;
        $SwitchMap$com$pritetro$ankoba$logging$Level[Level.WARN.ordinal()] = 5;
    }
}
