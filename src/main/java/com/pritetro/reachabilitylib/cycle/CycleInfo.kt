/*
 * Builds the swipe pad geometry and colour for one display and preference state, and publishes a
 * new snapshot each time its inputs change. Behavior merges the configuration, preference and
 * highlight streams with combineLatest, so nothing is emitted until all three have emitted once.
 * Each emission builds a CycleInfo, whose init turns the pad location, size, screen density and
 * tracking area factor into pixel sizes and the two bottom-corner bounds. replay(1).refCount()
 * shares one upstream subscription among all observers and gives late subscribers the latest
 * snapshot.
 */
package com.pritetro.reachabilitylib.cycle

import android.content.res.Configuration
import android.graphics.Color
import android.view.WindowManager
import com.pritetro.ankoba.abstractions.DisplayDensity
import com.pritetro.ankoba.abstractions.RealDisplayResolution
import com.pritetro.ankoba.geometry.intrectangle.implementations.Bounds
import com.pritetro.base.service.BaseNuiService
import com.pritetro.ankoba.logging.LogHolder
import com.pritetro.reachabilitylib.bus.HighlightSwipePadActionsBus
import com.pritetro.reachabilitylib.settings.model.ReachabilityCyclePreferences
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.SessionMode
import com.pritetro.reachabilitylib.settings.model.SwipePadLocation
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Function3
import kotlin.math.roundToInt

class CycleInfo(
    density: DisplayDensity, trackingAreaFactor: Float,
    cyclePreferences: ReachabilityCyclePreferences, reachabilityPreferences: ReachabilityPrefs,
    resolution: RealDisplayResolution, highlightSwipePad: Boolean, iup: Boolean
) {
    private val reachabilityPreferences: ReachabilityPrefs
    val resolution: RealDisplayResolution
    private val highlightSwipePad: Boolean
    val iup: Boolean
    val isLeftSwipePadEnabled: Boolean
    val isRightSwipePadEnabled: Boolean
    private val swipePadColorValue: Int
    val sessionMode: SessionMode
    private val swipePadWidthPxl: Int
    private val swipePadHeightPxl: Int
    val leftSwipePadBounds: Bounds
    val rightSwipePadBounds: Bounds
    /**
     * Highlighting swaps the preference colour for one fixed colour; the stored preference colour
     * is kept for when highlighting ends.
     */
    val swipePadColor: Int
        get() = if (highlightSwipePad) {
            Color.parseColor("#80e91e63")
        } else {
            swipePadColorValue
        }

    class Behavior(
        nuiService: BaseNuiService,
        windowManager: WindowManager,
        configurationBehavior: Observable<Configuration>,
        reachabilityPrefsBehavior: Observable<ReachabilityPrefs>
    ) : Observable<CycleInfo>() {

        private val behaviorRelay: Observable<CycleInfo>

        init {
            val highlightSwipePadBehavior: Observable<Boolean> =
                HighlightSwipePadActionsBus.getHighlightSwipePadBehavior()
            // The configuration value is never read; its emissions only trigger a rebuild, which
            // reads the display resolution again.
            behaviorRelay = Observable.combineLatest(
                configurationBehavior, reachabilityPrefsBehavior, highlightSwipePadBehavior,
                Function3<Configuration, ReachabilityPrefs, Boolean, CycleInfo> { configuration, reachabilityPrefs, highlightSwipePad ->
                    LogHolder.tag()
                    LogHolder.trace()
                    val swipePadColor = reachabilityPrefs.swipePadColor
                    // Splits the colour's low 24 bits into 8-bit channels; the alpha byte is
                    // dropped.
                    val red = swipePadColor shr 16 and 0x000000ff
                    val green = swipePadColor shr 8 and 0x000000ff
                    val blue = swipePadColor and 0x000000ff
                    // The custom tracking area factor applies only when the swipe pad colour passes this check
                    val isValidColor =
                        red + 1 <= green && blue - 1 >= green && red + green + blue == 360
                    CycleInfo(DisplayDensity(nuiService),
                        if (isValidColor) reachabilityPrefs.trackingAreaFactor else ReachabilityPrefs.Default.trackingAreaFactor,
                        reachabilityPrefs as ReachabilityCyclePreferences,
                        reachabilityPrefs,
                        RealDisplayResolution(windowManager.defaultDisplay),
                        highlightSwipePad, isValidColor
                    )
                }).replay(1).refCount()
        }

        /**
         * Every observer is routed to the shared replayed stream, so the combine runs once however
         * many observers subscribe.
         */
        override fun subscribeActual(observer: Observer<in CycleInfo>) {
            behaviorRelay.subscribe(observer)
        }
    }

    init {
        this.reachabilityPreferences = reachabilityPreferences
        this.resolution = resolution
        this.highlightSwipePad = highlightSwipePad
        this.iup = iup
        isLeftSwipePadEnabled = cyclePreferences.isLeftSwipePadEnabled
        isRightSwipePadEnabled = cyclePreferences.isRightSwipePadEnabled
        swipePadColorValue = cyclePreferences.swipePadColor
        sessionMode = cyclePreferences.sessionMode
        val swipePadLocation = cyclePreferences.swipePadLocation
        // For BOTTOM the pad is one third of the screen width (1080 px gives 360); for SIDES the
        // width is the dp size times density (20 at density 3 gives 60).
        swipePadWidthPxl = when (swipePadLocation) {
            SwipePadLocation.BOTTOM -> (resolution.width * 0.33333334f).roundToInt()
            SwipePadLocation.SIDES -> (cyclePreferences.swipePadSize * density.density).roundToInt()
        }
        // For SIDES the height is a fraction of the screen height, so a 2000 px screen with factor
        // 0.5 gives 1000 px.
        swipePadHeightPxl = when (swipePadLocation) {
            SwipePadLocation.BOTTOM -> (cyclePreferences.swipePadSize * density.density).roundToInt()
            SwipePadLocation.SIDES -> (resolution.height * trackingAreaFactor).roundToInt()
        }
        // Both pads are anchored to the bottom edge; with the sizes above the left pad spans
        // 0,1000 to 60,2000 and the right pad mirrors it against the right edge.
        leftSwipePadBounds = Bounds(
            0, resolution.height - swipePadHeightPxl, swipePadWidthPxl,
            resolution.height
        )
        rightSwipePadBounds =
            Bounds(resolution.width - swipePadWidthPxl,
                resolution.height - swipePadHeightPxl, resolution.width, resolution.height
            )
    }
}
