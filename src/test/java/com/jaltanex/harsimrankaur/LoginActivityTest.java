/*
 * Tests LoginActivity against the stub server. Valid details must store the token and the user and
 * open HomeScreen, while an empty field or a rejected password must keep the form open.
 */
package com.jaltanex.harsimrankaur;

import android.widget.EditText;

import com.jaltanex.harsimrankaur.activity.HomeScreen;
import com.jaltanex.harsimrankaur.activity.LoginActivity;
import com.jaltanex.harsimrankaur.commonclasses.PPSharedPreference;
import com.jaltanex.harsimrankaur.commonclasses.SingletonUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LoginActivityTest extends AppTest {

    @Test
    public void loginStoresTokenAndUserThenOpensHome() throws Exception {
        assertEquals(HomeScreen.class.getName(), logIn("big.fan@fan.example", "coins123").getComponent().getClassName());
        assertEquals("u1002", SingletonUserInfo.getInstance().getUserId());
        assertEquals("500", SingletonUserInfo.getInstance().getCoins());
        // The empty default makes an absent token fail the same way as an empty one.
        assertFalse(PPSharedPreference.getInstance().getPreferences().getString("auth_token", "").isEmpty());
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnTheForm() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        EditText email = login.findViewById(R.id.et_email);
        // The empty email is caught before any network call, so the error is already set when the
        // click returns.
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("Email cannot be empty", email.getError().toString());
        email.setText("big.fan@fan.example");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong123");
        login.findViewById(R.id.bt_login).performClick();
        // This text comes from the reply's message, which proves the server answered with a body;
        // a failed call would show "Log in failed" instead.
        waitFor(() -> "Invalid email or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", SingletonUserInfo.getInstance().getUserId());
    }
}
