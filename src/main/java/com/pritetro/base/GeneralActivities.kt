/*
 * Opens system settings screens and a mail composer for the app. Each function takes an optional
 * context and otherwise uses the application context from BaseApp.get(). Starting an activity from
 * a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag is set in that case. A missing
 * handler activity becomes a toast in two of the functions, but appInfoForSelf lets
 * ActivityNotFoundException propagate to the caller.
 */
package com.pritetro.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.pritetro.ankoba.showToast

object GeneralActivities {

    private val appContext: BaseApp get() = BaseApp.get()

    @JvmStatic
    fun accessibilitySettings(asContext: Context? = null) {
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        // The new-task flag is set only when falling back to the application context; a caller's
        // context keeps its own task.
        if (asContext === null) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            (asContext ?: appContext).startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToast("Something went wrong. Please open the Accessibility Settings manually.")
        }
    }

    @JvmStatic
    fun sendBugReport(
        email: String,
        reason: String = "question/bug",
        asContext: Context? = null
    ) {
        val context = asContext ?: appContext
        val applicationInfo = context.applicationInfo
        // A labelRes of 0 means the label is not a string resource, so the plain non-localized
        // label is used instead.
        val appName =
            if (applicationInfo.labelRes == 0) applicationInfo.nonLocalizedLabel
            else context.getString(applicationInfo.labelRes)

        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:$email")
        intent.putExtra(Intent.EXTRA_SUBJECT, "$appName | $reason")
        // The body is prefilled with the package name, its versionName from PackageManager, and
        // Build fields, followed by a blank line.
        val deviceInfo = "" +
                "Device info:\n" +
                "package: ${context.packageName}:" +
                "${context.packageManager.getPackageInfo(context.packageName, 0).versionName}\n" +
                "device: ${Build.MANUFACTURER} ${Build.MODEL} ${Build.PRODUCT} ${Build.HOST}\n" +
                "system: ${Build.VERSION.RELEASE} ${Build.VERSION.CODENAME} " +
                "${Build.VERSION.BASE_OS} ${Build.VERSION.SECURITY_PATCH}\n" +
                " \n "
        intent.putExtra(Intent.EXTRA_TEXT, deviceInfo)
        try {
            // Unlike the other functions, the new-task flag is added here even when a caller's
            // context is given.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // No mail app installed.
            showToast("No email app found. Please write to $email.")
        }
    }

    @JvmStatic
    fun appInfoForSelf(asContext: Context? = null) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        if (asContext === null) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The package URI always names this app's package, taken from appContext even when
        // asContext is passed.
        intent.data = Uri.parse("package:" + appContext.packageName)
        (asContext ?: appContext).startActivity(intent)
    }
}
