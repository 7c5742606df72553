/*
 * Exercises MainActivity on a tall screen: the card feed, the menu for the purchase state, card
 * expansion kept in ReachabilityPrefs, the pushed-screen stack with its back handling, and the
 * bottom sheet that reports the accessibility service state. Each test starts the activity through
 * start(), which also drains the main looper, and reads views through the shared screens helpers.
 * A purchase is simulated by writing swipePadColor, which isPro follows. The service state comes
 * from the enabled-services setting and from binding AioService.
 */
package com.pritetro.reachability.activity

import android.content.ComponentName
import android.graphics.drawable.StateListDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.pritetro.reachability.R
import com.pritetro.reachability.screens.children
import com.pritetro.reachability.screens.feed
import com.pritetro.reachability.screens.texts
import com.pritetro.reachability.service.AioService
import com.pritetro.reachability.service.bindService
import com.pritetro.reachability.service.unbindService
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start, post-create, resume and visible; the extra
     * idle runs what those steps posted.
     */
    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    private fun MainActivity.feedTexts(): List<String> = texts(feed())

    /** The first row of the feed that shows [title] in any of its texts (not only in R.id.title). */
    private fun MainActivity.row(title: Int): View = children(feed()).first { getString(title) in texts(it) }

    /** Which of its state images the card's expand button shows. */
    private fun MainActivity.lessMoreArt(title: Int): Int {
        // The cast expects the button's drawable to be a StateListDrawable and throws for any
        // other drawable.
        val art = row(title).findViewById<ImageView>(R.id.less_more_btn).drawable as StateListDrawable
        // Returns the index of the state entry that is current, compared by identity, and first()
        // throws if none matches. Two cards in the same expansion state give the same index, which
        // is how the toggle test compares them.
        return (0 until art.stateCount).first { art.getStateDrawable(it) === art.current }
    }

    /**
     * Collects every text under the toolbar, which holds the title of the screen on top.
     */
    private fun MainActivity.appBarTexts(): List<String> = texts(findViewById<View>(R.id.toolbar))

    @Test
    fun showsMainScreensCardsAndTheMenuOfThePurchaseState() {
        val lite = start().get()
        val liteTexts = lite.feedTexts()
        // Without a purchase the feed offers the pro features card but not settings, and the
        // toolbar badge is visible.
        listOf(R.string.general_string_how_to, R.string.main_screen_card_title_tips, R.string.swipe_pad_screen_title,
            R.string.pro_features_screen_title, R.string.about_screen_title)
            .forEach { assertTrue(lite.getString(it) in liteTexts) }
        assertFalse(lite.getString(R.string.settings_screen_title) in liteTexts)
        assertEquals(View.VISIBLE, lite.findViewById<View>(R.id.toolbar_badge).visibility)

        // A purchase recorded by the test itself (RGB 119+120+121 = 360), already shown once.
        ReachabilityPrefs().swipePadColor = 0x33777879
        // With the purchase marked as already shown, the assertions expect the main screen's feed
        // on start, now with a settings card in place of the pro features card.
        ReachabilityPrefs().setShown(true)
        val pro = start().get()
        val proTexts = pro.feedTexts()
        assertTrue(pro.getString(R.string.settings_screen_title) in proTexts)
        assertFalse(pro.getString(R.string.pro_features_screen_title) in proTexts)
    }

    @Test
    fun aPurchaseFoundWhileOpenShowsTheSettingsOnce() {
        val controller = start()
        // Written after start, so the activity learns of the purchase while open; the idle
        // delivers the change and the settings title reaches the app bar.
        ReachabilityPrefs().swipePadColor = 0x33777879
        idle()

        assertTrue(controller.get().getString(R.string.settings_screen_title) in controller.get().appBarTexts())
        assertTrue(ReachabilityPrefs().isPro)
    }

    @Test
    fun tappingACardTogglesItAndTheStateSurvivesRecreation() {
        val controller = start()
        // The how-to card starts expanded.
        assertEquals(View.VISIBLE, controller.get().row(R.string.general_string_how_to).findViewById<View>(R.id.description).visibility)
        val expandedArt = controller.get().lessMoreArt(R.string.general_string_how_to)

        controller.get().row(R.string.general_string_how_to).performClick()
        idle()
        // The click flips the stored flag, so the expansion lives in prefs and not only in the
        // view.
        assertFalse(ReachabilityPrefs().isHowToExpanded)
        assertEquals(View.GONE, controller.get().row(R.string.general_string_how_to).findViewById<View>(R.id.description).visibility)
        // The expand button tells the two states apart.
        assertNotEquals(expandedArt, controller.get().lessMoreArt(R.string.general_string_how_to))
        // The tips card is still expanded and keeps the art the how-to card had, so the index
        // marks the expansion state rather than the card.
        assertEquals(expandedArt, controller.get().lessMoreArt(R.string.main_screen_card_title_tips))

        // Recreation rebuilds the views from prefs, so each card keeps its own state.
        controller.recreate()
        idle()
        assertEquals(View.GONE, controller.get().row(R.string.general_string_how_to).findViewById<View>(R.id.description).visibility)
        assertEquals(View.VISIBLE, controller.get().row(R.string.main_screen_card_title_tips).findViewById<View>(R.id.description).visibility)
    }

    @Test
    fun backFromAPushedScreenReturnsToMainScreenAndLeavesFromTheRoot() {
        val controller = start()
        controller.get().row(R.string.swipe_pad_screen_title).performClick()
        idle()
        val swipePads = controller.get().getString(R.string.swipe_pad_screen_title)
        assertTrue(swipePads in controller.get().appBarTexts())
        assertTrue(controller.get().getString(R.string.swipe_pad_screen_left_pad) in controller.get().feedTexts())

        // The screen stack is kept across recreation.
        controller.recreate()
        idle()
        assertTrue(swipePads in controller.get().appBarTexts())

        // The first back pops the pushed screen and returns to the main feed without finishing.
        // The second back, at the root, finishes the activity.
        controller.get().onBackPressed()
        idle()
        assertFalse(swipePads in controller.get().appBarTexts())
        assertTrue(controller.get().getString(R.string.pro_features_screen_title) in controller.get().feedTexts())
        assertFalse(controller.get().isFinishing)

        controller.get().onBackPressed()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun theSheetTellsTheServiceStateAndItsButtonOpensTheAccessibilitySettings() {
        val disabled = start().get()
        val sheet = disabled.findViewById<View>(R.id.bottom_sheet)
        assertEquals(View.VISIBLE, sheet.visibility)
        assertTrue(disabled.getString(R.string.general_string_disabled_accessibility_service) in texts(sheet))
        // The first button in the sheet's container opens the system accessibility settings.
        disabled.findViewById<ViewGroup>(R.id.bottom_sheet_btn_container).getChildAt(0).performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(disabled).nextStartedActivity.action)

        // Turned on in the settings but not running.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, AioService::class.java).flattenToString())
        val reboot = start().get()
        val rebootSheet = reboot.findViewById<View>(R.id.bottom_sheet)
        assertEquals(View.VISIBLE, rebootSheet.visibility)
        assertTrue(reboot.getString(R.string.shared_reachability_reboot_required_main_title) in texts(rebootSheet))
        // In the reboot state the sheet keeps its text but offers no buttons.
        assertEquals(0, reboot.findViewById<ViewGroup>(R.id.bottom_sheet_btn_container).childCount)
    }

    /**
     * The smaller screen overrides the class qualifiers, and the bottoms are compared in window
     * coordinates.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    fun theFeedEndsAboveTheSheetAndTakesTheWholeHeightWithoutIt() {
        val activity = start().get()
        val sheet = activity.findViewById<View>(R.id.bottom_sheet)
        assertEquals(View.VISIBLE, sheet.visibility)
        assertTrue(sheet.height > 0)
        // The feed's bottom must equal the sheet's top, computed as the sheet's bottom minus its
        // height.
        assertEquals(bottomOf(activity.feed()), bottomOf(sheet) - sheet.height)

        // A running service hides the sheet, and the feed then reaches the bottom of the content
        // frame.
        val service = bindService(AioService::class.java)
        idle()
        assertEquals(View.GONE, sheet.visibility)
        assertEquals(bottomOf(activity.findViewById(android.R.id.content)), bottomOf(activity.feed()))
        unbindService(service)
    }

    /**
     * Window y of the view's top plus its height; a view at y=600 with height 120 ends at 720.
     */
    private fun bottomOf(view: View): Int =
        IntArray(2).also { view.getLocationInWindow(it) }[1] + view.height
}
