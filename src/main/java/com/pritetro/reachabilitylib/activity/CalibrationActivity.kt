/*
 * Runs a full-screen calibration screen where the user drags cursor and tracking controls to set
 * heights. Each onResume measures the real display, builds a calculator and a model over the
 * reachability preferences, and links them in a loop: height changes from the UI become model
 * updates, and model updates redraw the UI. onPause drops these subscriptions and the next
 * onResume builds them again. Hidden navigation is set again after dialogs and back presses, and
 * the menu can restore defaults through a confirmation dialog.
 */
package com.pritetro.reachabilitylib.activity

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.pritetro.ankoba.abstractions.DisplayDensity
import com.pritetro.ankoba.abstractions.RealDisplayResolution
import com.pritetro.ankoba.ext.addAutoGoneTxtWatcher
import com.pritetro.reachabilitylib.CalibrationCalculator
import com.pritetro.reachabilitylib.R
import com.pritetro.reachabilitylib.settings.calibration.CalibrationModel
import com.pritetro.reachabilitylib.settings.calibration.CalibrationUi
import com.pritetro.reachabilitylib.settings.calibration.cursorHeightToUpdate
import com.pritetro.reachabilitylib.settings.calibration.trackingHeightToUpdate
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import kotlinx.android.synthetic.main.activity_callibration.*

class CalibrationActivity : AppCompatActivity() {
    private var menu: Menu? = null
    // Stays null until the first onResume, so the dialog's restore action does nothing before
    // then.
    private var calibrationModel: CalibrationModel? = null
    private var calibrationUi: CalibrationUi? = null
    // A var because onPause swaps in a new container for the next onResume.
    private var disposables = CompositeDisposable()
    // Bound to the main looper, so the delayed immersive-mode calls run on the UI thread.
    private val uiHandler = Handler(Looper.getMainLooper())

    // The sticky flag lets a swipe show the navigation bar for a moment before it hides again.
    private fun setUpImmersiveMode() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    // Runs setUpImmersiveMode 300 ms later. It returns postDelayed's Boolean, which is whether the
    // call was queued.
    private fun setUpImmersiveModeDelayed() =
            uiHandler.postDelayed(::setUpImmersiveMode, 300)

    // A button click fires onAny and can also dismiss the dialog, so immersive mode may be queued
    // twice. Setting the same flags again changes nothing.
    private fun restoreDefaultSettingDialog(): MaterialDialog = MaterialDialog.Builder(this)
            .iconRes(R.drawable.ic_calibration_restore_default)
            .title(R.string.calibration_dialog_title_restore_default)
            .content(R.string.calibration_dialog_content_restore_default)
            .positiveText(R.string.general_string_yes)
            .negativeText(R.string.general_string_cancel)
            .onPositive { _, _ -> calibrationModel?.restoreDefault() }
            .onNegative { dialog, _ -> dialog.dismiss() }
            .dismissListener(DialogInterface.OnDismissListener { setUpImmersiveModeDelayed() })
            .onAny { _, _ -> setUpImmersiveModeDelayed() }
            .cancelable(true).show()

    override fun onBackPressed() {
        super.onBackPressed()
        setUpImmersiveModeDelayed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_callibration)

        setSupportActionBar(toolbar)
        // The !! holds because setSupportActionBar just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Toolbar navigation click listener
        toolbar.setNavigationOnClickListener { finish() }

        // Built once per creation and only reads views. Subscriptions are attached to it in
        // onResume.
        calibrationUi = CalibrationUi(root,
                cursor_fab,
                cursor_area,
                cursor_scale,
                tracking_fab,
                tracking_area,
                tracking_scale,
                tracking_needle,
                cursor_percentage,
                tracker_percentage,
                sensitivity_percentage)

        // Text views auto gone
        sensitivity_percentage.addAutoGoneTxtWatcher()
        tracker_percentage.addAutoGoneTxtWatcher()
        cursor_percentage.addAutoGoneTxtWatcher()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_calibration_action_bar, menu)
        this.menu = menu
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        calibrationUi = null
        menu = null
    }

    // Returns true for every item, so each selection counts as handled, not just restore_default.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Click on the restore menu item
        if (item.itemId == R.id.restore_default) restoreDefaultSettingDialog()

        return true
    }

    override fun onPause() {
        super.onPause()
        // Stops the UI and model from updating each other while paused.
        disposables.clear()
        disposables = CompositeDisposable()
    }

    // The two height streams are combined with the model's updates and fed into model.update, and
    // every model update goes back to calibrationUi.update.
    override fun onResume() {
        super.onResume()
        // Immersive mode
        setUpImmersiveMode()

        // Display related
        val bounds = RealDisplayResolution(windowManager.defaultDisplay).bounds
        val displayDensity = DisplayDensity(this)
        // The width comes from the bounds, so bounds from 0 to 1080 give 1080.
        val calibrationCalculator = CalibrationCalculator(DisplayDensity(this), bounds.right - bounds.left)

        // Reachability preference
        val prefs = ReachabilityPrefs()
        // A new model is built on every resume, which replaces the one whose subscriptions onPause
        // disposed.
        calibrationModel = CalibrationModel(
                bounds, displayDensity, calibrationCalculator, prefs)

        // Cursor scale control
        disposables += calibrationUi!!.observeCursorHeight()
                .cursorHeightToUpdate(displayDensity, calibrationCalculator, calibrationModel!!.observeUpdates())
                .subscribe(calibrationModel!!::update)

        // Tracking scale control
        disposables += calibrationUi!!.observeTrackingHeight()
                .trackingHeightToUpdate(displayDensity, calibrationCalculator, calibrationModel!!.observeUpdates())
                .subscribe(calibrationModel!!::update)

        // UI update
        disposables += calibrationModel!!.observeUpdates()
                .subscribe(calibrationUi!!::update)
    }
}
