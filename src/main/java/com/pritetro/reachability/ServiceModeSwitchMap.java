/*
 * Holds one int per ServiceMode constant, filled once when the class loads, so that a switch can
 * branch on this array instead of on the enum itself.
 */
package com.pritetro.reachability;

import com.pritetro.reachabilitylib.settings.model.ServiceMode;

/**
 * Maps {@link ServiceMode} constants to the indices used by {@code switch} statements.
 */
public final class ServiceModeSwitchMap {
    // Indexed by ordinal and sized from values(). Any constant not assigned below keeps 0 and
    // takes the default branch.
    public static final int[] $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode = new int[ServiceMode.values().length];

    static {
        // Keyed by ordinal, so each value follows its constant wherever that constant sits in the
        // enum.
        $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode[ServiceMode.NORMAL.ordinal()] = 1;
        $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode[ServiceMode.PRIVILIGED.ordinal()] = 2;
    }
}
