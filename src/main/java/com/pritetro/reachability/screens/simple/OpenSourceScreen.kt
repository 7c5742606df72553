/*
 * Loads a markdown asset off the main thread and shows it as a single list item rendered by
 * Markwon. observeContentFeedBehavior runs MarkdownLoader on the io scheduler, switches to the
 * main thread and turns the text into a one-item CoreviUpdate through MarkdownMapper. The
 * companion supplies the layout and builds the ViewHolder that renders that item.
 */
package com.pritetro.reachability.screens.simple

import android.content.Context
import android.view.View
import android.widget.TextView
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.abstractions.MainLooperCheck
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.corevi.CoreviUpdate
import com.pritetro.ankoba.corevi.CoreviViewHolder
import com.pritetro.ankoba.logging.LogHolder
import com.pritetro.base.screens.SimpleScreen
import com.pritetro.base.screens.SimpleScreensStack
import com.pritetro.reachability.R
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ru.noties.markwon.Markwon
import java.io.IOException
import java.util.concurrent.Callable

class OpenSourceScreen : SimpleScreen {

    private class ViewHolder(root: View) : CoreviViewHolder(root) {
        override val jumpToCurrentStateAfterFirstBinding: Boolean
            get() = true
        override val isReusableOnUpdate: Boolean
            get() = false
        override fun bind(item: CoreviItem) {
            super.bind(item)
            // The cast throws ClassCastException if an item other than this screen's Item is bound
            // here.
            val markdownItem = item as OpenSourceScreen.Item
            val textView = this.itemView.findViewById<TextView>(R.id.open_source)
            Markwon.setMarkdown(textView, markdownItem.markdown)
        }

    }
    private object MarkdownLoader : Callable<String> {
        override fun call(): String {
            return MarkdownLoader.readMarkdownAsset()
        }

        // Reads the bundled markdown asset; on failure the error is logged and an empty string is returned.
        fun readMarkdownAsset(): String {
            MainLooperCheck.throwIfTrue()
            var markdown = ""
            try {
                // use closes the asset stream even when reading throws.
                AnkobaApp.instance.assets.open(fileName).use { stream ->
                    val size = stream.available()
                    val buffer = ByteArray(size)
                    stream.read(buffer)
                    markdown = String(buffer, Charsets.UTF_8)
                }
            } catch (ioe: IOException) {
                val level = LogHolder.level
                val tag = LogHolder.tag
                // Only IOException is caught here; any other exception reaches the Single as an
                // error.
                LogHolder.logger?.log(ioe, "strAs", tag, level)
            }
            return markdown
        }
    }

    private object MarkdownMapper : Function<String, CoreviUpdate> {
        override fun apply(t: String): CoreviUpdate {
            return MarkdownMapper.toUpdate(t)
        }

        fun toUpdate(markdown: String): CoreviUpdate {
            // A failed read still yields one Item, holding empty markdown.
            val items = listOf(Item(markdown))
            return CoreviUpdate.new(items)
        }
    }

    override fun observeContentFeedBehavior(
        context: Context,
        screensStack: SimpleScreensStack,
        backgroundScheduler: Scheduler
    ): Observable<CoreviUpdate> {
        // The loader runs at subscription on an io thread and its result is delivered on the main
        // thread, so MarkdownMapper and the bind that follows run there. The Single emits once, so
        // the feed produces one update and then completes.
        val markdownFeed = Single.fromCallable(MarkdownLoader).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable()
        return markdownFeed.map(MarkdownMapper)
    }

    override fun getTitle(context: Context): String {
        return AnkobaApp.instance.resources.getString(R.string.open_source_screen_title)
    }

    override fun getSubTitle(context: Context): String {
        return AnkobaApp.instance.resources.getString(R.string.reachability_app_name)
    }

    override val isRootScreen: Boolean
        get() = false


    /**
     * Every Item uses the same fixed id string.
     */
    private class Item(val markdown: String) : CoreviItem(OpenSourceScreen.listItemType, "OpenSourceScreen.Item#oss.md") {
    }

    // Item type descriptor: provides the layout and creates view holders for Item.
    private companion object : CoreviItem.Companion<ViewHolder>() {

        /**
         * Asset name opened by MarkdownLoader.readMarkdownAsset.
         */
        private const val fileName = "oss.md"

        override val layoutResId: Int
            get() = R.layout.screen_open_source

        override fun initViewHolder(rootView: View): ViewHolder {
            return OpenSourceScreen.ViewHolder(rootView)
        }

    }

}
