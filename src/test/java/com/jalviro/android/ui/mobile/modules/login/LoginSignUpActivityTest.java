/*
 * Signs in through the login form and checks the three outcomes: stored credentials and home
 * opened, an empty field refused locally, and a server refusal shown with its reason.
 */
package com.jalviro.android.ui.mobile.modules.login;

import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalviro.android.R;
import com.jalviro.android.ui.mobile.modules.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jalviro.android.Host.app;
import static com.jalviro.android.Host.dialogAfter;
import static com.jalviro.android.Host.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginSignUpActivityTest {

    /**
     * Fills both fields and clicks sign_in without running the looper, so callers see the state
     * right after the click.
     */
    private LoginSignUpActivity signIn(String email, String password) {
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in).performClick();
        return login;
    }

    @Test
    public void goodCredentialsAreStoredAndOpenHome() {
        LoginSignUpActivity login = signIn("ben@example.com", "ben-secret");

        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(36, app().sharedPref.getString("token").length());
        assertEquals("ben@example.com", app().sharedPref.getString("email"));
        assertEquals("ben-secret", app().sharedPref.getString("password"));
    }

    @Test
    public void anEmptyFieldShowsAMessageAndSendsNothing() {
        LoginSignUpActivity login = signIn("ben@example.com", "");

        MaterialDialog message = dialogAfter(null);
        assertEquals(login.getString(R.string.fill_all_fields), message.getContentView().getText().toString());
        // The empty password stops the request, so the email key is still never written and reads
        // as empty.
        assertEquals("", app().sharedPref.getString("email"));
    }

    @Test
    public void aRefusalShowsTheServersReason() {
        LoginSignUpActivity login = signIn("ben@example.com", "ana-secret");

        // Read right after the click, the latest dialog is still the progress one;
        // dialogAfter(progress) then waits for the refusal dialog that follows it.
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.signing_in), progress.getContentView().getText().toString());
        MaterialDialog refusal = dialogAfter(progress);
        assertEquals("Wrong email or password", refusal.getContentView().getText().toString());
        // The token stays empty and no screen opens, so a refusal leaves nothing stored.
        assertEquals("", app().sharedPref.getString("token"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
