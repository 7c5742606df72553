package com.pritetro.ankoba.corevi

import android.support.v7.util.DiffUtil

/**
 * Represents an update of the list of [CoreviItem]s shown by [CoreviAdapter]. It is prepared
 * once it has an [idProvider].
 */
class CoreviUpdate internal constructor(
        val list: List<CoreviItem>,
        val diffResult: DiffUtil.DiffResult?,
        val idProvider: IdProvider?,
        val diffCalculator: DiffCalculator?
) {

    /**
     * Only idProvider is checked: newInitValue gives a prepared update, while new gives an
     * unprepared one with no diff.
     */
    val isPrepared: Boolean
        get() = idProvider != null

    /**
     * Prepares [next] after this prepared update: its items get ids from this [idProvider] and
     * the diff from this list.
     */
    fun prepare(next: CoreviUpdate): CoreviUpdate {
        val ids = idProvider!!
        next.list.forEach { it.id = ids[it.uid] }
        return CoreviUpdate(next.list, diffCalculator!!.calculate(list, next.list), ids, diffCalculator)
    }

    companion object {

        fun newInitValue(): CoreviUpdate =
                CoreviUpdate(emptyList(), null, IdProvider(), DiffCalculator())

        fun new(list: List<CoreviItem>): CoreviUpdate = CoreviUpdate(list, null, null, null)
    }
}
