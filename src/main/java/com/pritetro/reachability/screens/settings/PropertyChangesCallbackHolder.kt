package com.pritetro.reachability.screens.settings

/**
 * A property-change callback bound to [target]: each change, given as the property's name and its
 * new value, goes to [doOnPropertyChange] together with the target.
 */
abstract class PropertyChangesCallbackHolder<T>(private val target: T) : (String, Any) -> Unit {

    abstract fun doOnPropertyChange(property: String, newValue: Any, target: T)

    override fun invoke(property: String, newValue: Any) = doOnPropertyChange(property, newValue, target)
}
