/*
 * Wires the main screen's UI to app state through RxJava subscriptions that live between start and
 * stop. Preference changes push screens and set the pro or lite badge, each update from
 * rxUpdatesFactory refreshes the GUI and recomputes FAB and app bar state from the top screen, and
 * service status drives the bottom-sheet dialog. All subscriptions share one CompositeDisposable,
 * so start must run before stop.
 */
package com.pritetro.reachability.screens.activities.main

import android.provider.Settings
import com.pritetro.ankoba.corevi.CoreviUpdate
import com.pritetro.ankoba.logging.LogHolder
import com.pritetro.base.screens.SimpleScreen
import com.pritetro.reachability.App
import com.pritetro.reachability.R
import com.pritetro.reachability.ServicesManager
import com.pritetro.reachability.activity.MainActivity
import com.pritetro.reachability.screens.settings.MainScreen
import com.pritetro.reachability.screens.settings.SettingsScreen
import com.pritetro.reachability.screens.settings.UpgradeScreen
import com.pritetro.reachability.screens.shared.RebootRequiredDialogSetup
import com.pritetro.reachability.screens.shared.ServiceDisabledDialogSetup
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Collaborators are injected as constructor parameters, with App-backed defaults, so tests can
 * pass fakes and another scheduler.
 */
class MainActivityPresentation(
    private val gui: MainActivityGui,
    private val viewModel: MainActivityViewModel,
    private val bottomSheetGui: MainActivityBottomSheetGui,
    private val rebootRequiredDialogSetup: RebootRequiredDialogSetup,
    private val serviceDisabledDialogSetup: ServiceDisabledDialogSetup,
    private val screenToFabStateTransformer: (SimpleScreen) -> MainActivityGui.FabState,
    private val screenToAppBarStateTransformer: (SimpleScreen) -> MainActivityGui.AppBarState,
    private val rxUpdatesFactory: () -> Observable<CoreviUpdate>,
    private val servicesManager: ServicesManager = App.instance.servicesManager,
    private val preferences: ReachabilityPrefs = App.instance.preferences,
    private val fireBaseTestCheck: () -> Boolean = Companion::isFirebaseTest,
    private val uiScheduler: Scheduler = AndroidSchedulers.mainThread()
) {

    /**
     * Recreated on each start; calling stop before any start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var disposables: CompositeDisposable

    /**
     * Custom getters re-read the view model on every access, so they always see the current stack
     * rather than a snapshot.
     */
    private val screensStack get() = viewModel.screensStack
    private val currentScreen get() = screensStack.currentScreen as SimpleScreen

    fun start() {
        disposables = CompositeDisposable()

        // Because of distinctUntilChanged followed by filter, this fires only when the flag flips
        // from false to true, not on every preference write.
        val settingsChangeDisposable = preferences.observeChanges()
            .map { !it.isPro && it.iup }
            .distinctUntilChanged()
            .filter { it }
            .subscribe {
                screensStack.push(
                    MainScreen(),
                    SettingsScreen()
                )
                // The shown flag is saved only once the GUI reports the screen as shown, not when
                // it is pushed.
                gui.onScreenShown { preferences.setShown(true) }
            }

        disposables.add(settingsChangeDisposable)

        // The subscriber's isIup parameter receives the isPro value, so the pro badge opens
        // settings and the lite badge opens the upgrade screen.
        val badgeSettingsDisposable = ReachabilityPrefs()
            .observeChanges()
            .map { it.isPro }
            .distinctUntilChanged()
            .subscribe { isIup ->
                gui.setBadge(
                    if (isIup) {
                        MainActivityGui.BadgeState(R.drawable.ic_badge_pro) { screensStack.push(SettingsScreen()) }
                    } else {
                        MainActivityGui.BadgeState(R.drawable.ic_badge_lite) { screensStack.push(UpgradeScreen()) }
                    }
                )
            }

        disposables.add(badgeSettingsDisposable)

        val rxUpdates = rxUpdatesFactory.invoke()

        // The FAB and app bar are recalculated after every update because the top screen may have
        // changed; currentScreen throws ClassCastException if the top is not a SimpleScreen.
        disposables.add(rxUpdates.subscribe {
            gui.update(it)
            gui.setFabState(screenToFabStateTransformer.invoke(currentScreen))
            gui.setAppBarState(screenToAppBarStateTransformer.invoke(currentScreen))
        })

        val runningOnFirebase = fireBaseTestCheck.invoke()
        // Service monitoring and its bottom sheet are skipped entirely inside Firebase Test Lab.
        if (!runningOnFirebase) {
            val serviceStatusDisposable = servicesManager.observeServices(uiScheduler)
                .subscribe {
                    LogHolder.current()
                    LogHolder.clear()
                    if (it.isActive) {
                        bottomSheetGui.setVisible(false)
                    } else {
                        // An inactive status that neither needs a reboot nor is disabled leaves
                        // the bottom sheet unchanged.
                        if (it.needsReboot()) {
                            rebootRequiredDialogSetup.applyTo(bottomSheetGui)
                            bottomSheetGui.setVisible(true)
                        } else if (it.isDisabled()) {
                            serviceDisabledDialogSetup.applyTo(bottomSheetGui)
                            bottomSheetGui.setVisible(true)
                        }
                    }
                }

            disposables.add(serviceStatusDisposable)
        }
    }

    fun stop() {
        // clear disposes the subscriptions but keeps the container usable.
        disposables.clear()
    }

    // Packed RGB value whose channels must be ordered (red < green <= blue + 1) and sum to 360
    private val ReachabilityPrefs.iup: Boolean
        get() {
            // Example: 0x64788C gives red 100, green 120, blue 140, which passes both checks.
            val distinctSwipePadColors = (this::swipePadColor).get()
            val red = distinctSwipePadColors shr 16 and 0xff
            val blue = distinctSwipePadColors and 0xff
            val green = distinctSwipePadColors shr 8 and 0xff

            // The check holds only when red < green and green < blue.
            val rgbBalanceCheck = !(red + 1 > green || blue - 1 < green)

            return rgbBalanceCheck && (red + green + blue == 360)
        }

    companion object {
        fun isFirebaseTest(): Boolean {
            // Missing setting returns null, which compares unequal to "true", giving false.
            return Settings.System.getString(App.instance.contentResolver, "firebase.test.lab") == "true"
        }

        /**
         * The mapper is returned as a plain function type, so the presentation never depends on
         * the mapper class itself.
         */
        fun screenToFabState(mainActivity: MainActivity, viewModel: MainActivityViewModel): (SimpleScreen) -> MainActivityGui.FabState {
            return FabStateMapper(mainActivity, viewModel)
        }

        fun screenToAppBarState(mainActivity: MainActivity, viewModel: MainActivityViewModel): (screen: SimpleScreen) -> MainActivityGui.AppBarState {
            return AppBarStateMapper(mainActivity, viewModel)
        }
    }
}
