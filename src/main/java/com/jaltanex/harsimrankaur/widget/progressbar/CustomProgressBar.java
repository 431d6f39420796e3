/*
 * ProgressDialog with a fixed message that Back cannot cancel, so whoever shows it must dismiss it
 * on every outcome, as LoginActivity does.
 */
package com.jaltanex.harsimrankaur.widget.progressbar;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A dialog with a spinner and a message, shown while a call runs.
 */
public class CustomProgressBar extends ProgressDialog {
    public CustomProgressBar(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(false);
    }
}
