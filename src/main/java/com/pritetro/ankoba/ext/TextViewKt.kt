package com.pritetro.ankoba.ext

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

//=================GUI Helpers================//

/**
 * Hides this view while its text is empty and shows it otherwise,
 * applying the rule right away and on every later text change.
 */
fun TextView.addAutoGoneTxtWatcher(): TextWatcher {
    return object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }.also {
        // Runs once up front so visibility matches the current text; null is fine because the
        // watcher reads the view's text, not s.
        it.afterTextChanged(null)
        addTextChangedListener(it)
    }
}
