package com.pritetro.reachability.screens.settings

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.pritetro.reachability.R
import com.pritetro.reachability.activity.MainActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class UpgradeScreenTest {

    private lateinit var controller: ActivityController<MainActivity>
    private val activity: MainActivity get() = controller.get()

    @After
    fun noPurchase() {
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

        row(activity.getString(R.string.upgrade_screen_buy)).performClick()
        settle()

        assertEquals("reachability_pro_4", BillingClient.lastLaunchedSku)
        // The flow started, so there is nothing to report; the user canceled it.
        assertNull(ShadowToast.getLatestToast())
        // The forced check ran and stored "not purchased".
        assertTrue(ReachabilityPrefs().lastCheckTime() > 0)
        assertEquals(0, ReachabilityPrefs().swipePadColor and 0xFFFFFF)
        activity.onBackPressed()
        settle()
        assertTrue(titles().contains(activity.getString(R.string.pro_features_screen_title)))
        assertFalse(titles().contains(activity.getString(R.string.settings_screen_title)))
    }

    @Test
    fun proFeaturesListsThemAndLeadsToUpgrade() {
        start()
        row(activity.getString(R.string.pro_features_screen_title)).performClick()
        settle()
        assertTrue(texts(feed()).contains(activity.getString(R.string.pro_features_screen_descriptions)))

        row(activity.getString(R.string.main_activity_dialog_pro_title)).performClick()
        settle()
        assertTrue(titles().contains(activity.getString(R.string.upgrade_screen_buy)))
    }

    @Test
    fun aPurchaseSetByTheTestIsBroughtInByTheForcedCheckAndMainScreenShowsTheProMenu() {
        start()
        activity.findViewById<View>(R.id.toolbar_badge).performClick()
        settle()

        BillingClient.testOwnedSkus = listOf("reachability_pro_4")
        // Back from Google Play's purchase sheet: the screen shows again and checks.
        controller.pause().resume()
        settle()

        assertEquals(0x607D8B, ReachabilityPrefs().swipePadColor and 0xFFFFFF)
        activity.onBackPressed()
        settle()
        assertTrue(titles().contains(activity.getString(R.string.settings_screen_title)))
        assertFalse(titles().contains(activity.getString(R.string.pro_features_screen_title)))
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun feed(): RecyclerView = activity.findViewById(R.id.content_feed)

    private fun children(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> children(view).flatMap { texts(it) }
        else -> emptyList()
    }

    private fun titles(): List<String> =
        children(feed()).mapNotNull { it.findViewById<TextView>(R.id.title)?.text?.toString() }

    private fun row(title: String): View =
        children(feed()).first { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }
}
