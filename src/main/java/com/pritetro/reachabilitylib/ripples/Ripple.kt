package com.pritetro.reachabilitylib.ripples

import com.pritetro.reachabilitylib.injection.factories.VisualsInfo
import kotlin.math.roundToLong

/**
 * Represents the interface shared by all types of Ripple that can be triggered in the screen
 */
internal sealed interface Ripple {

    /**
     * The subclasses take y before x in their constructors, so positional arguments must follow
     * that order.
     */
    val color: Int
    val x: Float
    val y: Float
    val startTime: Long
    val duration: Long
    val radius: Float

    /**
     * A simple click
     */
    class Click(
        visualsInfo: VisualsInfo,
        override val startTime: Long,
        override val y: Float,
        override val x: Float
    ) : Ripple {

        /**
         * Fixed, whereas LongClick's length follows the press duration.
         */
        override val duration: Long = 750f.roundToLong()
        override val radius: Float = visualsInfo.trackerRadiusPxl * 0.9f
        override val color: Int = visualsInfo.clickRippleColor
    }

    /**
     * A long click
     */
    class LongClick(
        visualsInfo: VisualsInfo,
        override val startTime: Long,
        override val y: Float,
        override val x: Float,
        longClickDuration: Long
    ) : Ripple {

        /**
         * Outlasts the long click itself: a duration of 400 gives 740.
         */
        override val duration: Long = (longClickDuration * 1.85f).roundToLong()
        override val radius: Float = visualsInfo.trackerRadiusPxl * 0.8f
        override val color: Int = visualsInfo.longClickRippleColor
    }

    /**
     * The ripple that we trigger when the user performs an edge action
     */
    class EdgeAction(
        visualsInfo: VisualsInfo,
        override val startTime: Long,
        override val y: Float,
        override val x: Float
    ) : Ripple {

        override val duration: Long = 1000L
        /**
         * Scaled by screen density rather than tracker radius; density 2 gives 352.
         */
        override val radius: Float = visualsInfo.density.density * 176f
        override val color: Int = visualsInfo.edgeActionRippleColor
    }
}
