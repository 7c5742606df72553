/*
 * Holds a table, filled once when the class initializes, that turns a
 * GestureDispatcher.DispatchResult ordinal into a small int to switch on.
 */
package com.pritetro.reachabilitylib.gestures;

import com.pritetro.accessibility.gesture.GestureDispatcher;

/**
 * Maps {@link GestureDispatcher.DispatchResult} constants to switch case indices.
 */
public final class DispatchResultMapping {
    /**
     * One slot per constant, so any ordinal is a valid index; a constant not assigned below reads
     * 0.
     */
    public static final int[] $SwitchMap$com$pritetro$accessibility$gesture$GestureDispatcher$DispatchResult = new int[GestureDispatcher.DispatchResult.values().length];

    static {
        // For example, a FAILED_DISPATCH result looks up its own ordinal and gets 1.
        $SwitchMap$com$pritetro$accessibility$gesture$GestureDispatcher$DispatchResult[GestureDispatcher.DispatchResult.FAILED_DISPATCH.ordinal()] = 1;
        $SwitchMap$com$pritetro$accessibility$gesture$GestureDispatcher$DispatchResult[GestureDispatcher.DispatchResult.SUCCESSFUL_DISPATCH.ordinal()] = 2;
        $SwitchMap$com$pritetro$accessibility$gesture$GestureDispatcher$DispatchResult[GestureDispatcher.DispatchResult.FAILED_EXECUTION.ordinal()] = 3;
    }
}
