/*
 * Maps a screen to the AppBarState that MainActivityGui.setAppBarState applies.
 */
package com.pritetro.reachability.screens.activities.main

import com.pritetro.base.screens.SimpleScreen
import com.pritetro.reachability.activity.MainActivity

/**
 * The screen's title and subtitle; every screen but the root one gets an up arrow that goes back.
 */
class AppBarStateMapper(
    private val mainActivity: MainActivity,
    private val viewModel: MainActivityViewModel
) : (SimpleScreen) -> MainActivityGui.AppBarState {

    override fun invoke(screen: SimpleScreen): MainActivityGui.AppBarState {
        val onUpClick: (() -> Unit)? =
            if (screen.isRootScreen) null else fun() { viewModel.screensStack.handleBack() }
        return MainActivityGui.AppBarState(screen.getAppBarTitle(mainActivity), screen.getSubTitle(mainActivity), onUpClick)
    }
}
