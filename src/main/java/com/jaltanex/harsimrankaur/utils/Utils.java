/*
 * Static helpers shared by the screens: network and email checks, the device's ANDROID_ID, dialogs
 * and toasts, opening WebLinkActivity, a one-second double-tap guard, and analytics events written
 * to the Android log.
 */
package com.jaltanex.harsimrankaur.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.jaltanex.harsimrankaur.RazrApplication;
import com.jaltanex.harsimrankaur.activity.WebLinkActivity;

public class Utils {
    private static final long CLICK_BLOCK_MILLIS = 1000;
    private static long lastClickTime;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network counts as offline, and so does a network that is present but not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isValidEmail(CharSequence email) {
        // Empty or null input is rejected before the pattern runs.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(RazrApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Shows a dialog whose OK button has no listener, so tapping OK only closes it; cancelable
     * decides whether Back can close it as well.
     */
    public static void showAlertDialog(Activity activity, String title, String message, Boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void openWebView(Context context, String url, String title) {
        // The extras use the keys WebLinkActivity reads: webURL and webTITLE.
        context.startActivity(new Intent(context, WebLinkActivity.class)
                .putExtra("webURL", url)
                .putExtra("webTITLE", title));
    }

    /**
     * True for a tap that comes within a second of the last one that was let through.
     */
    public static boolean isClickBlocked() {
        long now = SystemClock.elapsedRealtime();
        // Example: if the last tap let through was at 5000 ms, a tap at 5600 is blocked and leaves
        // the mark unchanged. A tap at 6100 then passes and moves the mark, so steady tapping
        // still lets one tap through per second.
        if (now - lastClickTime < CLICK_BLOCK_MILLIS)
            return true;
        lastClickTime = now;
        return false;
    }

    /**
     * Analytics are not rebuilt here: the event goes to the Android log.
     */
    public static void trackEvent(String screen, String action, String label) {
        Log.i("Analytics", screen + " | " + action + " | " + label);
    }
}
