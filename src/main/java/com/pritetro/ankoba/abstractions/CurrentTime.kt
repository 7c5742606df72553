/*
 * Gives wall-clock time in milliseconds through an open method that subclasses can override.
 */
package com.pritetro.ankoba.abstractions

open class CurrentTime {
    open fun inMs(): Long = System.currentTimeMillis()
}
