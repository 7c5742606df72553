/*
 * Defines list rows and their view types. Each item class's companion takes a fresh type number
 * when it is created and registers itself as the binder for that number. Each item carries the
 * number, so the adapter can find its binder.
 */
package com.pritetro.ankoba.corevi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.atomic.AtomicInteger

/**
 * One row of a [CoreviAdapter]. [listItemType] names the [Companion] that inflates and binds it;
 * [uid] names the row across updates, and [CoreviUpdate] turns it into the stable [id].
 */
abstract class CoreviItem(listItemType: Int, val uid: CharSequence) {

    val coreviType: Int = listItemType

    /**
     * -1 until a prepared [CoreviUpdate] carries this item.
     */
    var id: Long = -1L
        internal set

    /**
     * Companion of an item class: a new view type, registered once as the binder of that type.
     */
    abstract class Companion<VH : CoreviViewHolder> : CoreviViewHolder.Binder<VH> {

        /**
         * Numbers start at 1 and follow the order in which companions are created, so they can
         * differ between runs and must not be stored.
         */
        val listItemType: Int = nextListItemType.incrementAndGet()

        override val coreviType: Int
            get() = listItemType

        abstract val layoutResId: Int

        protected abstract fun initViewHolder(rootView: View): VH

        override fun createViewHolder(parent: ViewGroup): VH =
                initViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

        /**
         * Runs after listItemType is set, because it follows that property in the class body, so
         * the binder is registered with its type already in place.
         */
        init {
            CoreviViewHolder.addBinder(this)
        }
    }
}

private val nextListItemType = AtomicInteger()
