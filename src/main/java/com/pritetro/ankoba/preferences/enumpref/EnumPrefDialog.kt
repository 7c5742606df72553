/*
 * Shows a Material dialog that lists every entry of an enum type as a row with an optional icon,
 * title and description. Tapping a row passes that entry to the setter and then closes the dialog.
 * The dialog is built once, when the class is constructed. Its adapter gets the entries, the
 * setter and a dismiss callback, and binds each position to a recycled view holder that carries
 * the click action.
 */
package com.pritetro.ankoba.preferences.enumpref

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.pritetro.ankoba.PresentableEnum
import com.pritetro.ankoba.R
import com.pritetro.ankoba.ext.addAutoGoneTxtWatcher

internal class EnumPrefDialog<T>(
        context: Context,
        private val allEntries: Array<T>,
        private val setter: (value: T) -> Unit,
        title: CharSequence? = null
) where T : Enum<T>, T : PresentableEnum {

    /**
     * The lambda reads dialog only when it is invoked, so it can be declared before dialog exists.
     * It must stay above dialog, because the builder below captures it into the adapter during
     * initialization.
     */
    private val dismissCallback: () -> Unit = { dialog.dismiss() }
    private val dialog = with(MaterialDialog.Builder(context)) {
        // When title is null the builder call is skipped and the dialog shows no title.
        if (title != null) {
            title(title)
        }
        adapter(EnumEntryListAdapter(allEntries, setter, dismissCallback), LinearLayoutManager(context))
        build()
    }

    fun show() = dialog.show()

    private class EnumEntryListAdapter<T>(
            private val allEntries: Array<T>,
            private val setter: (T) -> Unit,
            private val dismissCallback: () -> Unit
    ) : RecyclerView.Adapter<ViewHolder<T>>() where T : Enum<T>, T : PresentableEnum {

        override fun getItemCount() = allEntries.size

        override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
            val item = allEntries[position]
            holder.bind(item) {
                // The setter runs before dismissal, so the chosen value is stored even though the
                // dialog closes immediately afterwards.
                setter(item)
                dismissCallback()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder<T>(
                LayoutInflater.from(parent.context).inflate(R.layout.pref_dialog_enum_item, parent, false)
        )
    }

    private class ViewHolder<T>(root: View)
            : RecyclerView.ViewHolder(root)
            where T : PresentableEnum {

        private val iconView = root.findViewById<ImageView>(R.id.icon)
        private val titleView = root.findViewById<TextView>(R.id.title)
        private val descriptionView = root.findViewById<TextView>(R.id.description)
        /**
         * This is kept in a field because the view's click listener is attached only once in init
         * while holders are recycled; each bind swaps in the current item's action.
         */
        private var onClickListener: (() -> Unit)? = null

        init {
            titleView.addAutoGoneTxtWatcher()
            descriptionView.addAutoGoneTxtWatcher()
            itemView.setOnClickListener { onClickListener?.invoke() }
        }

        fun bind(item: T, onClickListener: () -> Unit) {
            this.onClickListener = onClickListener
            iconView.apply {
                // An iconId of 0 hides the image and clears its drawable, so a recycled holder
                // keeps no earlier icon.
                if (item.iconId == 0) {
                    visibility = View.GONE
                    setImageDrawable(null)
                } else {
                    visibility = View.VISIBLE
                    setImageResource(item.iconId)
                }
            }
            // A resource id of 0 means no text
            item.titleId.let {
                val title = if (it == 0) "" else itemView.resources.getString(it)
                // Text is assigned only when it differs, so rebinding a holder with the same item
                // sets nothing.
                if (titleView.text != title) {
                    titleView.text = title
                }
            }
            item.descriptionId.let {
                val description = if (it == 0) "" else itemView.resources.getString(it)
                if (descriptionView.text != description) {
                    descriptionView.text = description
                }
            }
        }
    }
}
