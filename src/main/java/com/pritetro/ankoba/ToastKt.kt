/*
 * Shows a short toast without an Activity; the application must already have been created.
 */
package com.pritetro.ankoba

import android.widget.Toast

/**
 * Shows [text] as a short toast from the application context, so no Activity is needed.
 */
fun showToast(text: CharSequence) {
    Toast.makeText(AnkobaApp.instance, text, Toast.LENGTH_SHORT).show()
}
