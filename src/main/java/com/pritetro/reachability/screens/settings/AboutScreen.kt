/*
 * Feeds one Item into the main activity's list; when bound, its view holder fills the about layout
 * and wires every button. The telemetry button toggles the stored opt-in, which App observes and
 * applies. The open-source button pushes a screen onto the stack that the item carries, and the
 * switch writes App.experimentalMode directly.
 */
package com.pritetro.reachability.screens.settings

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.corevi.CoreviUpdate
import com.pritetro.ankoba.corevi.CoreviViewHolder
import com.pritetro.base.GeneralActivities
import com.pritetro.base.screens.SimpleScreen
import com.pritetro.base.screens.SimpleScreensStack
import com.pritetro.reachability.App
import com.pritetro.reachability.R
import com.pritetro.reachability.screens.simple.OpenSourceScreen
import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * The app's version, the telemetry opt-in, contact, the open-source notices and the switch of the
 * experimental mode, in one item.
 */
class AboutScreen : SimpleScreen {

    private class ViewHolder(root: View) : CoreviViewHolder(root) {
        override val jumpToCurrentStateAfterFirstBinding: Boolean
            get() = true
        override val isReusableOnUpdate: Boolean
            get() = true

        /**
         * Runs on every binding, and the holder is reused on updates, so each listener set here
         * replaces the one from the previous binding.
         */
        override fun bind(item: CoreviItem) {
            super.bind(item)
            val about = item as AboutScreen.Item
            val resources = AnkobaApp.instance.resources
            val prefs = App.instance.reachabilityPrefs

            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            itemView.findViewById<TextView>(R.id.version_btn).text =
                    resources.getString(R.string.about_screen_version, versionName)

            val telemetryState = itemView.findViewById<TextView>(R.id.description)
            val telemetry = itemView.findViewById<Button>(R.id.telemetry)
            // Reads the stored value on every call, so the labels follow the preference rather
            // than a cached copy.
            val showTelemetry = {
                val enabled = prefs.isTelemetryEnabled
                telemetryState.text = resources.getString(
                        if (enabled) R.string.about_screen_item_enabled else R.string.about_screen_item_disabled)
                telemetry.text = resources.getString(
                        if (enabled) R.string.about_screen_item_disable_and_restart else R.string.about_screen_item_enable)
            }
            showTelemetry()
            telemetry.setOnClickListener {
                // This write reaches App's settings subscription, which switches analytics and the
                // logger on the main thread.
                prefs.isTelemetryEnabled = !prefs.isTelemetryEnabled
                showTelemetry()
            }

            itemView.findViewById<View>(R.id.contact_btn).setOnClickListener {
                GeneralActivities.sendBugReport("bug-reports@mail.example", asContext = context)
            }

            itemView.findViewById<View>(R.id.open_source_btn).setOnClickListener {
                val screensStack = about.screensStack
                // A double tap pushes only once: after the first push, OpenSourceScreen is
                // current, so the second tap fails this check.
                if (about.screen === screensStack.currentScreen && screensStack.isInForeground && screensStack.isRunning) {
                    screensStack.push(OpenSourceScreen())
                }
            }

            val experimental = itemView.findViewById<Switch>(R.id.experimental_btn)
            experimental.isChecked = App.instance.experimentalMode == 1
            // The value is kept only in the App object and starts at 0 in a new process.
            experimental.setOnCheckedChangeListener { _, isChecked ->
                App.instance.experimentalMode = if (isChecked) 1 else 0
            }
        }
    }

    override fun observeContentFeedBehavior(
        context: Context,
        screensStack: SimpleScreensStack,
        backgroundScheduler: Scheduler
    ): Observable<CoreviUpdate> {
        // A single update with one item; the feed never changes while this screen is shown.
        return Observable.just(CoreviUpdate.new(listOf(Item(this, screensStack))))
    }

    override fun getTitle(context: Context): String {
        return AnkobaApp.instance.resources.getString(R.string.about_screen_title)
    }

    override fun getSubTitle(context: Context): String {
        return AnkobaApp.instance.resources.getString(R.string.reachability_app_name)
    }

    /**
     * Not the root, so AppBarStateMapper gives it an up arrow.
     */
    override val isRootScreen: Boolean
        get() = false

    /**
     * Carries the screen and its stack so that the holder can compare against the current screen
     * on click.
     */
    private class Item(val screen: AboutScreen, val screensStack: SimpleScreensStack) :
            CoreviItem(AboutScreen.listItemType, "AboutScreen.Item")

    private companion object : CoreviItem.Companion<ViewHolder>() {

        override val layoutResId: Int
            get() = R.layout.screen_about

        override fun initViewHolder(rootView: View): ViewHolder {
            return AboutScreen.ViewHolder(rootView)
        }
    }
}
