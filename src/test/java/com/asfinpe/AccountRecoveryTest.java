/*
 * Drives the two account recovery paths under Robolectric against the server AppDriver starts: a
 * forgotten PIN, reached from the PIN screen after logging in, and a forgotten password, reached
 * from the login screen and confirmed with a phone OTP. Each test checks both what the screens
 * show (the toast, the next screen) and what the server's BackendState holds afterwards, such as
 * the account's PIN, password and SMS list.
 */
package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fennotro.EnterPIN;
import com.fennotro.ForgotPIN;
import com.fennotro.ForgotPassword;
import com.fennotro.LoginActivity;
import com.fennotro.VerifyMobile;
import com.fennotro.VerifyOTP;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendState;

/** Forgotten PIN and forgotten password, driven from the screens that start them. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecoveryTest {

    private AppDriver app;

    @Before
    public void startServerWithALocationFix() throws Exception {
        // Resetting PhoneAuthProvider first keeps a code sent in an earlier test from being what
        // getLastSentCode returns here.
        PhoneAuthProvider.reset();
        app = new AppDriver();
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        // Runs even when a test fails, so each test's server is stopped before the next one starts
        // its own.
        app.stop();
    }

    @Test
    public void forgottenPinIsSentBySms() throws Exception {
        app.launch();
        app.logIn("9876543210", "Retail@123", true);
        app.waitUntil(() -> app.current instanceof EnterPIN);
        app.current.findViewById(R.id.tvForgotPIN).performClick();
        app.settle();
        assertEquals(ForgotPIN.class, app.current.getClass());

        ForgotPIN forgotPIN = (ForgotPIN) app.current;
        // A number that can't take an SMS (a landline) makes the server answer SMS_SEND_FAILED.
        BackendState.Account account = app.server.state.byMobile("9876543210");
        // The account object is the server's live state, so changing its mobile changes how the
        // server answers the next request.
        account.mobile = "0221234567";
        forgotPIN.findViewById(R.id.btnContinue).performClick();
        app.settle();
        assertEquals(forgotPIN.getString(R.string.failed_to_send_sms), ShadowToast.getTextOfLatestToast());
        // The PIN is unchanged after the failed send, so the server replaces it only when the SMS
        // goes out.
        assertEquals("2468", account.pin);

        account.mobile = "9876543210";
        // Advancing the main looper by 2 seconds lets the second tap through instead of being
        // dropped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        forgotPIN.findViewById(R.id.btnContinue).performClick();
        app.waitUntil(forgotPIN::isFinishing);
        assertEquals(forgotPIN.getString(R.string.sms_sent), ShadowToast.getTextOfLatestToast());
        // The new PIN is random to the test, so it is read back from the account and must match
        // the text of the last SMS the server sent.
        assertNotEquals("2468", account.pin);
        assertEquals("Your new PIN is " + account.pin, account.sms.get(account.sms.size() - 1));
    }

    @Test
    public void forgottenPasswordIsReplacedAfterThePhoneOtp() throws Exception {
        app.launch();
        app.current.findViewById(R.id.tvForgotPassword).performClick();
        app.settle();
        VerifyMobile verifyMobile = (VerifyMobile) app.current;
        verifyMobile.mobileInput.setText("9000000001");
        verifyMobile.findViewById(R.id.btnSend).performClick();
        app.settle();
        // An unregistered number is refused with a toast and no OTP is sent; the screen stays open
        // for a second try.
        assertEquals(verifyMobile.getString(R.string.no_account_registered_with_this_mobile_number), ShadowToast.getTextOfLatestToast());

        verifyMobile.mobileInput.setText("9876543210");
        // The button drops taps for a moment after one (the app's double-tap guard).
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        verifyMobile.findViewById(R.id.btnSend).performClick();
        app.waitUntil(() -> app.current instanceof VerifyOTP);
        VerifyOTP verifyOtp = (VerifyOTP) app.current;
        app.settle();
        // The code is looked up by the number in +91 form, the form the screen sends it in;
        // filling the OTP view with it is enough to move on to ForgotPassword.
        String code = PhoneAuthProvider.getLastSentCode("+919876543210");
        verifyOtp.otpView.setText(code);
        app.waitUntil(() -> app.current instanceof ForgotPassword);
        ForgotPassword forgotPassword = (ForgotPassword) app.current;
        // The verified number is carried to the password screen, which sets the password of that
        // account.
        assertEquals("9876543210", forgotPassword.mobileNumber);

        forgotPassword.newPasswordField.setText("Fresh@2024");
        forgotPassword.confirmPasswordField.setText("Fresh@2024");
        forgotPassword.setPasswordButton.performClick();
        app.waitUntil(forgotPassword::isFinishing);
        assertEquals(forgotPassword.getString(R.string.password_set_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("Fresh@2024", app.server.state.byMobile("9876543210").password);

        // A fresh launch after the change lands on the login screen, and the new password leads on
        // to the PIN screen.
        app.launch();
        assertTrue(app.current instanceof LoginActivity);
        // A wrong password makes the app log out (System.exit), so the old one is checked on the server.
        assertNotEquals("Retail@123", app.server.state.byMobile("9876543210").password);
        app.logIn("9876543210", "Fresh@2024", true);
        app.waitUntil(() -> app.current instanceof EnterPIN);
        assertEquals(EnterPIN.class, app.current.getClass());
    }
}
