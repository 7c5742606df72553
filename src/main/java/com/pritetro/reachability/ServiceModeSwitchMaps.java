/*
 * Holds four separate ServiceMode-to-int tables, filled identically when the class loads, so that
 * different switches can each read their own array. The first array is allocated in its
 * declaration, and the other three are allocated inside the static block, each before any write to
 * it. In every array, constants other than NORMAL and PRIVILIGED keep 0.
 */
package com.pritetro.reachability;

import com.pritetro.reachabilitylib.settings.model.ServiceMode;

/**
 * Maps {@link ServiceMode} constants to the indices used by {@code switch} statements.
 *
 * @see ServiceModeSwitchMap
 */
public final class ServiceModeSwitchMaps {
    // Four arrays with identical contents, each a separate object, so a write to one leaves the
    // others unchanged. They are indexed by ordinal, with NORMAL mapped to 1 and PRIVILIGED to 2.
    public static final int[] $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode = new int[ServiceMode.values().length];
    // Blank final that must be assigned exactly once in the static block below.
    public static final int[] $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode$;
    public static final int[] $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode$$;
    public static final int[] $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode$$$;

    static {
        // Static initializers run in textual order, so the array allocated in the declaration
        // above already exists when these writes run.
        $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode[ServiceMode.NORMAL.ordinal()] = 1;
        $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode[ServiceMode.PRIVILIGED.ordinal()] = 2;
        // Each array is sized from values() when the class loads, so reordering the enum constants
        // still fills the correct slots.
        $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode$ = new int[ServiceMode.values().length];
        // Java rejects reading a blank final before it is definitely assigned, so each allocation
        // must stay above the writes into that array.
        $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode$[ServiceMode.NORMAL.ordinal()] = 1;
        $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode$[ServiceMode.PRIVILIGED.ordinal()] = 2;
        $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode$$ = new int[ServiceMode.values().length];
        $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode$$[ServiceMode.NORMAL.ordinal()] = 1;
        $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode$$[ServiceMode.PRIVILIGED.ordinal()] = 2;
        $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode$$$ = new int[ServiceMode.values().length];
        $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode$$$[ServiceMode.NORMAL.ordinal()] = 1;
        $SwitchMap$com$pritetro$reachabilitylib$settings$model$ServiceMode$$$[ServiceMode.PRIVILIGED.ordinal()] = 2;
    }
}
