/*
 * Writes a sign-up event, with its method, to the Android log at info level under the
 * FirebaseAnalytics tag.
 */
package com.jaltanex.harsimrankaur.utils;

import android.util.Log;

/**
 * Stand-in for Firebase Analytics, which is not rebuilt here: events go to the Android log.
 */
public class FirebaseAnalyticsUtil {
    public static void logSignUp(String method) {
        Log.i("FirebaseAnalytics", "sign_up " + method);
    }
}
