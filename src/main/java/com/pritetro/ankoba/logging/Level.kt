/*
 * Lists log importances in declaration order, so comparing constants, as in level >= WARN, follows
 * importance.
 */
package com.pritetro.ankoba.logging

/** The importance of a log message, least first. */
enum class Level {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
