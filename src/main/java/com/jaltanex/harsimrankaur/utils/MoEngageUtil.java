/*
 * Event helpers that write each event as one info line under the MoEngage tag. trackSignup puts
 * status and reason after the word Signup, for example "Signup failed timeout".
 */
package com.jaltanex.harsimrankaur.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the MoEngage analytics service, which is not rebuilt here: events go to the Android log.
 */
public class MoEngageUtil {
    private static final String TAG = "MoEngage";

    public static void trackEvent(String name) {
        Log.i(TAG, name);
    }

    public static void trackSignup(String status, String reason) {
        Log.i(TAG, "Signup " + status + " " + reason);
    }

    public static void trackUserRegistered(Context context) {
        Log.i(TAG, "User registered");
    }
}
