package com.pritetro.reachability;

import com.pritetro.reachabilitylib.settings.Settings;
import kotlin.Metadata;

/**
 * Maps {@link Settings.PrivilegeMode} constants to the indices used by {@code switch} statements.
 */
@Metadata(mv = {1, 1, 11})
public final class PrivilegeModeSwitchMap {
    // Indexed by ordinal and sized from values(). Any constant not assigned below keeps 0 and
    // takes the default branch.
    public static final int[] $SwitchMap$com$pritetro$reachabilitylib$settings$Settings$PrivilegeMode = new int[Settings.PrivilegeMode.values().length];

    static {
        $SwitchMap$com$pritetro$reachabilitylib$settings$Settings$PrivilegeMode[Settings.PrivilegeMode.NORMAL.ordinal()] = 1;
        $SwitchMap$com$pritetro$reachabilitylib$settings$Settings$PrivilegeMode[Settings.PrivilegeMode.PRIVILIGED.ordinal()] = 2;
    }
}
