/*
 * Fits a feed screen to the Screen contract: isRoot comes from isRootScreen, and resume and pause
 * become onStart and onStop, which do nothing unless overridden.
 */
package com.pritetro.base.screens

import android.content.Context
import com.pritetro.ankoba.corevi.CoreviUpdate
import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * A screen shown as a feed of items, with a title and a subtitle in the app bar.
 */
interface SimpleScreen : Screen {

    val isRootScreen: Boolean

    override val isRoot: Boolean
        get() = isRootScreen

    fun observeContentFeedBehavior(
        context: Context,
        screensStack: SimpleScreensStack,
        backgroundScheduler: Scheduler
    ): Observable<CoreviUpdate>

    fun getTitle(context: Context): String

    /**
     * Defaults to the title; override it to show a different text in the app bar.
     */
    fun getAppBarTitle(context: Context): CharSequence = getTitle(context)

    /** Empty when the screen has no subtitle. */
    fun getSubTitle(context: Context): CharSequence = ""

    override fun onResume() {
        onStart()
    }

    override fun onPause() {
        onStop()
    }

    fun onEnter() {}

    fun onExit() {}

    /** The screen is now visible. */
    fun onStart() {}

    /** The screen is no longer visible. */
    fun onStop() {}
}
