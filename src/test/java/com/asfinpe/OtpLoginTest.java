/*
 * Logs seeded accounts in through AppDriver and checks that a login which needs a one-time code
 * accepts only the code actually sent. The SMS code is read back from PhoneAuthProvider, and the
 * e-mail code from the server's EmailOutbox. Each test first enters a code changed by otherCode
 * and expects an error, the code screen still current and no username saved in login_pref. It then
 * enters the real code and expects EnterPIN and a stored username.
 */
package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fennotro.EnterPIN;
import com.fennotro.VerifyLoginEmailOTP;
import com.fennotro.VerifyLoginOTP;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendState;
import backend.EmailOutbox;

/** Logins that the server asks to confirm with a one-time code, by SMS or by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest {

    private AppDriver app;

    @Before
    public void startServerWithALocationFix() throws Exception {
        // Reset before each test, so a phone code recorded earlier cannot be read back here.
        PhoneAuthProvider.reset();
        app = new AppDriver();
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    private void logIn(String mobile, String password) throws Exception {
        // Starts the app from its launcher screen, then logs in with the given credentials.
        app.launch();
        app.logIn(mobile, password, true);
    }

    private static String otherCode(String code) {
        // Adds one to the sixth digit, wrapping 9 to 0: "482917" becomes "482918" and "482919"
        // becomes "482910". It needs at least six characters with a digit at index 5, and it drops
        // any characters after the sixth.
        return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
    }

    private String storedLogin() {
        // A null default means no username has been saved under login_pref.
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_pref", Context.MODE_PRIVATE)
                .getString("username", null);
    }

    @Test
    public void smsOtpLoginTakesOnlyTheSentCode() throws Exception {
        // The seeded retailer 1002 confirms its logins by SMS.
        logIn("9123456780", "Shop@456");
        app.waitUntil(() -> app.current instanceof VerifyLoginOTP);
        VerifyLoginOTP verify = (VerifyLoginOTP) app.current;
        // Settling lets the SMS code be sent before it is read back.
        app.settle();
        String code = PhoneAuthProvider.getLastSentCode("+919123456780");
        assertNotNull(code);

        verify.otpView.setText(otherCode(code));
        app.settle();
        assertEquals(verify.getString(R.string.invalid_code), ShadowToast.getTextOfLatestToast());
        assertTrue(app.current instanceof VerifyLoginOTP);
        assertNull(storedLogin());

        verify.otpView.setText(code);
        app.waitUntil(() -> app.current instanceof EnterPIN);
        assertEquals(EnterPIN.class, app.current.getClass());
        assertNotNull(storedLogin());
    }

    @Test
    public void emailOtpLoginTakesOnlyTheMailedCode() throws Exception {
        // The seeded member 3002 confirms its logins by e-mail.
        BackendState.Account account = app.server.state.byMobile("9834567012");
        logIn("9834567012", "Shop@3002");
        app.waitUntil(() -> app.current instanceof VerifyLoginEmailOTP);
        VerifyLoginEmailOTP verify = (VerifyLoginEmailOTP) app.current;
        // Waits until the outbox holds a code for the account's address, since the screen can show
        // before the code has been mailed.
        app.waitUntil(() -> EmailOutbox.of(app.server.state).lastCode(account.email) != null);
        String code = EmailOutbox.of(app.server.state).lastCode(account.email);
        assertNotNull(code);

        verify.otpView.setText(otherCode(code));
        app.settle();
        // A wrong e-mail code is reported as an error on the code field, whereas a wrong SMS code
        // gives a toast.
        assertEquals(verify.getString(R.string.please_enter_valid_otp), verify.otpView.getError().toString());
        assertTrue(app.current instanceof VerifyLoginEmailOTP);
        assertNull(storedLogin());

        verify.otpView.setText(code);
        app.waitUntil(() -> app.current instanceof EnterPIN);
        assertEquals(EnterPIN.class, app.current.getClass());
        assertNotNull(storedLogin());
    }
}
