/*
 * Lists the outcomes one executed intent can report; a when over them needs no else branch once
 * every case is covered.
 */
package com.pritetro.reachabilitylib.injection.factories

/**
 * The outcome of executing one user intent; the session goes on after Success and Continue and
 * ends after the others.
 */
sealed class ExecutionResult {
    object Success : ExecutionResult()
    object Continue : ExecutionResult()
    object GesturePlaybackFailed : ExecutionResult()
    object GestureDispatchFailed : ExecutionResult()
    object OneHandedModeBug : ExecutionResult()
    /**
     * Only Failed carries data, the SessionEnd reason.
     */
    class Failed(val reason: SessionEnd) : ExecutionResult()
}
