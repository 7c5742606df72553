/*
 * Maps each distinct label to a Long id, assigning the next counter value on first lookup.
 */
package com.pritetro.ankoba.corevi

class IdProvider(private val map: MutableMap<CharSequence, Long> = HashMap()) {
    private var lastId = 0L

    operator fun get(uniqueLabel: CharSequence): Long {
        return map[uniqueLabel] ?: registerLabel(uniqueLabel)
    }

    private fun registerLabel(uniqueLabel: CharSequence): Long {
        // Pre-increment makes the first id 1.
        return (++lastId)
            .apply { map.put(uniqueLabel, this)?.let { throw IllegalArgumentException("Required value was not null.") } }
    }
}
