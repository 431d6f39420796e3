/*
 * Singleton that hands out the app's private razr_preferences file. It looks the file up through
 * RazrApplication's stored context on every call, so that application must already have been
 * created.
 */
package com.jaltanex.harsimrankaur.commonclasses;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltanex.harsimrankaur.RazrApplication;

public class PPSharedPreference {
    private static final PPSharedPreference instance = new PPSharedPreference();

    public static PPSharedPreference getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        return RazrApplication.getContext().getSharedPreferences("razr_preferences", Context.MODE_PRIVATE);
    }
}
