/*
 * Helpers that bind and unbind accessibility services under Robolectric, collect RxJava errors,
 * drain the main looper and expose the views a service has added. bindService() and
 * unbindService() must be paired. Binding installs an RxJava error handler and registers a
 * connection under CONNECTION_ID. Unbinding removes both and fails the test if any Rx error was
 * collected in between.
 */
package com.pritetro.reachability.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.accessibilityservice.IAccessibilityServiceConnection
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityInteractionClient
import com.pritetro.base.service.BaseNuiService
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.lang.reflect.Proxy

/**
 * Binds an accessibility service as the system would: Robolectric neither calls
 * onServiceConnected() nor gives the service the connection behind serviceInfo, so a stand-in
 * connection that keeps the service info is registered first.
 */
fun <S : BaseNuiService> bindService(serviceClass: Class<S>): S {
    // Cleared first so that errors left over from an earlier test cannot fail this one.
    rxErrors.clear()
    RxJavaPlugins.setErrorHandler { rxErrors += it }
    val service = Robolectric.setupService(serviceClass)
    val info = AccessibilityServiceInfo()
    // The proxy answers getServiceInfo with the same info object every time and returns null for
    // every other call.
    val connection = Proxy.newProxyInstance(
        serviceClass.classLoader, arrayOf(IAccessibilityServiceConnection::class.java)
    ) { _, method, _ -> if (method.name == "getServiceInfo") info else null } as IAccessibilityServiceConnection
    // The connection id must be in the service before the connection is registered and
    // onServiceConnected runs, since the service looks its connection up by this id.
    AccessibilityService::class.java.getDeclaredField("mConnectionId").apply { isAccessible = true }.setInt(service, CONNECTION_ID)
    AccessibilityInteractionClient.addConnection(CONNECTION_ID, connection, false)
    // Called by reflection because it is not public. settle() then runs what it posted.
    AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
    settle()
    return service
}

fun unbindService(service: BaseNuiService) {
    // onUnbind runs and settles while the connection is still registered, so work done during
    // unbinding can still reach it.
    service.onUnbind(Intent())
    settle()
    AccessibilityInteractionClient.removeConnection(CONNECTION_ID)
    RxJavaPlugins.reset()
    // Any error routed to the handler while the service was bound fails the test here.
    assertEquals(emptyList<Throwable>(), rxErrors)
}

/** What reached RxJava's error handler, e.g. from a subscribe() without onError; none is expected. */
private val rxErrors = mutableListOf<Throwable>()

/** Lets the main looper run what is due, and what other threads post to it meanwhile. */
fun settle(times: Int = 3) {
    // The sleep before each idle lets other threads post to the main looper. Three rounds cover
    // work that posts again.
    repeat(times) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

val AccessibilityService.windowManager: WindowManager
    get() = getSystemService(AccessibilityService.WINDOW_SERVICE) as WindowManager

/** The views the service shows, with their window parameters. */
fun overlays(service: BaseNuiService): List<View> =
    (shadowOf(service.windowManager) as ShadowWindowManagerImpl).views

val View.params: WindowManager.LayoutParams get() = layoutParams as WindowManager.LayoutParams

private const val CONNECTION_ID = 4242
