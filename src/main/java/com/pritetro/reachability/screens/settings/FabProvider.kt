/*
 * Contract for a screen that supplies a floating action button icon and click handler.
 */
package com.pritetro.reachability.screens.settings

import android.app.Activity
import com.pritetro.base.screens.SimpleScreensStack

interface FabProvider {

    val fabIconResId : Int

    fun performFabClick(activity: Activity, screensStack : SimpleScreensStack)

}
