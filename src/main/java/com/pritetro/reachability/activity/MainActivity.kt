/*
 * Hosts a stack of SimpleScreen objects held by MainActivityViewModel and hands the rendering to
 * MainActivityPresentation. The presentation is given the views, the dialogs, the mappers for the
 * button and app bar, and a function that yields the current screen's feed. Lifecycle calls are
 * forwarded in pairs: start and stop go to the presentation, resume and pause to the stack, and
 * saved state to the view model.
 */
package com.pritetro.reachability.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.pritetro.ankoba.corevi.CoreviUpdate
import com.pritetro.base.BaseApp
import com.pritetro.base.screens.SimpleScreen
import com.pritetro.reachability.R
import com.pritetro.reachability.screens.activities.main.MainActivityBottomSheetGui
import com.pritetro.reachability.screens.activities.main.MainActivityGui
import com.pritetro.reachability.screens.activities.main.MainActivityPresentation
import com.pritetro.reachability.screens.activities.main.MainActivityViewModel
import com.pritetro.reachability.screens.shared.RebootRequiredDialogSetup
import com.pritetro.reachability.screens.shared.ServiceDisabledDialogSetup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Shows the current screen of the screen stack, whose root is MainScreen.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var viewModel: MainActivityViewModel
    private lateinit var presentation: MainActivityPresentation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Must be assigned before the presentation is built, since several of its arguments take
        // the view model.
        viewModel = MainActivityViewModel(savedInstanceState)
        presentation = MainActivityPresentation(
            MainActivityGui(this),
            viewModel,
            MainActivityBottomSheetGui(this),
            RebootRequiredDialogSetup(),
            ServiceDisabledDialogSetup(this),
            MainActivityPresentation.screenToFabState(this, viewModel),
            MainActivityPresentation.screenToAppBarState(this, viewModel),
            ::observeContentFeed
        )
    }

    /** The feed of whichever screen is current. */
    private fun observeContentFeed(): Observable<CoreviUpdate> {
        val screensStack = viewModel.screensStack
        // switchMap drops the previous screen's feed each time the current screen changes, so only
        // one feed is live.
        return screensStack.observe(AndroidSchedulers.mainThread())
            .switchMap { screen ->
                (screen as SimpleScreen).observeContentFeedBehavior(this, screensStack, BaseApp.instance.backgroundScheduler)
            }
    }

    override fun onStart() {
        super.onStart()
        presentation.start()
    }

    override fun onResume() {
        super.onResume()
        viewModel.screensStack.forwardOnResume()
    }

    override fun onPause() {
        // Forwarded before super, mirroring onResume, which forwards after super.
        viewModel.screensStack.forwardOnPause()
        super.onPause()
    }

    override fun onStop() {
        presentation.stop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveInto(outState)
    }

    /** Goes back one screen; from the root screen, leaves the app. */
    override fun onBackPressed() {
        // handleBack returns false when nothing was popped, and only then does the system default
        // run.
        if (!viewModel.screensStack.handleBack()) {
            super.onBackPressed()
        }
    }
}
