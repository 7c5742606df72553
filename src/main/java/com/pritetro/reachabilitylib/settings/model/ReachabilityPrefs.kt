/*
 * Binds each setting to a key in a SharedPreferences file through delegates from
 * SharedPreferencesEntity, with each key's fallback taken from Default. Several interface members
 * are plain getters over a differently named stored property, so writes go through the stored name
 * and the interface view follows. One object serves the session, visuals, edge and cycle
 * preference interfaces at once. Observers get the whole object rather than single values.
 */
package com.pritetro.reachabilitylib.settings.model

import android.content.Context
import android.content.SharedPreferences
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.ankoba.preferences.storage.SharedPreferencesEntity
import io.reactivex.Observable

/**
 * The app's settings, stored in one SharedPreferences file. Every instance reads and writes the
 * same stored values. Where the code names a value twice, the second name reads the first.
 */
class ReachabilityPrefs(
    sharedPreferences: SharedPreferences =
        AnkobaApp.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
) : SharedPreferencesEntity<ReachabilityPrefs>(sharedPreferences, true),
    ReachabilitySessionPreferences,
    ReachabilityVisualsPreferences,
    ReachabilityEdgePreferences,
    ReachabilityCyclePreferences {

    // App state
    var isOnboardingCompleted by createBoolean("onboarding_completed", false)
    val hasCompletedOnboarding: Boolean get() = isOnboardingCompleted
    var isTelemetryEnabled by createBoolean("telemetry_enabled", false)
    /** Set once the app has shown the pro settings after the purchase was found. */
    var isPro by createBoolean("pro_shown", false)
    var isHowToExpanded by createBoolean("how_to_expanded", true)
    var isTipsExpanded by createBoolean("tips_expanded", true)
    /**
     * Private, so it is reached through lastCheckTime() and setLastCheckTime().
     */
    private var lastCheckTimeMs by createLong("last_check_time", 0L)

    // Swipe pads
    override var isLeftSwipePadEnabled by createBoolean("left_swipe_pad_enabled", true)
    override var isRightSwipePadEnabled by createBoolean("right_swipe_pad_enabled", true)
    /** Its RGB part also records the purchase (see RxReusableIupPrefsUpdater). */
    override var swipePadColor by createInt("swipe_pad_color", Default.swipePadColor)
    /**
     * Each enum delegate gets the full values() array of its type, with Default's constant as the
     * fallback.
     */
    override var swipePadLocation by createEnum("swipe_pad_location", SwipePadLocation.values(), Default.swipePadLocation)
    var swipePadSizeDp by createInt("swipe_pad_size_dp", Default.swipePadSizeDp)
    override val swipePadSize: Int get() = swipePadSizeDp
    override var sessionMode by createEnum("session_mode", SessionMode.values(), Default.sessionMode)
    /**
     * Keyed by the public SERVICE_MODE constant rather than a literal, so other code can name the
     * same key.
     */
    override var serviceMode by createEnum(SERVICE_MODE, ServiceMode.values(), Default.serviceMode)

    // Session
    override var isHapticFeedbackEnabled by createBoolean("haptic_feedback_enabled", Default.isHapticFeedbackEnabled)
    override var timeoutMs by createInt("timeout_ms", Default.timeoutMs)
    /**
     * CalibrationModel writes the cursor and tracking fractions together when a calibration is
     * stored; the defaults 0.675 and 0.45 give a ratio of 1.5, shown as 150% sensitivity.
     */
    override var cursorAreaFraction by createFloat("cursor_area_fraction", Default.cursorAreaFraction)
    override var trackingAreaFraction by createFloat("tracking_area_fraction", Default.trackingAreaFraction)
    /**
     * Has no override; CalibrationModel sets it to the tracking fraction when storing, so
     * afterwards it equals trackingAreaFraction, although its default of 0.5 differs from 0.45.
     */
    var trackingAreaFactor by createFloat("tracking_area_factor", Default.trackingAreaFactor)
    override var gesturePlaybackMultiplier by createFloat("gesture_playback_multiplier", Default.gesturePlaybackMultiplier)
    var trackingWindowSizeDp by createInt("tracking_window_size_dp", Default.trackingWindowSizeDp)
    /**
     * trackingWindowSize and trackerSize both read this one stored value, so the two cannot be set
     * apart.
     */
    override val trackingWindowSize: Int get() = trackingWindowSizeDp
    override val trackerSize: Int get() = trackingWindowSizeDp

    // Edge actions
    var topAction by createEnum("top_action", EdgeAction.values(), Default.topAction)
    override val topEdgeAction: EdgeAction get() = topAction
    var sideAction by createEnum("side_action", EdgeAction.values(), Default.sideAction)
    override val sideEdgeAction: EdgeAction get() = sideAction

    // Visuals
    var cursorSizeDp by createInt("cursor_size_dp", Default.cursorSizeDp)
    override val cursorSize: Int get() = cursorSizeDp
    override var cursorColor by createInt("cursor_color", Default.cursorColor)
    var cursorTimerPieColor by createInt("cursor_timer_pie_color", Default.cursorTimerPieColor)
    override val timerPieColor: Int get() = cursorTimerPieColor
    override var trackerColor by createInt("tracker_color", Default.trackerColor)
    override var trackerAccentColor by createInt("tracker_accent_color", Default.trackerAccentColor)
    override var trailPointLifespanMs by createInt("trail_point_lifespan_ms", Default.trailPointLifespanMs)
    override var trailEffectColor by createInt("trail_effect_color", Default.trailEffectColor)
    override var gestureTrailColor by createInt("gesture_trail_color", Default.gestureTrailColor)
    /**
     * Ripple colours carry their own alpha, which RipplesViewModel scales down as each ripple
     * ages.
     */
    override var clickRippleColor by createInt("click_ripple_color", Default.clickRippleColor)
    override var longClickRippleColor by createInt("long_click_ripple_color", Default.longClickRippleColor)
    override var edgeActionRippleColor by createInt("edge_action_ripple_color", Default.edgeActionRippleColor)
    override var trackingWindowColor by createInt("tracking_window_color", Default.trackingWindowColor)
    override var visualsWindowsColor by createInt("visuals_windows_color", Default.visualsWindowsColor)

    /** Emits these prefs at once, then again on every change. */
    fun observe(): Observable<ReachabilityPrefs> = asBehaviorObservable()

    /** The same stream as [observe]. */
    fun observeChanges(): Observable<ReachabilityPrefs> = observe()

    /** Records that the pro settings were shown; read back as [isPro]. */
    fun setShown(shown: Boolean) {
        isPro = shown
    }

    /** When the purchase was last checked, in ms since the epoch; 0 before the first check. */
    fun lastCheckTime(): Long = lastCheckTimeMs

    fun setLastCheckTime(timeMs: Long) {
        // The value passed is stored as is; nothing here compares it with the current time.
        lastCheckTimeMs = timeMs
    }

    /** The values of unset keys, and the settings of a user who has not bought the app. */
    object Default : ReachabilitySessionPreferences, ReachabilityVisualsPreferences {
        /** Transparent black; its RGB part records no purchase. */
        val swipePadColor: Int = 0x33000000
        val swipePadLocation: SwipePadLocation = SwipePadLocation.BOTTOM
        val swipePadSizeDp: Int = 24
        val sessionMode: SessionMode = SessionMode.SIMPLE
        override val serviceMode: ServiceMode = ServiceMode.NORMAL
        val topAction: EdgeAction = EdgeAction.NOTIFICATION
        val sideAction: EdgeAction = EdgeAction.BACK

        override val isHapticFeedbackEnabled: Boolean = true
        override val timeoutMs: Int = 2000
        /**
         * These fractions are the fallbacks before any calibration; restoreDefault in
         * CalibrationModel stores the calculator's defaults instead, which need not be equal.
         */
        override val cursorAreaFraction: Float = 0.675f
        override val trackingAreaFraction: Float = 0.45f
        val trackingAreaFactor: Float = 0.5f
        override val gesturePlaybackMultiplier: Float = 1f
        val trackingWindowSizeDp: Int = 128
        override val trackingWindowSize: Int get() = trackingWindowSizeDp
        override val trackerSize: Int get() = trackingWindowSizeDp

        val cursorSizeDp: Int = 28
        override val cursorSize: Int get() = cursorSizeDp
        /**
         * Colours are ARGB ints; a literal starting with 0xFF exceeds the Int range and is a Long,
         * hence toInt(), while 0x33000000 fits as is.
         */
        override val cursorColor: Int = 0xFFE91E63.toInt()
        val cursorTimerPieColor: Int = 0xFFFFFFFF.toInt()
        override val timerPieColor: Int get() = cursorTimerPieColor
        override val trackerColor: Int = 0xFF607D8B.toInt()
        override val trackerAccentColor: Int = 0xFFE91E63.toInt()
        override val trailPointLifespanMs: Int = 250
        override val trailEffectColor: Int = 0xFFE91E63.toInt()
        override val gestureTrailColor: Int = 0xFF2196F3.toInt()
        /**
         * With an alpha of 0x80 the ripples start about half transparent and fade to nothing.
         */
        override val clickRippleColor: Int = 0x80FFFFFF.toInt()
        override val longClickRippleColor: Int = 0x80FFEB3B.toInt()
        override val edgeActionRippleColor: Int = 0x8003A9F4.toInt()
        override val trackingWindowColor: Int = 0x00000000
        override val visualsWindowsColor: Int = 0x00000000
    }

    companion object {
        /**
         * Opened with MODE_PRIVATE, so the file is private to this app.
         */
        private const val FILE_NAME = "reachability_prefs"

        /** The key under which [serviceMode] is stored. */
        val SERVICE_MODE = "service_mode"
    }
}
