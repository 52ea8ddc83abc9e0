/*
 * Checks where a launch through AppDriver leads, depending on the saved login: with none it opens
 * the login screen, with valid saved credentials it logs in by itself and goes to the PIN screen
 * and then home, and with credentials the server rejects it returns to login. Each test gets a new
 * driver in setup and stops it in teardown.
 */
package com.asfinpe;

import static org.junit.Assert.assertEquals;

import com.fennotro.EnterPIN;
import com.fennotro.HomeActivity;
import com.fennotro.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.misc.AppUtils;
import backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private AppDriver app;

    @Before
    public void startServer() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void launcherWithoutSavedLoginOpensTheLoginScreen() throws Exception {
        app.launch();
        assertEquals(LoginActivity.class, app.current.getClass());
    }

    @Test
    public void savedLoginLogsInByItselfAndTheAppReportsGoingAwayAndBack() throws Exception {
        AppUtils.saveLoginCredentials(RuntimeEnvironment.getApplication(), "9876543210", "Retail@123");
        app.launch();
        app.waitUntil(() -> app.current instanceof EnterPIN);
        assertEquals(EnterPIN.class, app.current.getClass());

        EnterPIN pin = (EnterPIN) app.current;
        pin.pinView.setText("2468");
        app.waitUntil(() -> app.current instanceof HomeActivity);
        assertEquals(HomeActivity.class, app.current.getClass());

        BackendState.Account account = app.server.state.byMobile("9876543210");
        // Pausing and stopping, then restarting and resuming, makes the app report "background"
        // and then "foreground"; each wait checks the event count, so the list is compared only
        // after both events have arrived.
        app.controller.pause().stop();
        app.waitUntil(() -> !account.appEvents.isEmpty());
        app.controller.restart().resume();
        app.waitUntil(() -> account.appEvents.size() > 1);
        assertEquals(Arrays.asList("background", "foreground"), account.appEvents);
    }

    @Test
    public void savedLoginWithAChangedPasswordGoesBackToTheLoginScreen() throws Exception {
        // Saved credentials that fail at the server must lead back to the login screen.
        AppUtils.saveLoginCredentials(RuntimeEnvironment.getApplication(), "9000000001", "Retail@123");
        app.launch();
        app.waitUntil(() -> app.current instanceof LoginActivity);
        assertEquals(LoginActivity.class, app.current.getClass());
    }
}
