/*
 * Delegate base that reads and writes through the abstract get and set, adding optional
 * interception, logging and change listeners. Binding runs onCreate, logs creation and returns
 * this cast to SELF. A read passes get's result through the get interceptor before logging. A
 * write intercepts with the current value, logs, calls set, then notifies listeners.
 */
package com.pritetro.ankoba.property.base

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class AbsAdvancedProperty<SELF: AbsAdvancedProperty<SELF, T, CONTAINER>, T, in CONTAINER>
    : ReadWriteProperty<CONTAINER, T> {

    private var logger: PropertyLogger? = null
    private var onGetInterceptor: ((retrievedValue: T) -> T)? = null
    private var onSetInterceptor: ((newValue: T, oldValue: T) -> T)? = null
    private var changeListeners: MutableList<(T) -> Unit>? = null

    @Suppress("UNCHECKED_CAST")
    operator fun provideDelegate(thisRef: CONTAINER, property: KProperty<*>) = this.apply {
        onCreate(thisRef, property)
        logger?.logCreation(thisRef, property)
    } as SELF

    open fun onCreate(thisRef: CONTAINER, property: KProperty<*>) {

    }

    abstract fun get(): T

    override fun getValue(thisRef: CONTAINER, property: KProperty<*>): T {
        var value = get()
        // A null result from the interceptor falls back to the raw value from get.
        value = onGetInterceptor?.invoke(value) ?: value

        logger?.logAccess(thisRef, property, value)

        return value
    }

    abstract fun set(newValue: T)

    override fun setValue(thisRef: CONTAINER, property: KProperty<*>, value: T) {
        // The old value is read before set, so the interceptor and logger see the previous
        // value.
        val newValue = onSetInterceptor?.invoke(value, get()) ?: value
        // get is read again before set, so the logger receives the stored old value.
        logger?.logChanges(thisRef, property, get(), newValue)
        set(newValue)
        // Listeners run after set and receive the intercepted value.
        changeListeners?.forEach { it.invoke(newValue) }
    }

    interface PropertyLogger {
        fun logCreation(thisRef: Any?, property: KProperty<*>)
        fun <T> logAccess(thisRef: Any?, property: KProperty<*>, value: T)
        fun <T> logChanges(thisRef: Any?, property: KProperty<*>, oldValue: T, newValue: T)
    }
}
