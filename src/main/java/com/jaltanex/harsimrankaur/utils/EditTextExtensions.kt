/*
 * Sets an EditText's error text and, when focus is true, moves focus to that field.
 */
package com.jaltanex.harsimrankaur.utils

import android.widget.EditText

fun EditText.showError(message: String, focus: Boolean) {
    error = message
    if (focus) requestFocus()
}
