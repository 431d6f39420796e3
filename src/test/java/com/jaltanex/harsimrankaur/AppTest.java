/*
 * Base for Robolectric tests that run the real screens against a stub HTTP server on base_url's
 * port. Its helpers let queued network answers reach the main looper and log in through the form.
 */
package com.jaltanex.harsimrankaur;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.jaltanex.harsimrankaur.activity.LoginActivity;
import com.jaltanex.harsimrankaur.commonclasses.SingletonUserInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the stub API server at the base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static HttpServer server;

    @Before
    public void setUpApp() throws Exception {
        // Started only when absent, so one server serves all tests; a test that stops it must set
        // the field to null so the next setup starts another.
        if (server == null)
            server = StubApiServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
        // A device has an ANDROID_ID, which sign-up sends; Robolectric's has none until set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        // These resets give each test a logged-out user with no buckets, whatever an earlier test
        // stored in the singleton.
        SingletonUserInfo.getInstance().setUserId("");
        SingletonUserInfo.getInstance().setCoins(null);
        SingletonUserInfo.getInstance().setBucketList(null);
    }

    /** Lets the app's calls run, handing their answers to the main looper, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 tries of 50 ms, about five seconds. Each sleep lets the HTTP call finish off
        // the main thread, and each idle runs the callbacks posted to the main looper.
        for (int tries = 0; tries < 100 && !condition.getAsBoolean(); tries++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Logs in from LoginActivity and returns the intent it started. */
    protected static Intent logIn(String email, String password) throws InterruptedException {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        // Only the status_code 200 branch finishes LoginActivity, so this waits for a successful
        // login and fails on timeout otherwise.
        waitFor(() -> login.isFinishing());
        return shadowOf(login).getNextStartedActivity();
    }
}
