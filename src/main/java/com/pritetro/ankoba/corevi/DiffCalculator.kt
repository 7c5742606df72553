/*
 * Works out the insertions, removals and moves between two item lists for a RecyclerView adapter.
 */
package com.pritetro.ankoba.corevi

import android.support.v7.util.DiffUtil

/**
 * Diffs two item lists by item id and type. Items carry no comparable content, so every row kept
 * is bound again.
 */
class DiffCalculator {

    fun calculate(oldList: List<CoreviItem>, newList: List<CoreviItem>): DiffUtil.DiffResult =
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = oldList.size

                override fun getNewListSize(): Int = newList.size

                // Both id and type must match. For example, two items with id 7 but different
                // coreviType count as one removal plus one insertion.
                override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean =
                        oldList[oldPosition].id == newList[newPosition].id &&
                                oldList[oldPosition].coreviType == newList[newPosition].coreviType

                override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean = false
            })
}
