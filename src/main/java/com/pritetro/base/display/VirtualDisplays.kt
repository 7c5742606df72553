package com.pritetro.base.display

import android.content.pm.PackageManager
import com.pritetro.base.BaseApp

/**
 * Whether this app may create public virtual displays, which needs the CAPTURE_VIDEO_OUTPUT
 * permission that only privileged apps are granted.
 */
object VirtualDisplays {
    val isUsable: Boolean
        get() = BaseApp.instance.checkSelfPermission(CAPTURE_VIDEO_OUTPUT) == PackageManager.PERMISSION_GRANTED

    private const val CAPTURE_VIDEO_OUTPUT = "android.permission.CAPTURE_VIDEO_OUTPUT"
}
