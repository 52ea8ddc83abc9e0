package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fennotro.EnterPIN;
import com.fennotro.LoginActivity;
import com.fennotro.VerifyLoginEmailOTP;
import com.fennotro.VerifyLoginOTP;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendState;
import backend.EmailOutbox;

/** Logins that the server asks to confirm with a one-time code, by SMS or by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest {

    private AppDriver app;

    @Before
    public void startServerWithALocationFix() throws Exception {
        PhoneAuthProvider.reset();
        app = new AppDriver();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.07);
        fix.setLongitude(72.87);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    @After
    public void stopServer() {
        app.stop();
    }

    private void logIn(String mobile, String password) throws Exception {
        app.launch();
        LoginActivity login = (LoginActivity) app.current;
        ((EditText) login.findViewById(R.id.txtLoginID)).setText(mobile);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbTerms)).setChecked(true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        login.findViewById(R.id.btnLogin).performClick();
        app.settle();
    }

    private static String otherCode(String code) {
        return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
    }

    private String storedLogin() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_pref", Context.MODE_PRIVATE)
                .getString("username", null);
    }

    @Test
    public void smsOtpLoginTakesOnlyTheSentCode() throws Exception {
        BackendState.Account account = app.server.state.byMobile("9876543210");
        account.profile.put("login_otp", "1");
        logIn("9876543210", "Retail@123");
        app.waitUntil(() -> app.current instanceof VerifyLoginOTP);
        VerifyLoginOTP verify = (VerifyLoginOTP) app.current;
        app.settle();
        String code = PhoneAuthProvider.getLastSentCode("+919876543210");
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
        BackendState.Account account = app.server.state.byMobile("9876543210");
        account.profile.put("login_otp", "1").put("otp_type", "2");
        logIn("9876543210", "Retail@123");
        app.waitUntil(() -> app.current instanceof VerifyLoginEmailOTP);
        VerifyLoginEmailOTP verify = (VerifyLoginEmailOTP) app.current;
        app.waitUntil(() -> EmailOutbox.of(app.server.state).lastCode(account.email) != null);
        String code = EmailOutbox.of(app.server.state).lastCode(account.email);
        assertNotNull(code);

        verify.otpView.setText(otherCode(code));
        app.settle();
        assertEquals(verify.getString(R.string.please_enter_valid_otp), verify.otpView.getError().toString());
        assertTrue(app.current instanceof VerifyLoginEmailOTP);
        assertNull(storedLogin());

        verify.otpView.setText(code);
        app.waitUntil(() -> app.current instanceof EnterPIN);
        assertEquals(EnterPIN.class, app.current.getClass());
        assertNotNull(storedLogin());
    }
}
