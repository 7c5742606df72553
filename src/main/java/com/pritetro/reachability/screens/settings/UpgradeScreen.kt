/*
 * Builds the purchase page: an info card about pro and a buy row that starts an in-app purchase
 * flow for the first entry of IUP_SKUS. One CompositeDisposable lives from onStart to onStop and
 * holds both the forced preferences updater started in onStart and any purchase flow started by a
 * click, so onStop cancels all of them together. A failed flow shows a toast.
 */
package com.pritetro.reachability.screens.settings

import android.app.Activity
import android.content.Context
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.showToast
import com.pritetro.ankoba.preferences.presentation.PreferencesBuilder
import com.pritetro.base.screens.SimpleScreensStack
import com.pritetro.billing.RxIapFlow
import com.pritetro.reachability.App
import com.pritetro.reachability.IUP_SKUS
import com.pritetro.reachability.R
import com.pritetro.reachability.bindings.RxReusableIupPrefsUpdater
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.screens.AbsReachabilitySettingsScreen
import io.reactivex.disposables.CompositeDisposable

/**
 * Offers the pro product and starts its purchase through Google Play. Each time the screen shows
 * again, as after the purchase sheet, a forced purchase check brings a new purchase in.
 */
class UpgradeScreen : AbsReachabilitySettingsScreen() {

    /**
     * Transient, so Java serialization leaves it out; it is null while the screen is stopped and
     * made anew in each onStart.
     */
    @Transient
    private var disposables: CompositeDisposable? = null

    override fun getSubTitle(context: Context): String =
        AnkobaApp.instance.resources.getString(R.string.main_activity_dialog_pro_title)

    override val isRootScreen: Boolean
        get() = false

    override fun createFeedContent(
        context: Context,
        screensStack: SimpleScreensStack,
        prefs: ReachabilityPrefs
    ): List<CoreviItem> {
        val preferencesBuilder = PreferencesBuilder()

        preferencesBuilder.infoCard(
            uidLabel = "upgrade_screen_pro",
            title = AnkobaApp.instance.resources.getString(R.string.main_activity_dialog_pro_title),
            description = AnkobaApp.instance.resources.getString(R.string.main_activity_dialog_pro_description),
            drawable = AnkobaApp.instance.resources.getDrawable(R.drawable.ic_pro_star, null)
        )

        preferencesBuilder.clickableItem(
            uidLabel = "upgrade_screen_buy",
            drawable = AnkobaApp.instance.resources.getDrawable(R.drawable.ic_badge_pro, null),
            title = AnkobaApp.instance.resources.getString(R.string.upgrade_screen_buy)
        ) { clickContext ->
            if (this === screensStack.currentScreen && screensStack.isInForeground && screensStack.isRunning) {
                // The purchase flow takes an Activity, so the click context is cast to one, and
                // only the current, foreground, running screen starts a purchase.
                buy(clickContext as Activity)
            }
        }

        return preferencesBuilder.mutableCoreviItemsList
    }

    private fun buy(activity: Activity) {
        // The purchase result goes to the billing client's listener; the check in onStart reads it.
        disposables?.add(RxIapFlow(IUP_SKUS.first(), activity)
            .subscribe { result ->
                when (result) {
                    RxIapFlow.Result.SuccessfulStart -> {
                    }
                    // Both failures show a toast; FailedStart also passes its responseCode as the
                    // format argument of the message.
                    RxIapFlow.Result.FailedConnection ->
                        showToast(AnkobaApp.instance.resources.getString(R.string.upgrade_screen_failed_connection))
                    is RxIapFlow.Result.FailedStart ->
                        showToast(AnkobaApp.instance.resources.getString(R.string.upgrade_screen_failed_start, result.responseCode))
                }
            })
    }

    override fun onStart() {
        super.onStart()
        // A fresh container is needed on every start, because the previous one was disposed in
        // onStop and a disposed CompositeDisposable disposes whatever is added to it later.
        disposables = CompositeDisposable()
        // Subscribed with no handlers, so its output is not read here; keeping it in disposables
        // ends it at onStop.
        disposables?.add(RxReusableIupPrefsUpdater(force = true, preferences = App.instance.reachabilityPrefs).subscribe())
    }

    override fun onStop() {
        super.onStop()
        disposables?.dispose()
        // Clearing the field leaves the screen with no container until the next onStart.
        disposables = null
    }
}
