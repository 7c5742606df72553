/*
 * Sets up two click handlers in onCreate and a subscription to the service state that lasts from
 * onStart to onStop. Each state updates the checkbox and may show the restart dialog. Disposing
 * the subscription in onStop also unregisters the settings observer inside ServicesManager.
 */
package com.pritetro.reachability.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.CheckBox
import com.afollestad.materialdialogs.MaterialDialog
import com.pritetro.reachability.App
import com.pritetro.reachability.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The first start: shows whether the accessibility service is turned on and opens its settings.
 * While the service is turned on but does not run, a dialog says so once. Continue stores the
 * onboarding as completed and opens [MainActivity].
 */
class OnboardingActivity : AppCompatActivity() {

    private val servicesManager get() = App.instance.servicesManager

    private var serviceStateDisposable: Disposable? = null

    /** Whether the restart dialog was shown for the current "needs reboot" state. */
    private var rebootDialogShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        findViewById<View>(R.id.accessibility_group).setOnClickListener {
            servicesManager.openAccessibilitySettings(this)
        }
        findViewById<View>(R.id.continue_btn).setOnClickListener {
            // Stored before MainActivity is started; finish keeps Back from returning to this
            // screen.
            App.instance.preferences.isOnboardingCompleted = true
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        val checkbox = findViewById<CheckBox>(R.id.accessibility_service_checkbox)
        serviceStateDisposable = servicesManager.observeServices(AndroidSchedulers.mainThread())
            .subscribe {
                checkbox.isChecked = !it.isDisabled()
                // Trace: NEEDS_REBOOT shows the dialog and a second NEEDS_REBOOT does not.
                // DISABLED then resets the flag, and a later NEEDS_REBOOT shows it again.
                if (it.needsReboot() && !rebootDialogShown) {
                    rebootDialog().show()
                }
                // The flag survives onStop and onStart, so a state that still needs a restart
                // after returning from the settings does not show the dialog again.
                rebootDialogShown = it.needsReboot()
            }
    }

    /** The service is turned on but does not run; restarting the phone usually starts it. */
    private fun rebootDialog(): MaterialDialog = MaterialDialog.Builder(this)
            .title(R.string.onboarding_reboot_dialog_title)
            .content(R.string.onboarding_reboot_dialog_content)
            .positiveText(R.string.general_string_ok)
            .build()

    override fun onStop() {
        serviceStateDisposable?.dispose()
        super.onStop()
    }
}
