package com.asfinpe;

import static org.junit.Assert.assertEquals;

import com.fennotro.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
