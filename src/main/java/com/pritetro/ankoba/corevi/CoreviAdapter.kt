/*
 * Shows a RecyclerView list driven by CoreviUpdate values: each update call prepares the incoming
 * update after the current one, which gives items their ids and a diff, then dispatches that diff
 * or a full refresh. Binding stores the bound item's id on the holder, and recycling resets it to
 * -2.
 */
package com.pritetro.ankoba.corevi

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

class CoreviAdapter(initValue: CoreviUpdate) : RecyclerView.Adapter<CoreviViewHolder>() {

    /**
     * The last prepared update; each new one is prepared after it.
     */
    private var current: CoreviUpdate = initValue

    private val items: List<CoreviItem> get() = current.list

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].coreviType

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        CoreviViewHolder.setUpPoolForAllRegisteredBinders(recyclerView.recycledViewPool)
    }

    fun update(newUpdate: CoreviUpdate) {
        // The current update must be prepared, since prepare needs its idProvider.
        val update = current.prepare(newUpdate)
        current = update

        val diffResult = update.diffResult
        if (diffResult != null) {
            diffResult.dispatchUpdatesTo(this)
        } else {
            // Full refresh when no diff is available.
            notifyDataSetChanged()
        }
    }

    /**
     * Resets the holder's last bound id, so that the next binding counts as a first binding.
     */
    override fun onViewRecycled(holder: CoreviViewHolder) {
        super.onViewRecycled(holder)

        holder.lastListId = -2L
    }

    override fun onBindViewHolder(holder: CoreviViewHolder, position: Int) {
        val item = items[position]

        holder.bind(item)
        // Set after bind; the setter compares the holder's itemId with the previous value to
        // decide whether drawables should jump to their current state.
        holder.lastListId = item.id
    }

    override fun getItemId(position: Int): Long = items[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoreviViewHolder =
            CoreviViewHolder.create(viewType, parent)
}
