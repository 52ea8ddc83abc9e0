/*
 * Drives the login screen through AppDriver: password login with PIN entry, the screen's own field
 * checks, server errors, and Google sign-in for a known e-mail, an unknown one that goes on
 * through registration and OTP, and a cancelled one. Google sign-in is answered inside the test:
 * it catches the intent sent to Play services' sign-in activity and hands back a result. Saved
 * credentials are checked through the app's shared preferences, decrypted with AppUtils.decrypt.
 */
package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fennotro.EnterPIN;
import com.fennotro.HomeActivity;
import com.fennotro.LoginActivity;
import com.fennotro.UserRegVerifyOTP;
import com.fennotro.UserRegistration;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthProvider;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import app.misc.AppUtils;
import backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppDriver app;

    @Before
    public void startServerWithALocationFix() throws Exception {
        app = new AppDriver();
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void rightPasswordAndPinOpenTheHomeScreen() throws Exception {
        app.launch();
        app.logIn("9876543210", "Retail@123", true);
        app.waitUntil(() -> app.current instanceof EnterPIN);
        assertEquals(EnterPIN.class, app.current.getClass());
        // The username is kept encrypted in login_pref; decrypting gives back the mobile number.
        assertEquals("9876543210", AppUtils.decrypt(app.current.getSharedPreferences("login_pref", 0).getString("username", "")));
        // The session's user code comes from the server's login answer.
        assertEquals("RT1001", AppUtils.session.userCode);

        EnterPIN pin = (EnterPIN) app.current;
        // Setting the text is enough to submit the PIN; a wrong PIN gives a toast and leaves the
        // screen open, and the right one follows.
        pin.pinView.setText("1357");
        app.settle();
        assertEquals(pin.getString(R.string.please_enter_valid_pin), ShadowToast.getTextOfLatestToast());

        pin.pinView.setText("2468");
        app.waitUntil(() -> app.current instanceof HomeActivity);
        assertEquals(HomeActivity.class, app.current.getClass());
    }

    @Test
    public void theScreensOwnChecksShowTheirMessages() throws Exception {
        app.launch();
        LoginActivity login = (LoginActivity) app.current;
        // An invalid number, a too-short password and an unchecked terms box each give their own
        // message.
        app.logIn("5876543210", "Retail@123", true);
        assertEquals(login.getString(R.string.please_enter_valid_mobile_number), login.mobileInput.getError().toString());
        app.logIn("9876543210", "short", true);
        assertEquals(login.getString(R.string.please_enter_valid_password), login.passwordInput.getError().toString());
        app.logIn("9876543210", "Retail@123", false);
        assertEquals(login.getString(R.string.please_check_terms_and_conditions), ShadowToast.getTextOfLatestToast());
        assertTrue(app.current instanceof LoginActivity);
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndLogsOut() throws Exception {
        app.launch();
        // After catchExit, the app's System.exit call surfaces here as a SecurityException whose
        // message is then checked.
        app.catchExit();
        SecurityException exit = null;
        try {
            app.logIn("9876543210", "Wrong@1234", true);
        } catch (SecurityException e) {
            exit = e;
        }
        assertEquals("System.exit(0)", exit.getMessage());
        assertEquals(app.current.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
        // Failed login leaves login_pref empty.
        assertTrue(app.current.getSharedPreferences("login_pref", 0).getAll().isEmpty());
    }

    @Test
    public void unknownNumberShowsTheServersAnswer() throws Exception {
        app.launch();
        app.logIn("9000000001", "Retail@123", true);
        // An unknown number gives the server's message and the app stays on the login screen.
        assertEquals(app.current.getString(R.string.mobile_number_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(app.current instanceof LoginActivity);
    }

    @Test
    public void googleSignInWithTheAccountsEmailReachesHomeAndTheNextStartLogsInByItself() throws Exception {
        app.launch();
        signInWithGoogle("Ravi Kumar", "ravi.kumar@example.com");
        app.enterPin("2468");
        app.waitUntil(() -> app.current instanceof HomeActivity);
        assertEquals(HomeActivity.class, app.current.getClass());
        BackendState.Account account = app.server.state.byEmail("ravi.kumar@example.com");
        // Google login keeps the account's password, encrypted, under "pass" in google_login_pref.
        assertEquals(account.password, AppUtils.decrypt(app.current.getSharedPreferences("google_login_pref", 0).getString("pass", "")));

        // On the next launch the server issues a new token, and the app's userId equals that new
        // token.
        String firstSession = account.token;
        app.launch();
        app.waitUntil(() -> app.current instanceof EnterPIN);
        assertEquals(EnterPIN.class, app.current.getClass());
        assertTrue(!account.token.equals(firstSession) && account.token.equals(AppUtils.userId));
    }

    @Test
    public void googleSignInWithAnUnknownEmailRegistersTheAccountAndLogsIn() throws Exception {
        // Reset before launch, so the code read later belongs to this test's request.
        PhoneAuthProvider.reset();
        app.launch();
        // Controllers are kept so the test can go back to the form and then to login, in that
        // order, after the OTP screen.
        ActivityController<? extends Activity> login = app.controller;
        signInWithGoogle("Asha Patil", "asha.patil@example.com");
        UserRegistration form = (UserRegistration) app.current;
        ActivityController<? extends Activity> formController = app.controller;
        assertEquals("asha.patil@example.com", form.emailView.getText().toString());
        form.retailerRadio.setChecked(true);
        form.mobileInput.setText("9123400001");
        form.birthDateInput.setText("05/03/1990");
        form.addressInput.setText("12 STATION ROAD");
        form.cityInput.setText("FORT");
        form.businessNameInput.setText("ASHA TELECOM");
        form.pincodeInput.setText("400001");
        // Lets the form take in the typed values before the verify button is tapped.
        app.settle();
        AppDriver.tap(form.verifyMobileButton);
        app.waitUntil(() -> app.current instanceof UserRegVerifyOTP);

        ((UserRegVerifyOTP) app.current).otpView.setText(PhoneAuthProvider.getLastSentCode("+919123400001"));
        // Returns to the form and then to login, in that order, after the OTP is entered.
        app.returnTo(formController);
        app.returnTo(login);
        BackendState.Account account = app.server.state.byEmail("asha.patil@example.com");
        // The registration reached the server: the new account's profile has a district, which the
        // form did not ask for.
        assertEquals("MUMBAI", account.profile.getString("district"));
        // The PIN is taken from the new account on the server.
        app.enterPin(account.pin);
        app.waitUntil(() -> app.current instanceof HomeActivity);
        assertEquals(HomeActivity.class, app.current.getClass());
    }

    @Test
    public void cancelledGoogleSignInLeavesTheLoginScreenAsItWas() throws Exception {
        LoginActivity login = (LoginActivity) app.launch();
        signInWithGoogle(null, null);
        // Cancelling leaves the same login activity on screen, not finishing, with nothing saved.
        assertEquals(login, app.current);
        assertTrue(!login.isFinishing());
        assertTrue(login.getSharedPreferences("google_login_pref", 0).getAll().isEmpty());
    }

    /**
     * Taps "Google Sign in" and answers the sign-in it starts (Play services' account picker, which
     * is not on this machine) as Play services does (GoogleSignInAccount.zaa is its own factory):
     * with the signed-in account of this name and e-mail and an ID token issued to it, or, for
     * null, cancelled.
     */
    private void signInWithGoogle(String name, String email) throws Exception {
        LoginActivity login = (LoginActivity) app.current;
        // Finds the button by its text and taps it; the next started activity must be Play
        // services' sign-in activity.
        AppDriver.tap(AppDriver.withText(login.getWindow().getDecorView(), "Google Sign in"));
        Intent request = shadowOf(login).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), request.getComponent().getClassName());
        // The result defaults to a cancelled status and is replaced only when an e-mail is given.
        Intent result = new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        if (email != null) {
            // Expiry is one hour ahead in seconds, e.g. 1,700,000,000 becomes 1,700,003,600.
            long expiry = System.currentTimeMillis() / 1000 + 3600;
            // Token parts are URL-safe Base64 without padding, as JWTs use.
            Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
            String claims = new JSONObject().put("iss", "https://accounts.google.com").put("email", email).put("exp", expiry).toString();
            // The ID token is header, claims and a fixed third part, joined by dots.
            String idToken = base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".c2lnbmF0dXJl";
            result = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa("104", idToken, email,
                    name, null, null, null, expiry, "104", Collections.singleton(new Scope("email"))));
        }
        // The result code is RESULT_CANCELED for null and RESULT_OK otherwise; settling lets the
        // login screen handle it.
        shadowOf(login).receiveResult(request, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        app.settle();
    }
}
