/*
 * Sets the given TextView's text to the given string.
 */
package com.jaltanex.harsimrankaur.utils;

import android.widget.TextView;

public class ViewUtils {
    public static void setText(TextView textView, String text) {
        textView.setText(text);
    }
}
