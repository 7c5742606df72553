/*
 * A plain enum with no data; its declaration order fixes each value's ordinal.
 */
package com.pritetro.reachabilitylib.cycle

/**
 * The kind of session a swipe opens: FREE without a purchase, else SIMPLE or ADVANCED as set in the
 * session mode.
 */
enum class SessionType {
    FREE,
    SIMPLE,
    ADVANCED
}
