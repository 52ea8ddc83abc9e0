package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.fennotro.HomeActivity;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** The home screen's toolbar menus (WhatsApp support, refer and earn) and its in-app update check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeMenuTest.PlayStore.class, instrumentedPackages = "com.google.android.play.core.appupdate")
public class HomeMenuTest {

    /**
     * The Play Store app, as the in-app update library reaches it: the library's own fake store
     * (FakeAppUpdateManager), which by default has no update for the app.
     */
    @Implements(AppUpdateManagerFactory.class)
    public static class PlayStore {
        static FakeAppUpdateManager store;

        @Implementation
        protected static AppUpdateManager create(Context context) {
            if (store == null) {
                store = new FakeAppUpdateManager(context);
            }
            return store;
        }
    }

    private AppDriver app;

    @Before
    public void startServerWithALocationFix() throws Exception {
        PlayStore.store = null;
        // On a phone the app's external pictures folder lies inside external storage, which the
        // app's file provider shares; Robolectric keeps the two apart unless told. The provider
        // keeps its folders from its first start in this process, so they are read afresh.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getApplication()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        app = new AppDriver();
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    private void tapMenu(HomeActivity home, int id) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(id).getActionView().performClick();
    }

    /** The next intent the app sends to another app (it leaves the app, so AppDriver does not follow it). */
    private Intent nextIntentSent() throws Exception {
        for (int round = 0; round < 200; round++) {
            // Image loading hands its result on after a short delay, so the clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (sent != null) {
                return sent;
            }
            Thread.sleep(40);
        }
        return null;
    }

    @Test
    public void whatsappSupportOpensTheServersNumberAndNoUpdateIsOffered() throws Exception {
        HomeActivity home = app.logInToHome();
        assertSame(PlayStore.store, home.appUpdateManager);
        assertFalse(PlayStore.store.isConfirmationDialogVisible());
        assertFalse(PlayStore.store.isImmediateFlowVisible());
        assertFalse(home.isFinishing());

        tapMenu(home, R.id.miWhatsappSupport);
        Intent chooser = nextIntentSent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String number = app.server.state.seed("home").getString("whatsapp_support");
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=91" + number), view.getData());
    }

    @Test
    public void referAndEarnSharesTheReferralLinkWithTheImage() throws Exception {
        HomeActivity home = app.logInToHome();
        assertTrue(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.miShare).isVisible());

        tapMenu(home, R.id.miShare);
        Intent chooser = nextIntentSent();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        JSONObject refer = app.server.state.seed("home").getJSONObject("refer");
        assertTrue(text, text.startsWith(refer.getString("refer_message") + "\n\nREFERRAL CODE: RT1001\n\n"));
        Uri link = Uri.parse(text.substring(text.lastIndexOf('\n') + 1));
        Uri deepLink = Uri.parse(link.getQueryParameter("link"));
        assertEquals("RT1001", deepLink.getQueryParameter("referrer"));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
