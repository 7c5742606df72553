/*
 * Keeps one working colour shared by the presets, the hex input and the preview. select() stores
 * it and repaints the preview. A preset replaces only its RGB part. The hex field is both written
 * from the colour and parsed back into it. Only Done or Default hand a colour to the caller.
 */
package com.pritetro.ankoba.preferences.presentation.items.color

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.pritetro.ankoba.R

/**
 * Picks a colour from presets or, with [enableHexCustomizing], as hex digits: AARRGGBB with
 * [enableAlphaChannel], else RRGGBB. The alpha is edited only through AARRGGBB; presets and
 * RRGGBB keep the current one. Done hands the colour to [onValueChanged], Default hands over
 * [defaultColor], Cancel nothing.
 */
internal class ColorPickerDialog(
        context: Context,
        selectedColor: Int,
        dialogTitle: CharSequence?,
        enableHexCustomizing: Boolean,
        private val enableAlphaChannel: Boolean,
        defaultColor: Int,
        onValueChanged: (Int) -> Unit
) {

    /**
     * The colour that Done hands over; it changes only through select().
     */
    private var color = selectedColor

    private val root = LayoutInflater.from(context).inflate(R.layout.pref_dialog_color, null)
    private val preview = root.findViewById<PrefCircleView>(R.id.circle)
    private val hexInput = root.findViewById<EditText>(R.id.md_hexInput)

    private val dialog = with(MaterialDialog.Builder(context)) {
        if (dialogTitle != null) {
            title(dialogTitle)
        }
        customView(root, true)
        positiveText(R.string.generic_dialog_done)
        neutralText(R.string.generic_dialog_default)
        negativeText(R.string.generic_dialog_cancel)
        onPositive { _, _ -> onValueChanged(color) }
        onNeutral { _, _ -> onValueChanged(defaultColor) }
        build()
    }

    init {
        val presets = root.findViewById<GridLayout>(R.id.md_grid)
        // Presets are 40 dp squares: at density 2 that is 80 px, with 10 px margins on each side.
        val size = (PRESET_SIZE_DP * context.resources.displayMetrics.density).toInt()
        PRESETS.forEach { preset ->
            presets.addView(PrefCircleView(context).apply {
                setColor(preset)
                layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { setMargins(size / 8, size / 8, size / 8, size / 8) }
                setOnClickListener {
                    // Keeps the current alpha and takes the preset's RGB: 0x80123456 with preset
                    // 0xFFABCDEF becomes 0x80ABCDEF.
                    select((color and ALPHA_MASK) or (preset and RGB_MASK))
                    // Writing the field fires the text watcher, which parses the same colour back
                    // and selects it again without changing it.
                    hexInput.setText(toHex(color))
                }
            })
        }

        hexInput.visibility = if (enableHexCustomizing) View.VISIBLE else View.GONE
        // Filled before the watcher is attached, so the starting text does not call select().
        hexInput.setText(toHex(color))
        hexInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Text that does not parse, such as a half-typed value, leaves the colour as it
                // was.
                fromHex(s.toString())?.let { select(it) }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        preview.setColor(color)
    }

    private fun select(newColor: Int) {
        color = newColor
        preview.setColor(newColor)
    }

    /**
     * %X prints an Int as unsigned, so 0x80ABCDEF gives 80ABCDEF, or ABCDEF without alpha.
     */
    private fun toHex(color: Int): String =
            if (enableAlphaChannel) "%08X".format(color) else "%06X".format(color and RGB_MASK)

    /**
     * Null unless the text holds exactly the digits the mode asks for.
     */
    private fun fromHex(text: String): Int? {
        val digits = text.trim().removePrefix("#")
        // Parsed as a Long so that eight digits above 7FFFFFFF still fit before the cut to Int.
        // For example, FF000000 becomes the negative Int with those same bits.
        val parsed = digits.toLongOrNull(16)?.toInt() ?: return null
        return when {
            enableAlphaChannel && digits.length == 8 -> parsed
            // Six digits keep the current alpha: 123456 with colour 0x80ABCDEF gives 0x80123456.
            !enableAlphaChannel && digits.length == 6 -> (color and ALPHA_MASK) or parsed
            else -> null
        }
    }

    fun show() = dialog.show()

    private companion object {
        const val ALPHA_MASK = 0xFF000000.toInt()
        const val RGB_MASK = 0x00FFFFFF
        const val PRESET_SIZE_DP = 40

        val PRESETS = intArrayOf(
                0xFFF44336.toInt(), 0xFFE91E63.toInt(), 0xFF9C27B0.toInt(), 0xFF3F51B5.toInt(),
                0xFF2196F3.toInt(), 0xFF009688.toInt(), 0xFF4CAF50.toInt(), 0xFFFFC107.toInt(),
                0xFFFF9800.toInt(), 0xFF795548.toInt(), 0xFFFFFFFF.toInt(), 0xFF000000.toInt()
        )
    }
}
