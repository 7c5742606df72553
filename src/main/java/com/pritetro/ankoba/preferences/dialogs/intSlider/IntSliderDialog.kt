/*
 * Shows an integer slider in a dialog. Each seek bar step maps to range.first plus progress times
 * stepSize, the label shows that value, and the value goes to the caller either on each move or on
 * Done. stepSize must be positive, because it divides both the maximum and the starting progress.
 */
package com.pritetro.ankoba.preferences.dialogs.intSlider

import android.content.Context
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.pritetro.ankoba.R
import com.pritetro.ankoba.ext.addAutoGoneTxtWatcher
import com.pritetro.ankoba.ext.size

/**
 * A slider over [range] in steps of [stepSize], opened on [current]. Done hands the value to
 * [onValue] (with [liveChanges], every move does), Default hands over [default], Cancel nothing.
 */
internal class IntSliderDialog(
        context: Context,
        current: Int,
        private val default: Int,
        private val range: IntRange,
        private val stepSize: Int,
        private val onValue: (Int) -> Unit,
        dialogTitle: CharSequence?,
        dialogDescription: CharSequence?,
        private val liveChanges: Boolean,
        private val unit: CharSequence?
) {

    private val root = LayoutInflater.from(context).inflate(R.layout.pref_dialog_int_slider, null)
    private val seekBar = root.findViewById<SeekBar>(R.id.seekBar)
    private val currentValue = root.findViewById<TextView>(R.id.currentValue)

    /**
     * For example, range 10..50 with stepSize 5 and progress 2 gives 20.
     */
    private val value: Int
        get() = range.first + seekBar.progress * stepSize

    private val dialog = with(MaterialDialog.Builder(context)) {
        if (dialogTitle != null) {
            title(dialogTitle)
        }
        // Not wrapped in a scroll view, unlike the colour dialog.
        customView(root, false)
        positiveText(R.string.generic_dialog_done)
        neutralText(R.string.generic_dialog_default)
        negativeText(R.string.generic_dialog_cancel)
        // With liveChanges each move has already handed the value over, so Done adds nothing.
        onPositive { _, _ -> if (!liveChanges) onValue(value) }
        // Hands over default even with liveChanges. Cancel calls nothing, so any values already
        // handed over by moves stay as they are.
        onNeutral { _, _ -> onValue(default) }
        build()
    }

    init {
        root.findViewById<TextView>(R.id.description).apply {
            text = dialogDescription
            addAutoGoneTxtWatcher()
        }
        root.findViewById<TextView>(R.id.minValue).text = describe(range.first)
        root.findViewById<TextView>(R.id.maxValue).text = describe(range.last)
        // Set before the progress, so the starting progress is not clamped to the seek bar's
        // earlier maximum.
        seekBar.max = range.size() / stepSize
        // A value off the steps opens on the step below it.
        seekBar.progress = (current.coerceIn(range) - range.first) / stepSize
        // For example, range 10..50, step 5 and current 23 open at progress 2 and show 20; a
        // current of 70 is first clamped to 50.
        currentValue.text = describe(value)
        // Attached after the starting progress is set, so opening the dialog hands no value to
        // onValue.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                currentValue.text = describe(value)
                if (liveChanges) {
                    onValue(value)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * For example, 20 with unit px reads "20 px", and with no unit just "20".
     */
    private fun describe(value: Int): String = if (unit == null) "$value" else "$value $unit"

    fun show() = dialog.show()
}
