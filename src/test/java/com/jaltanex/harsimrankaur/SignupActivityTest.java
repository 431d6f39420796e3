/*
 * Robolectric tests that drive the signup screen through its own views. Each test fills the form
 * and presses signup through fill, then reads field errors, toasts, dialogs and the activity
 * queued next. Checks that need the server poll with the inherited waitFor until the asynchronous
 * answer lands, and use logIn to prove that a new account works. Validation cases never reach the
 * server, because each broken rule stops the submission first.
 */
package com.jaltanex.harsimrankaur;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltanex.harsimrankaur.activity.HomeScreen;
import com.jaltanex.harsimrankaur.activity.LoginActivity;
import com.jaltanex.harsimrankaur.activity.SignupActivity;
import com.jaltanex.harsimrankaur.activity.WebLinkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignupActivityTest extends AppTest {
    /**
     * JUnit makes a new instance for every test method, so each test gets a freshly created,
     * started and resumed activity.
     */
    private final SignupActivity activity = Robolectric.setupActivity(SignupActivity.class);

    /**
     * Every call rewrites all five inputs and submits again, so a test can step through the rules
     * one submission at a time.
     */
    private void fill(String name, String email, String password, boolean terms, boolean adult) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_terms)).setChecked(terms);
        ((CheckBox) activity.findViewById(R.id.cb_18yrs)).setChecked(adult);
        activity.findViewById(R.id.bt_signup).performClick();
    }

    /**
     * A field with no error gives null here, rather than failing on toString.
     */
    private String error(int field) {
        CharSequence error = ((EditText) activity.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void signupCreatesAccountAndLeadsToLogin() throws Exception {
        fill("New Fan", "new.fan@fan.example", "secret12", true, true);
        // Registration is asynchronous, so this polls until the latest dialog is one that holds
        // the done button, not merely any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_done) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.str_success_registration), ((TextView) dialog.findViewById(R.id.tv_descrip)).getText().toString());
        dialog.findViewById(R.id.btn_done).performClick();
        // The done button queues the login screen and finishes signup.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Reaching HomeScreen with the new credentials shows that the server stored the account,
        // and did not only report success.
        assertEquals(HomeScreen.class.getName(), logIn("new.fan@fan.example", "secret12").getComponent().getClassName());
    }

    @Test
    public void takenEmailShowsTheServersMessage() throws Exception {
        fill("Big Fan", "big.fan@fan.example", "secret12", true, true);
        // This is the server's own message for an email it already holds, shown as a toast.
        waitFor(() -> "The email has already been taken.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void formStopsAtTheFirstRuleBroken() {
        // Each submission below keeps every earlier field valid and breaks one more rule, from
        // name through age, so the asserted message belongs to that rule alone.
        fill("", "fan@fan.example", "secret12", true, true);
        assertEquals("Full Name cannot be empty", error(R.id.et_name));
        // Three letters fail the length rule, and "Ann Lee!" then fails on the exclamation mark.
        fill("Ann", "fan@fan.example", "secret12", true, true);
        assertEquals("Full Name is too short.", error(R.id.et_name));
        fill("Ann Lee!", "fan@fan.example", "secret12", true, true);
        assertEquals("Invalid Full Name", error(R.id.et_name));
        fill("Ann Lee", "fan@", "secret12", true, true);
        assertEquals("Please enter a valid email address", error(R.id.et_email));
        for (String password : new String[]{"abcdef", "123456", "abc 123", "ab1", "abcdefghij1234567890x"}) {
            ((EditText) activity.findViewById(R.id.et_password)).setError(null);
            fill("Ann Lee", "fan@fan.example", password, true, true);
            // The password is the failure message, so a failure names its case: no digit, no
            // letter, a space, 3 characters, 21 characters.
            assertEquals(password, activity.getString(R.string.str_demo_password), error(R.id.et_password));
        }
        // "abc123" passes the password rules, so only the unchecked terms box is left to fail.
        fill("Ann Lee", "fan@fan.example", "abc123", false, true);
        assertEquals("Please agree to the terms and conditions in order to continue", ShadowToast.getTextOfLatestToast());
        fill("Ann Lee", "fan@fan.example", "abc123", true, false);
        assertEquals("You must be at least 18 years old in order to use this app", ShadowToast.getTextOfLatestToast());
        // No submission in this test got past validation, so no dialog was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noNetworkShowsTheInfoAlert() {
        // A null active network makes the screen see no connection, so submitting shows an alert
        // instead of sending a request.
        shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        fill("Ann Lee", "fan@fan.example", "abc123", true, true);
        assertEquals(activity.getString(R.string.str_network_not_available), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void linksOpenTheirScreens() {
        TextView terms = activity.findViewById(R.id.tv_terms);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The terms text carries two clickable spans, and the second one opens the privacy policy.
        assertEquals(2, spans.length);
        spans[1].onClick(terms);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.studio.example/privacy-policy.html", web.getStringExtra("webURL"));
        assertEquals("Privacy Policy", web.getStringExtra("webTITLE"));
        // getNextStartedActivity removes each intent it returns, so every assertion sees only the
        // screen started by the click just before it.
        activity.findViewById(R.id.tv_skip).performClick();
        assertEquals(HomeScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_switch).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
