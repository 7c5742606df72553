/*
 * Implements SimpleDialog on views inside the activity's bottom sheet, so dialog setup code can
 * fill the sheet as it would a dialog. The views are looked up once at construction, so the
 * activity's content view must already be set by then.
 */
package com.pritetro.reachability.screens.activities.main

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.pritetro.reachability.R
import com.pritetro.reachability.screens.shared.SimpleDialog

/**
 * The sheet at the bottom of the main activity that tells about the accessibility service.
 */
class MainActivityBottomSheetGui(activity: Activity) : SimpleDialog {

    /**
     * A missing id fails here at construction, since the fields are declared non-null.
     */
    private val sheet: View = activity.findViewById(R.id.bottom_sheet)
    private val icon: ImageView = sheet.findViewById(R.id.icon)
    private val title: TextView = sheet.findViewById(R.id.main_title)
    private val appName: TextView = sheet.findViewById(R.id.sub_title)
    private val content: TextView = sheet.findViewById(R.id.bottom_dialog_content)
    private val buttons: ViewGroup = sheet.findViewById(R.id.bottom_sheet_btn_container)

    fun setVisible(visible: Boolean) {
        // GONE also frees the space the sheet took in the layout.
        sheet.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setIcon(iconResId: Int) {
        icon.setImageResource(iconResId)
    }

    override fun setTitle(title: String) {
        this.title.text = title
    }

    override fun setAppName(appName: String) {
        this.appName.text = appName
    }

    override fun setContent(content: String) {
        this.content.text = content
    }

    override fun setButtons(buttons: List<SimpleDialog.Button>) {
        // Cleared first, so each call replaces the buttons rather than adding to them; an empty
        // list leaves no buttons.
        this.buttons.removeAllViews()
        buttons.forEach { button ->
            this.buttons.addView(Button(sheet.context).apply {
                text = button.text
                setOnClickListener { button.onClick() }
            })
        }
    }
}
