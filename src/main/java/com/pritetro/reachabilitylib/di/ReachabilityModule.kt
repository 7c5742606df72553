/*
 * Dagger module that supplies the reachability graph from one running service. The service, its
 * temporary interruption handler and the two gesture performers passed to the constructor are
 * handed out as they are. The service also acts as the Context and as the source of system
 * services. Other bindings are built from earlier ones: Context feeds DisplayDensity and
 * ViewConfiguration, WindowManager feeds Display and then RealDisplayResolution, and
 * ReachabilityPrefs feeds its own Observable. None of the providers has a scope annotation, so
 * Dagger calls them again for every injection, and objects such as AnalyticsTracker or
 * ReachabilityConfig come out as fresh instances each time.
 */
package com.pritetro.reachabilitylib.di

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.view.Display
import android.view.ViewConfiguration
import android.view.WindowManager
import com.pritetro.ankoba.abstractions.DisplayDensity
import com.pritetro.ankoba.abstractions.RealDisplayResolution
import com.pritetro.base.service.BaseNuiService
import com.pritetro.accessibility.gesture.GlobalActionPerformer
import com.pritetro.reachabilitylib.abstractions.ReachabilityToasts
import com.pritetro.reachabilitylib.config.ReachabilityConfig
import com.pritetro.reachabilitylib.gestures.GesturePerformer
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.cycle.TemporaryInterruption
import com.pritetro.reachabilitylib.telemetry.AnalyticsTracker
import dagger.Provides
import io.reactivex.Observable

class ReachabilityModule(
    private val nuiService: BaseNuiService,
    private val temporaryInterruption: TemporaryInterruption,
    private val swipePadGesturePerformer: GesturePerformer,
    private val sessionsGesturePerformer: GesturePerformer
) {

    @Provides
    fun getNuiService() = nuiService

    @Provides
    fun getTemporaryInterruption() = temporaryInterruption

    @Provides
    fun getSwipePadGesturePerformer() = swipePadGesturePerformer

    @Provides
    fun getSessionsGesturePerformer() = sessionsGesturePerformer

    /**
     * The service itself serves as the Context.
     */
    @Provides
    fun getContext(): Context = nuiService

    @Provides
    fun provideDisplayDensity(context: Context) = DisplayDensity(context)

    /**
     * getSystemService with a class argument looks the service up by type; the result is cast to
     * the non-null type.
     */
    @Provides
    fun provideWindowManager(): WindowManager = nuiService.getSystemService(WindowManager::class.java) as WindowManager

    @Provides
    fun provideActivityManager(): ActivityManager = nuiService.getSystemService(ActivityManager::class.java) as ActivityManager

    /**
     * Configuration changes reach subscribers through the service's own observable rather than
     * through a separate listener.
     */
    @Provides
    fun provideConfigurationObservable(): Observable<Configuration> = nuiService.observeConfiguration()

    @Provides
    fun provideAnalyticsTracker() = AnalyticsTracker()

    @Provides
    fun provideReachabilityConfig() = ReachabilityConfig()

    @Provides
    fun provideReachabilityPrefs() = ReachabilityPrefs()

    @Provides
    fun provideReachabilityToasts() = ReachabilityToasts()

    @Provides
    fun provideDisplay(windowManager: WindowManager): Display = windowManager.defaultDisplay

    @Provides
    fun provideGlobalActionsPerformer() = GlobalActionPerformer(nuiService)

    @Provides
    fun provideViewConfiguration(context: Context): ViewConfiguration = ViewConfiguration.get(context)

    @Provides
    fun provideRealDisplayResolution(display: Display) = RealDisplayResolution(display)

    /**
     * The prefs instance comes from provideReachabilityPrefs, so this stream belongs to a newly
     * created ReachabilityPrefs.
     */
    @Provides
    fun observePrefs(reachabilityPrefs: ReachabilityPrefs): Observable<ReachabilityPrefs> = reachabilityPrefs.observe()

}
