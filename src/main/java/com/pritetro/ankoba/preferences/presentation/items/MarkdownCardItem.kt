/*
 * Describes one card in the preferences list that renders markdown text: the companion supplies
 * the card layout and view-holder factory, and the holder renders the item's markdown string into
 * the card's content TextView on each bind.
 */
package com.pritetro.ankoba.preferences.presentation.items

import android.view.View
import android.widget.TextView
import com.pritetro.ankoba.R
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.items.base.AbsPrefItem
import ru.noties.markwon.Markwon

class MarkdownCardItem(
    uidLabel: CharSequence,
    override val isEnabled: Boolean,
    private val markdownString: String
) : AbsPrefItem(listItemType, "MarkdownCardItem#$uidLabel") {

    companion object : CoreviItem.Companion<MarkdownCardViewHolder>() {
        override val layoutResId = R.layout.pref_item_markdown_card
        override fun initViewHolder(rootView: View): MarkdownCardViewHolder {
            return MarkdownCardViewHolder(rootView)
        }
    }

    class MarkdownCardViewHolder(root: View) : AbsPrefItem.ViewHolder(root) {
        override fun bind(item: CoreviItem) {
            item as MarkdownCardItem
            super.bind(item)
            // Looked up on every bind rather than kept in a field.
            val view = itemView.findViewById<TextView>(R.id.content)
            // Markwon parses the markdown and sets the styled text on the view.
            Markwon.setMarkdown(view, item.markdownString)
        }

    }
}
