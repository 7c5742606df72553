/*
 * Builds an experimental settings screen whose feed is rebuilt each time the preferences change,
 * the ADB instruction text loads, or the privilege state emits. observeContentFeedBehavior
 * combines these three streams. LoadAdbInstructions reads the text off the main thread, and
 * createFeedContent turns the latest preferences and text into a card list. Until privilege is
 * granted the feed shows the instructions; after that it shows a confirmation card and a
 * service-mode chooser. ToUnitMapper and IsPrivilegedFilter are small Rx adapters that these
 * streams reuse.
 */
package com.pritetro.reachability.screens.settings

import android.content.Context
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.abstractions.MainLooperCheck
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.corevi.CoreviUpdate
import com.pritetro.ankoba.logging.Level
import com.pritetro.ankoba.logging.LogHolder
import com.pritetro.ankoba.preferences.presentation.PreferencesBuilder
import com.pritetro.base.screens.SimpleScreen
import com.pritetro.base.screens.SimpleScreensStack
import com.pritetro.reachability.App
import com.pritetro.reachability.R
import com.pritetro.reachabilitylib.config.ReachabilityConfig
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.ServiceMode
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.Callable

class ExperimentalScreen: SimpleScreen {

    /**
     * Reads through App.instance on every access and keeps no reference of its own.
     */
    private val reachabilityPrefs: ReachabilityPrefs
        get() = App.instance.reachabilityPrefs

    /**
     * Evaluated on every access, so each caller sees the privilege state at that moment, not a
     * snapshot.
     */
    private val isPrivileged: Boolean
        get() = App.instance.servicesManager.isPrivileged()

    /**
     * Emits Unit for each privilege emission delivered on the main thread, because the combiner
     * uses only the signal and never the value.
     */
    private fun observePrivilegeChanges(): Observable<Unit> {
        return App.instance.servicesManager.observeIsPrivileged(AndroidSchedulers.mainThread())
                .map(ToUnitMapper)
                .run {
                    // while not privileged, switch the service mode once when privilege is granted
                    if (!isPrivileged) {
                        // The branch is chosen once, when this method runs. The inner stream
                        // passes only true values and completes after the first one, so its
                        // doOnNext writes ServiceMode.PRIVILIGED at most once per subscription.
                        mergeWith(
                                App.instance.servicesManager
                                        .observeIsPrivileged(AndroidSchedulers.mainThread())
                                        .distinctUntilChanged()
                                        .filter(IsPrivilegedFilter)
                                        .take(1)
                                        .doOnNext { reachabilityPrefs.serviceMode = if (it) ServiceMode.PRIVILIGED else ServiceMode.NORMAL }
                                        .map(ToUnitMapper)
                        )
                    } else {
                        // Privileged when called, so no mode switch is attached and only the plain
                        // signal stream is returned.
                        this
                    }
                }
    }

    override fun observeContentFeedBehavior(context: Context, screensStack: SimpleScreensStack, backgroundScheduler: Scheduler): Observable<CoreviUpdate> {
        // combineLatest emits nothing until each of the three sources has emitted at least once.
        // After that, any single emission rebuilds the whole feed.
        return Observable.combineLatest(
                reachabilityPrefs.observeChanges(),
                Single.fromCallable(LoadAdbInstructions)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toObservable(),
                observePrivilegeChanges(),
                // ignoring parameter, just for the signal itself
                Function3 { reachabilityPrefs: ReachabilityPrefs, adbInstructions: String, privilegeChange: Unit -> CoreviUpdate.new(createFeedContent(reachabilityPrefs, adbInstructions)) }
        )
                .doOnSubscribe {
                    // Runs on every subscription, so each subscribe counts as one more visit.
                    ReachabilityConfig().trackExperimentalScreenVisit()
                }
    }

    override fun getTitle(context: Context): String {
        return AnkobaApp.instance.resources.getString(R.string.experimental_screen_title)
    }

    override fun getSubTitle(context: Context): String {
        return AnkobaApp.instance.resources.getString(R.string.reachability_app_name)
    }

    override val isRootScreen: Boolean
        get() = false

    private fun createFeedContent(reachabilityPrefs: ReachabilityPrefs, adbInstructions: String): List<CoreviItem> {
        // The first info card is always present. The rest depends on the live isPrivileged value,
        // not on the Unit signal passed through the combiner.
        return PreferencesBuilder().apply {
            infoCard(
                    uidLabel = "experimental_screen_info",
                    title = AnkobaApp.instance.resources.getString(R.string.experimental_screen_privileged_mode_card_title),
                    description = AnkobaApp.instance.resources.getString(R.string.experimental_screen_privileged_mode_card_description)
            )
            if (isPrivileged) {
                infoCard(
                        uidLabel = "experimental_screen_permission_granted",
                        title = AnkobaApp.instance.resources.getString(R.string.experimental_screen_privilege_granted_card_title),
                        description = AnkobaApp.instance.resources.getString(R.string.experimental_screen_privilege_granted_card_description),
                        drawable = AnkobaApp.instance.resources.getDrawable(R.drawable.ic_check, null)
                )
                // The description shows the title of the mode that is current when the feed is
                // built.
                enumChooserDialog<ServiceMode>(
                        title = AnkobaApp.instance.resources.getString(R.string.experimental_screen_service_mode),
                        description = AnkobaApp.instance.resources.getText(reachabilityPrefs.serviceMode.titleId),
                        // The chosen mode is stored in serviceMode (key ReachabilityPrefs.SERVICE_MODE).
                        managedProperty = reachabilityPrefs::serviceMode
                )
            } else {
                // Shown only while unprivileged. It displays whatever text LoadAdbInstructions
                // returned.
                markdownCard(
                        uidLabel = "adb_instruction.md",
                        markdownString = adbInstructions
                )
            }
        }.mutableCoreviItemsList
    }

    /**
     * Maps any value to Unit, so streams of different element types can share the type
     * Observable<Unit> and be merged.
     */
    internal object ToUnitMapper : Function<Any, Unit> {
        override fun apply(t: Any) {
        }
    }

    /**
     * Passes a value only when it is true, so only privilege-granted emissions get through.
     */
    internal object IsPrivilegedFilter : Predicate<Boolean> {
        @Throws(Exception::class)
        override fun test(t: Boolean): Boolean {
            return t
        }
    }


    /**
     * load adb instruction from assets
     */
    object LoadAdbInstructions : Callable<String> {
        override fun call(): String {
            return loadInstructionText()
        }

        private fun loadInstructionText(): String {
            // Throws when called on the main looper. Here this holds because the Single subscribes
            // on Schedulers.io().
            MainLooperCheck.throwIfTrue()
            var instructions = ""
            try {
                AnkobaApp.instance.assets.open("adb_instruction.md").use {
                    // The buffer is sized from available() and filled by a single read.
                    val buffer = ByteArray(it.available())
                    it.read(buffer)
                    instructions = String(buffer)
                }
            } catch (e: IOException) {
                val level: Level = LogHolder.defaultLevel()
                val tag = LogHolder.defaultTag()
                LogHolder.logger()?.log(e, "strAs", tag, level)
            }

            return instructions
        }
    }

    /**
     * Only delegates to the superclass and adds no behaviour.
     */
    override fun onEnter() {
        super.onEnter()
    }

    /**
     * Only delegates to the superclass, the same as onEnter.
     */
    override fun onExit() {
        super.onExit()
    }
}
