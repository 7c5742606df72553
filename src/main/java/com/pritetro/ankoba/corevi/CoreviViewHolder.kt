package com.pritetro.ankoba.corevi

import android.content.Context
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import com.pritetro.ankoba.AnkobaApp

/**
 * Default arguments are read on the constructing thread; Choreographer.getInstance throws there if
 * that thread has no Looper.
 */
abstract class CoreviViewHolder(
        itemView: View,
        private val mainHandler: Handler = AnkobaApp.instance.mainHandler,
        private val choreographer: Choreographer = Choreographer.getInstance()
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Id of the item this holder was last bound to; -2 before the first binding and after
     * recycling.
     */
    internal var lastListId: Long = -2L
        set(newId) {
            /**
             * Drawables may still show the state of the previous item, so they are jumped to their
             * current state right away, at the front of the main queue and on the next frame.
             */
            if (jumpToCurrentStateAfterFirstBinding && isFirstBindingToItem) {
                // Copied to a local so the posted callbacks hold the view, not the holder.
                val itemView = itemView
                itemView.jumpDrawablesToCurrentState()
                mainHandler.postAtFrontOfQueue {
                    itemView.jumpDrawablesToCurrentState()
                }
                choreographer.postFrameCallback {
                    itemView.jumpDrawablesToCurrentState()
                }
            }

            // Assigned last, so the check above still compares itemId with the previous id.
            field = newId
        }

    abstract val isReusableOnUpdate: Boolean

    /**
     * Whether drawables should jump to their current state when the holder is bound to a new item.
     */
    abstract val jumpToCurrentStateAfterFirstBinding: Boolean

    /**
     * Binds [item] to this holder; does nothing by default.
     */
    open fun bind(item: CoreviItem) {}

    protected val context: Context
        get() = itemView.context

    /**
     * True when the holder's current item id differs from the last bound one.
     */
    protected val isFirstBindingToItem: Boolean
        get() = itemId != lastListId

    interface Binder<VH : CoreviViewHolder> {

        val coreviType: Int

        fun createViewHolder(parent: ViewGroup): VH

        fun setUpPool(pool: RecyclerView.RecycledViewPool) {}
    }

    companion object {

        private val bindersMap: MutableMap<Int, Binder<*>> = HashMap()

        /**
         * Throws NullPointerException when no binder is registered for itemType.
         */
        fun create(itemType: Int, parentViewGroup: ViewGroup): CoreviViewHolder =
                bindersMap[itemType]!!.createViewHolder(parentViewGroup)

        fun addBinder(binder: Binder<*>) = synchronized(this) {
            // Only one binder may be registered per type.
            if (bindersMap.put(binder.coreviType, binder) != null) {
                // By this point put has already replaced the earlier binder with the new one.
                throw IllegalStateException("Checked value was not null.")
            }
        }

        /**
         * Only binders registered by now configure the pool; the adapter calls this when attached
         * to a RecyclerView.
         */
        fun setUpPoolForAllRegisteredBinders(pool: RecyclerView.RecycledViewPool) {
            bindersMap.forEach { _, binder ->
                binder.setUpPool(pool)
            }
        }
    }
}
