/*
 * Drives MainActivity through the upgrade and pro features screens and checks how the result of a
 * purchase check decides which screens lie behind them. That result is kept as the RGB part of the
 * stored swipe pad color. Each test calls start() to build and set up the activity. It then clicks
 * the toolbar badge or rows, with settle() after each step so that posted work has run before any
 * assert. BillingClient's static testOwnedSkus and lastLaunchedSku are shared by every test, so
 * noPurchase() resets them after each one.
 */
package com.pritetro.reachability.screens.settings

import android.view.View
import com.android.billingclient.api.BillingClient
import com.pritetro.reachability.R
import com.pritetro.reachability.activity.MainActivity
import com.pritetro.reachability.screens.feed
import com.pritetro.reachability.screens.row
import com.pritetro.reachability.screens.settle
import com.pritetro.reachability.screens.texts
import com.pritetro.reachability.screens.titles
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class UpgradeScreenTest {

    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Reads through the controller, so it is valid only after start() has assigned it.
     */
    private val activity: MainActivity get() = controller.get()

    @After
    fun noPurchase() {
        // Static billing state outlives a test, so clearing it keeps a purchase set in one test
        // from reaching the next.
        BillingClient.testOwnedSkus = emptyList()
        BillingClient.lastLaunchedSku = null
    }

    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
    }

    @Test
    fun theLiteBadgeOpensUpgradeWhoseBuyLaunchesTheFlowThatEndsCanceledAndTheAppStaysLite() {
        start()
        activity.findViewById<View>(R.id.toolbar_badge).performClick()
        settle()
        assertTrue(texts(activity.findViewById(R.id.toolbar)).contains(activity.getString(R.string.main_activity_dialog_pro_title)))

        activity.row(activity.getString(R.string.upgrade_screen_buy)).performClick()
        settle()

        // The Buy row launched the purchase flow for exactly this SKU.
        assertEquals("reachability_pro_4", BillingClient.lastLaunchedSku)
        // The flow started, so there is nothing to report; the user canceled it.
        assertNull(ShadowToast.getLatestToast())
        // The forced check ran and stored "not purchased".
        assertTrue(ReachabilityPrefs().lastCheckTime() > 0)
        // Masking with 0xFFFFFF drops the alpha byte. An RGB of 0 is what the forced check stored
        // for "not purchased", as against the purchased marker 0x607D8B.
        assertEquals(0, ReachabilityPrefs().swipePadColor and 0xFFFFFF)
        // Without a purchase, back lands on the pro features screen and not on the settings.
        activity.onBackPressed()
        settle()
        assertTrue(activity.titles().contains(activity.getString(R.string.pro_features_screen_title)))
        assertFalse(activity.titles().contains(activity.getString(R.string.settings_screen_title)))
    }

    @Test
    fun proFeaturesListsThemAndLeadsToUpgrade() {
        start()
        activity.row(activity.getString(R.string.pro_features_screen_title)).performClick()
        settle()
        assertTrue(texts(activity.feed()).contains(activity.getString(R.string.pro_features_screen_descriptions)))

        // The pro features screen has a row leading to the upgrade screen; the Buy row title shows
        // that the upgrade screen opened.
        activity.row(activity.getString(R.string.main_activity_dialog_pro_title)).performClick()
        settle()
        assertTrue(activity.titles().contains(activity.getString(R.string.upgrade_screen_buy)))
    }

    @Test
    fun aPurchaseSetByTheTestIsBroughtInByTheForcedCheckAndMainScreenShowsTheProMenu() {
        start()
        activity.findViewById<View>(R.id.toolbar_badge).performClick()
        settle()

        // Set before the resume, so the check that the resume triggers sees the SKU as owned.
        BillingClient.testOwnedSkus = listOf("reachability_pro_4")
        // Back from Google Play's purchase sheet: the screen shows again and checks.
        controller.pause().resume()
        settle()

        // The marker RGB is now stored, and back therefore leads to settings instead of pro
        // features.
        assertEquals(0x607D8B, ReachabilityPrefs().swipePadColor and 0xFFFFFF)
        activity.onBackPressed()
        settle()
        assertTrue(activity.titles().contains(activity.getString(R.string.settings_screen_title)))
        assertFalse(activity.titles().contains(activity.getString(R.string.pro_features_screen_title)))
    }
}
