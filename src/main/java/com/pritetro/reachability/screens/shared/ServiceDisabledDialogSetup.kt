/*
 * Fills a SimpleDialog telling the user the accessibility service is disabled. The dialog gets a
 * single button whose click calls openAccessibilitySettings on the ServicesManager with the stored
 * context.
 */
package com.pritetro.reachability.screens.shared

import android.content.Context
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.reachability.App
import com.pritetro.reachability.R
import com.pritetro.reachability.ServicesManager

/**
 * The default servicesManager is read from App.instance when the object is constructed. A
 * different manager can be passed in instead.
 */
class ServiceDisabledDialogSetup(private val context: Context,
                                 private val servicesManager: ServicesManager = App.instance.servicesManager){

    fun applyTo(dialog: SimpleDialog) {
        dialog.setIcon(R.drawable.ic_accessibility)
        dialog.setTitle(AnkobaApp.instance.resources.getString(R.string.general_string_disabled_accessibility_service))
        dialog.setAppName(AnkobaApp.instance.resources.getString(R.string.reachability_app_name))
        dialog.setContent(AnkobaApp.instance.resources.getString(R.string.shared_reachability_dialog_content_service_disabled))
        // The button lambda captures context and servicesManager, so the dialog holds both for as
        // long as it keeps the button.
        dialog.setButtons(
            listOf(
                SimpleDialog.Button(
                    AnkobaApp.instance.resources.getString(R.string.shared_reachability_enable_accessibility_btn),
                    { servicesManager.openAccessibilitySettings(context) }
                )
            )
        )
    }

}
