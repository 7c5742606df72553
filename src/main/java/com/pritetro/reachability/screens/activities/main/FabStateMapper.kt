/*
 * Maps a screen to the FabState that MainActivityGui.setFabState applies.
 */
package com.pritetro.reachability.screens.activities.main

import com.pritetro.base.screens.SimpleScreen
import com.pritetro.reachability.activity.MainActivity
import com.pritetro.reachability.screens.settings.FabProvider

/**
 * Shows the floating action button for a screen that is a [FabProvider], and hides it otherwise.
 */
class FabStateMapper(
    private val mainActivity: MainActivity,
    private val viewModel: MainActivityViewModel
) : (SimpleScreen) -> MainActivityGui.FabState {

    override fun invoke(screen: SimpleScreen): MainActivityGui.FabState =
        if (screen is FabProvider) {
            // The click reads viewModel.screensStack when it happens, so it acts on the stack as
            // it is at that moment, not at mapping time.
            MainActivityGui.FabState.Shown(screen.fabIconResId) {
                screen.performFabClick(mainActivity, viewModel.screensStack)
            }
        } else {
            MainActivityGui.FabState.Hidden
        }
}
