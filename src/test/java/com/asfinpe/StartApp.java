package com.asfinpe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the backend stand-in, opens the launcher activity from the
 * manifest as a phone would, prints the texts of the screen it comes to and saves a screenshot
 * of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        try {
            app.launch();
            System.out.println("Screen: " + app.current.getClass().getName());
            for (String text : app.visibleTexts()) {
                System.out.println("  " + text);
            }
            System.out.println("Screenshot: " + app.screenshot("start").getAbsolutePath());
        } finally {
            app.stop();
        }
    }
}
