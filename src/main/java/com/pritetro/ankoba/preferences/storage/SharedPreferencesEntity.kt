/*
 * Backs a typed preferences object with SharedPreferences. Subclasses create delegates for
 * boolean, float, int, long and enum values, and each delegate is registered under its key.
 * Observables wrap change listeners: one emits a single property when its key changes, another
 * emits the whole object on any change. The behavior variants emit the current state first.
 * Delegates must be created before asObservable is asked for a property.
 */
package com.pritetro.ankoba.preferences.storage

import android.content.SharedPreferences
import com.pritetro.ankoba.IdentifiableEnum
import com.pritetro.ankoba.property.base.AbsAdvancedProperty
import com.pritetro.ankoba.property.sharedpreferences.BooleanDelegate
import com.pritetro.ankoba.property.sharedpreferences.EnumEntryDelegate
import com.pritetro.ankoba.property.sharedpreferences.FloatDelegate
import com.pritetro.ankoba.property.sharedpreferences.IntDelegate
import com.pritetro.ankoba.property.sharedpreferences.LongDelegate
import com.pritetro.ankoba.property.sharedpreferences.SharedPreferencesProperty
import io.reactivex.Observable
import kotlin.reflect.KProperty1

abstract class SharedPreferencesEntity<SELF : SharedPreferencesEntity<SELF>>(
    val sharedPreferences: SharedPreferences,
    val asyncModifications: Boolean
) {
    /**
     * Maps preference key to delegate; asObservable searches it to turn a Kotlin property name
     * back into its key.
     */
    private val propertiesMap = HashMap<String,
            SharedPreferencesProperty>()

    fun <T> register(property: T): T where T : AbsAdvancedProperty<*, *, SELF>, T : SharedPreferencesProperty {
        val previous = propertiesMap.put(property.key, property)
        // A second delegate with the same key throws IllegalStateException, so each key backs at
        // most one delegate.
        check(previous == null) { "Checked value was not null." }
        return property
    }

    protected fun createBoolean(key: String, defaultValue: Boolean): BooleanDelegate<SELF> =
        register(BooleanDelegate(key, sharedPreferences, defaultValue, asyncModifications))

    protected fun createFloat(key: String, defaultValue: Float): FloatDelegate<SELF> =
        register(FloatDelegate(key, sharedPreferences, defaultValue, asyncModifications))

    protected fun createInt(key: String, defaultValue: Int): IntDelegate<SELF> =
        register(IntDelegate(key, sharedPreferences, defaultValue, asyncModifications))

    protected fun createLong(
        key: String,
        defaultValue: Long
    ): LongDelegate<SELF> =
        register(
            LongDelegate(
                key,
                sharedPreferences,
                defaultValue,
                asyncModifications
            )
        )

    protected fun <T> createEnum(
        key: String,
        allEntries: Array<T>,
        defaultValue: T
    ): EnumEntryDelegate<T, SELF> where T : Enum<T>, T : IdentifiableEnum =
        register(EnumEntryDelegate(key, sharedPreferences, allEntries, defaultValue, asyncModifications))

    fun <T : Any> asObservable(kProp: KProperty1<SELF, out T>): Observable<T> {
        // Matches the delegate's name to the Kotlin property's name; a property not made through
        // the create functions finds no entry, and the !! throws NullPointerException.
        val key = propertiesMap.entries.firstOrNull {
            it.value.name == kProp.name
        }!!.key
        @Suppress("UNCHECKED_CAST")
        return Observable.create<T> { emitter ->
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                if (changedKey == key) {
                    // Reads through the property's getter, so the emitted value is the stored
                    // value after the change, or its default.
                    emitter.onNext(kProp.get(this as SELF))
                }
            }
            // The strong reference is added before registering and removed after unregistering, so
            // it covers the whole time the listener is registered.
            addStrongListenerReference(listener)
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            emitter.setCancellable {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
                removeStrongListenerReference(listener)
            }
        }
    }

    /**
     * startWith emits the current value at subscription, then the values from later changes to
     * this key.
     */
    fun <T : Any> asBehaviorObservable(kProp: KProperty1<SELF, out T>): Observable<T> {
        @Suppress("UNCHECKED_CAST")
        return asObservable(kProp).startWith(kProp.get(this as SELF))
    }

    /**
     * Emits this object on every change to any key in the underlying preferences, including keys
     * with no delegate here.
     */
    fun asObservable(): Observable<SELF> {
        return Observable.create<SELF> { emitter ->
            val listener =
                SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
                    @Suppress("UNCHECKED_CAST")
                    emitter.onNext(this as SELF)
                }
            addStrongListenerReference(listener)
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            emitter.setCancellable {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
                removeStrongListenerReference(listener)
            }
        }
    }

    fun asBehaviorObservable(): Observable<SELF> {
        @Suppress("UNCHECKED_CAST")
        return asObservable().startWith(this as SELF)
    }

    companion object {
        // Holds registered listeners strongly while their observable is subscribed.
        private val listenersSet = HashSet<SharedPreferences.OnSharedPreferenceChangeListener>()

        private fun addStrongListenerReference(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
            synchronized(listenersSet) {
                // Each subscription builds a fresh listener, so a failing check means one listener
                // instance was added twice.
                check(listenersSet.add(listener))
            }
        }

        private fun removeStrongListenerReference(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
            synchronized(listenersSet) {
                // Throws if the listener is not in the set, e.g. when a cancel runs twice for one
                // listener.
                check(listenersSet.remove(listener))
            }
        }
    }
}
