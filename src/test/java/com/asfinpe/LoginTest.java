package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennotro.EnterPIN;
import com.fennotro.HomeActivity;
import com.fennotro.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.misc.AppUtils;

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
        assertEquals("9876543210", AppUtils.decrypt(app.current.getSharedPreferences("login_pref", 0).getString("username", "")));
        assertEquals("RT1001", AppUtils.session.userCode);

        EnterPIN pin = (EnterPIN) app.current;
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
        app.catchExit();
        SecurityException exit = null;
        try {
            app.logIn("9876543210", "Wrong@1234", true);
        } catch (SecurityException e) {
            exit = e;
        }
        assertEquals("System.exit(0)", exit.getMessage());
        assertEquals(app.current.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
        assertTrue(app.current.getSharedPreferences("login_pref", 0).getAll().isEmpty());
    }

    @Test
    public void unknownNumberShowsTheServersAnswer() throws Exception {
        app.launch();
        app.logIn("9000000001", "Retail@123", true);
        assertEquals(app.current.getString(R.string.mobile_number_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(app.current instanceof LoginActivity);
    }
}
