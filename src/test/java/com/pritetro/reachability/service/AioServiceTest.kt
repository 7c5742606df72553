/*
 * Binds the swipe pad accessibility services and checks the overlay windows they add against the
 * prefs, the screen size and configuration changes. It also checks the hourly purchase check. Pad
 * geometry is read back from Robolectric's window manager, turned into screen rectangles sorted
 * left to right, and compared with rectangles built from the real display size and density. Prefs
 * are changed while the service is bound, and settle() lets the service's reaction run. tearDown()
 * unbinds whatever bind() recorded and clears the owned SKUs.
 */
package com.pritetro.reachability.service

import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.view.WindowManager
import com.android.billingclient.api.BillingClient
import com.pritetro.base.service.BaseNuiService
import com.pritetro.reachability.App
import com.pritetro.reachability.IUP_SKUS
import com.pritetro.reachabilitylib.settings.model.SwipePadLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.math.roundToInt

/** A bound service shows the swipe pads and keeps them in step; the purchase check. */
@RunWith(RobolectricTestRunner::class)
class AioServiceTest {

    private val prefs get() = App.instance.reachabilityPrefs
    /**
     * Set by bind() so that tearDown() can unbind it. A test that unbinds by hand must null it, or
     * the service is unbound twice.
     */
    private var service: BaseNuiService? = null

    @After
    fun tearDown() {
        service?.let { unbindService(it) }
        BillingClient.testOwnedSkus = emptyList()
    }

    private fun bind(serviceClass: Class<out BaseNuiService>) = bindService(serviceClass).also { service = it }

    /**
     * Every overlay must be an accessibility overlay window. Sorting by left edge puts the left
     * pad first, in the same order as bottomPads().
     */
    private fun padBounds(service: BaseNuiService): List<Rect> = overlays(service)
        .map { it.params }
        .onEach { assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, it.type) }
        .map { Rect(it.x, it.y, it.x + it.width, it.y + it.height) }
        .sortedBy { it.left }

    private fun screen(service: BaseNuiService) = Point().also { service.windowManager.defaultDisplay.getRealSize(it) }

    /**
     * For example, 40 dp at density 1.5 gives 60 px.
     */
    private fun px(service: BaseNuiService, dp: Int) = (dp * service.resources.displayMetrics.density).roundToInt()

    /** Left and right pads at the bottom corners, [width] x [height] each. */
    private fun bottomPads(screen: Point, width: Int, height: Int) = listOf(
        Rect(0, screen.y - height, width, screen.y),
        Rect(screen.x - width, screen.y - height, screen.x, screen.y)
    )

    @Test
    fun bindingShowsBothPadsWhereThePrefsPutThem() {
        prefs.swipePadLocation = SwipePadLocation.BOTTOM
        prefs.swipePadSizeDp = 40
        val service = bind(AioService::class.java)
        val screen = screen(service)

        // At the bottom each pad is a third of the screen width wide and swipePadSizeDp high. On a
        // 480 px wide screen at density 1.5 that is 160 x 60 px per pad.
        assertEquals(bottomPads(screen, (screen.x / 3f).roundToInt(), px(service, 40)), padBounds(service))
    }

    @Test
    fun liteServiceShowsThePadsToo() {
        prefs.swipePadLocation = SwipePadLocation.BOTTOM
        val service = bind(LiteService::class.java)
        val screen = screen(service)

        // LiteService is checked against whatever size is stored, not a size set here.
        assertEquals(bottomPads(screen, (screen.x / 3f).roundToInt(), px(service, prefs.swipePadSizeDp)), padBounds(service))
    }

    @Test
    fun padsFollowTheSettingsAndTheConfiguration() {
        val service = bind(AioService::class.java)

        // On the sides a pad is swipePadSize wide and half the screen high (the default factor).
        prefs.swipePadLocation = SwipePadLocation.SIDES
        prefs.swipePadSizeDp = 30
        settle()
        var screen = screen(service)
        // bottomPads() fits the side layout too: each pad sits in a bottom corner, px(30) wide and
        // half the screen high.
        assertEquals(bottomPads(screen, px(service, 30), (screen.y * 0.5f).roundToInt()), padBounds(service))

        // With one pad switched off both windows sit on the other side.
        prefs.isLeftSwipePadEnabled = false
        settle()
        // Two windows remain, and both must have their right edge at the screen width.
        assertTrue(padBounds(service).all { it.right == screen.x })

        // The test passes the new configuration to onConfigurationChanged itself. The screen size
        // is read again because landscape swaps width and height.
        RuntimeEnvironment.setQualifiers("+land")
        service.onConfigurationChanged(Configuration(RuntimeEnvironment.getApplication().resources.configuration))
        settle()
        screen = screen(service)
        assertTrue(padBounds(service).all { it.right == screen.x && it.bottom == screen.y })
    }

    @Test
    fun unbindingRemovesThePads() {
        val service = bind(AioService::class.java)
        assertEquals(2, overlays(service).size)

        unbindService(service)
        this.service = null

        // The same service object is inspected after unbinding, and its window manager must now
        // hold no views.
        assertEquals(0, overlays(service).size)
    }

    @Test
    fun purchaseCheckStoresNotPurchasedAndWaitsAnHour() {
        // Start from the purchased marker (RGB 0x607D8B) to see the check replace it.
        prefs.swipePadColor = 0x40607D8B
        val service = bind(AioService::class.java)

        // No SKU was owned, so the check replaced the RGB with 0 while keeping the 0x40 alpha
        // byte, and it stamped the check time within the last minute.
        assertEquals(0x40000000, prefs.swipePadColor)
        assertTrue(System.currentTimeMillis() - prefs.lastCheckTime() < 60_000)

        // Bought now, but within the hour a settings change asks nothing.
        BillingClient.testOwnedSkus = IUP_SKUS
        prefs.swipePadSizeDp = 20
        settle()
        assertEquals(0x40000000, prefs.swipePadColor)

        // An hour later the next event asks again.
        prefs.setLastCheckTime(System.currentTimeMillis() - 61 * 60 * 1000)
        prefs.swipePadSizeDp = 21
        settle()
        assertEquals(0x40607D8B, prefs.swipePadColor)
        assertEquals(2, overlays(service).size)
    }
}
