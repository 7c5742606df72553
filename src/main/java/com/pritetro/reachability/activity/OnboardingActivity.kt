package com.pritetro.reachability.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.CheckBox
import com.pritetro.reachability.App
import com.pritetro.reachability.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The first start: shows whether the accessibility service is turned on and opens its settings.
 * Continue stores the onboarding as completed and opens [MainActivity].
 */
class OnboardingActivity : AppCompatActivity() {

    private val servicesManager get() = App.instance.servicesManager

    private var serviceStateDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        findViewById<View>(R.id.accessibility_group).setOnClickListener {
            servicesManager.openAccessibilitySettings(this)
        }
        findViewById<View>(R.id.continue_btn).setOnClickListener {
            App.instance.preferences.isOnboardingCompleted = true
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        val checkbox = findViewById<CheckBox>(R.id.accessibility_service_checkbox)
        serviceStateDisposable = servicesManager.observeServices(AndroidSchedulers.mainThread())
            .subscribe { checkbox.isChecked = !it.isDisabled() }
    }

    override fun onStop() {
        serviceStateDisposable?.dispose()
        super.onStop()
    }
}
