package com.pritetro.reachabilitylib.session.factory;

import com.pritetro.reachabilitylib.cycle.SessionType;

/**
 * Ordinal lookup table used by switches over {@link SessionType}.
 */
public final class ModeSwitchMap {

    /**
     * Maps SessionType ordinals to case labels 1 to 3. A mode not listed stays 0 and takes the
     * default branch.
     */
    public static final int[] $SwitchMap$com$pritetro$reachabilitylib$cycle$SessionType = new int[SessionType.values().length];

    static {
        $SwitchMap$com$pritetro$reachabilitylib$cycle$SessionType[SessionType.FREE.ordinal()] = 1;
        $SwitchMap$com$pritetro$reachabilitylib$cycle$SessionType[SessionType.SIMPLE.ordinal()] = 2;
        $SwitchMap$com$pritetro$reachabilitylib$cycle$SessionType[SessionType.ADVANCED.ordinal()] = 3;
    }
}
