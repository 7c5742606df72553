/*
 * Fills a SimpleDialog with the icon, title, app name and message saying a reboot is required.
 * applyTo is the public entry point. It adds a power-action button only when getRunningA11yService
 * returns a service, and otherwise sets an empty button list.
 */
package com.pritetro.reachability.screens.shared

import android.accessibilityservice.AccessibilityService
import com.pritetro.ankoba.AnkobaApp
import com.pritetro.base.service.BaseNuiService
import com.pritetro.accessibility.gesture.GlobalActionPerformer
import com.pritetro.reachability.R

class RebootRequiredDialogSetup {

    // Always null, so the dialog is shown without a power button.
    @Suppress("FunctionOnlyReturningConstant")
    private fun getRunningA11yService(): BaseNuiService? {
        return null
    }

    private fun createPowerDialogBtn(service: BaseNuiService): SimpleDialog.Button {
        // run builds one GlobalActionPerformer and returns a lambda that captures it, so each
        // click calls runPowerAction on that performer. The cast fails if the service is not an
        // AccessibilityService.
        val btnAction: () -> Unit = GlobalActionPerformer(service as AccessibilityService).run {
            { runPowerAction() }
        }

        val btnTxt = AnkobaApp.instance.resources.getString(R.string.shared_reachability_reboot_power_dialog_btn)
        return SimpleDialog.Button(btnTxt, btnAction)
    }

    fun applyTo(dialog: SimpleDialog) {
        dialog.setIcon(R.drawable.ic_reboot)
        dialog.setTitle(AnkobaApp.instance.resources.getString(R.string.shared_reachability_reboot_required_main_title))
        dialog.setAppName(AnkobaApp.instance.resources.getString(R.string.reachability_app_name))
        dialog.setContent(AnkobaApp.instance.resources.getString(R.string.shared_reachability_reboot_required_content))
        dialog.setButtons(
            getRunningA11yService()?.let {
                listOf(createPowerDialogBtn(it))
            } ?: emptyList()
        )
    }

}
