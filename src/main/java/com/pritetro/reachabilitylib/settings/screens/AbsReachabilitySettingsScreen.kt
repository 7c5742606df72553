/*
 * Base for reachability settings screens: it titles the screen with the app name and turns each
 * change of the reachability preferences into a fresh CoreviUpdate built by the subclass's
 * createFeedContent. Helpers format dp sizes and colour ints for item descriptions.
 */
package com.pritetro.reachabilitylib.settings.screens

import android.content.Context
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.corevi.CoreviUpdate
import com.pritetro.base.R
import com.pritetro.base.screens.SimpleScreen
import com.pritetro.base.screens.SimpleScreensStack
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import io.reactivex.Observable
import io.reactivex.Scheduler

abstract class AbsReachabilitySettingsScreen : SimpleScreen {

    override fun getTitle(context: Context): String = AnkobaApp.instance.resources.getString (R.string.reachability_app_name)
    override fun getAppBarTitle(context: Context): CharSequence = getTitle (context)


    // Rebuilds the feed content every time the reachability preferences change
    override fun observeContentFeedBehavior(
            context: Context,
            screensStack: SimpleScreensStack,
            backgroundScheduler: Scheduler
    ): Observable<CoreviUpdate> =
            ReachabilityPrefs().observeChanges()
                    .map { reachabilityPreferences -> CoreviUpdate.new(createFeedContent(context, screensStack, reachabilityPreferences)) }


    /**
     * Called once per emission of observeChanges, so it must build the whole list from prefs
     * rather than patch an earlier one.
     */
    abstract fun createFeedContent(context: Context, screensStack: SimpleScreensStack, prefs: ReachabilityPrefs): List<CoreviItem>

    protected val default: ReachabilityPrefs.Default get() = ReachabilityPrefs.Default

    /**
     * For 16 it yields "16", a space, then the dp unit string from resources.
     */
    protected fun toDpDescription(value: Int): CharSequence = "$value $dpUnit"

    /**
     * Pads to eight upper-case hex digits: 0x00FF00 gives "#0000FF00", and a negative Int prints
     * its two's-complement bits, so -1 gives "#FFFFFFFF".
     */
    protected fun Int.toColorDescription(): CharSequence = "#%08X".format(this)

    protected val dpUnit: String get() = AnkobaApp.instance.resources.getString(R.string.general_string_unit_dp)
}
