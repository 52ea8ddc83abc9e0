/*
 * Drives the logged-in home screen through AppDriver and checks what it shows against the server's
 * seeded account: the balance, service tiles, news, bottom-navigation tabs, the notification badge
 * and list, push handling and the privacy page. Each test gets a new driver in setup and stops it
 * in teardown. The notification tests work through the app's "notif_pref" shared preferences: one
 * test writes stored messages there before login, and the others let the messaging service record
 * each push. Helpers find the tab fragment shown inside the nav host, set which app Android
 * reports on top, and build Firebase messages from key/value pairs.
 */
package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fennotro.HomeActivity;
import com.fennotro.NewsList;
import com.fennotro.NotificationsActivity;
import com.fennotro.WebViewActivity;
import com.fennotro.data.MyFirebaseMessagingService;
import com.fennotro.reports.WalletSummary;
import com.fennotro.ui.HomeFragment1;
import com.fennotro.ui.ProfileFragment;
import com.fennotro.ui.ReportsFragment;
import com.fennotro.ui.SettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listeners2.ApiConfig;

/** The home screen after login, against the backend stand-in's account data. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Gives access to the server's state, the current activity and its controller; replaced before
     * each test.
     */
    private AppDriver app;

    /**
     * Each test starts from a new driver and a location fix, before any login.
     */
    @Before
    public void startServerWithALocationFix() throws Exception {
        app = new AppDriver();
        AppDriver.giveLocationFix();
    }

    /**
     * Runs after every test, including failed ones, so each server is stopped.
     */
    @After
    public void stopServer() {
        app.stop();
    }

    /**
     * Home tabs are children of the NavHostFragment, so the visible tab is the host's child
     * manager's primary navigation fragment, not a fragment in the activity's own manager.
     */
    private Fragment shownTab(HomeActivity home) {
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void homeTabShowsTheAccountsBalanceServicesAndNews() throws Exception {
        HomeActivity home = app.logInToHome();
        // Lets the tab's loads finish before its views are read.
        app.settle();
        HomeFragment1 tab = (HomeFragment1) shownTab(home);
        BackendStateView account = new BackendStateView(app);
        // Expected text is the rupee string, a space and the wallet at two decimals, e.g. a wallet
        // of 1500 reads "1500.00"; setScale(2) throws ArithmeticException if the wallet has more
        // than two non-zero decimals.
        assertEquals(home.getString(R.string.rupee) + " " + account.wallet().setScale(2).toPlainString(), tab.tvBalance.getText().toString());

        // One tile per active service that the account shows on home (type "1").
        List<String> expected = new ArrayList<>();
        // Builds the expected ids in the server's order; since lists are compared, tiles must come
        // in that same order, leaving out disabled services and any whose "extra" is not "1".
        JSONArray services = account.profile().getJSONArray("services");
        for (int i = 0; i < services.length(); i++) {
            JSONObject service = services.getJSONObject(i);
            if (service.getBoolean("enabled") && service.getString("extra").equals("1")) {
                expected.add(service.getString("id"));
            }
        }
        // Reads the label of every grid child, so each child must contain a tvService view.
        List<String> tiles = new ArrayList<>();
        GridLayout grid = tab.glServices;
        for (int i = 0; i < grid.getChildCount(); i++) {
            tiles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvService)).getText().toString());
        }
        assertEquals(expected, tiles);
        // Only the first news item is checked, and by containment, since the ticker may hold more
        // text than one item.
        assertTrue(tab.tvNews.getText().toString().contains(account.profile().getJSONArray("news").getString(0)));
    }

    @Test
    public void walletShortcutShowsTheServersWalletBalance() throws Exception {
        HomeActivity home = app.logInToHome();
        // Waits for home to finish loading so the wallet shortcut's click handler is in place.
        app.settle();
        ((HomeFragment1) shownTab(home)).llWalletSummary.performClick();
        // Waits until the driver's current activity is the wallet summary the click opened.
        app.waitUntil(() -> app.current instanceof WalletSummary);
        BigDecimal wallet = app.server.state.byMobile("9876543210").wallet;
        // The summary shows the wallet at its own scale, with no setScale, unlike the home tab.
        assertEquals("\u20b9 " + wallet.toPlainString(), ((WalletSummary) app.current).tvWalletBalance.getText().toString());
    }

    @Test
    public void bottomNavigationTabsOpenTheirFragments() throws Exception {
        HomeActivity home = app.logInToHome();
        BottomNavigationView nav = home.findViewById(R.id.custom_nav_view);
        // Parallel arrays: tab i must show fragment i. Home comes last, so the loop also checks
        // that returning to home works after the other tabs.
        int[] tabs = {R.id.navigation_profile, R.id.navigation_reports, R.id.navigation_settings, R.id.navigation_home1};
        Class<?>[] fragments = {ProfileFragment.class, ReportsFragment.class, SettingsFragment.class, HomeFragment1.class};
        for (int i = 0; i < tabs.length; i++) {
            // Selecting the item runs the navigation listener as a tap would; settling lets the
            // fragment transaction finish before shownTab reads it.
            nav.setSelectedItemId(tabs[i]);
            app.settle();
            assertEquals(fragments[i], shownTab(home).getClass());
        }
    }

    @Test
    public void badgeCountsUnreadMessagesAndTheListShowsThem() throws Exception {
        // Three stored messages, one read and two unread, written before login so home reads them
        // at start.
        JSONArray stored = new JSONArray();
        String[][] messages = {{"RECHARGE SUCCESS", "Recharge of 199 done", "true"},
                {"OFFER", "Double commission today", "false"}, {"NOTICE", "Server upkeep at night", "false"}};
        for (int i = 0; i < messages.length; i++) {
            // Each entry carries the stored fields; the date's minutes come from the index, so i =
            // 0, 1, 2 give 10:00, 10:01 and 10:02.
            stored.put(new JSONObject().put("id", i + 1).put("notif_title", messages[i][0]).put("notif_body", messages[i][1])
                    .put("notif_date", "17/12/2026 10:0" + i + ":00 AM").put("is_read", Boolean.parseBoolean(messages[i][2]))
                    .put("image_url", "").put("is_cashback_shown", false));
        }
        // commit() writes before returning, so the value is in place before the app reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("notif_pref", Context.MODE_PRIVATE)
                .edit().putString("notif", stored.toString()).commit();

        HomeActivity home = app.logInToHome();
        app.settle();
        // Two of the stored messages have is_read false, so the badge reads "2".
        assertEquals("2", home.notificationBadge.getText().toString());

        ((android.view.View) home.notificationBadge.getParent()).performClick();
        app.waitUntil(() -> app.current instanceof NotificationsActivity);
        NotificationsActivity list = (NotificationsActivity) app.current;
        ListView rows = list.notificationsListView;
        // All three stored messages are listed, read or not.
        assertEquals(3, rows.getAdapter().getCount());
        // Newest first: the last stored message is the first row.
        for (int i = 0; i < messages.length; i++) {
            // Each row is built fresh with no view to reuse; row i shows message length-1-i, so
            // row 0 shows the third stored body.
            TextView body = rows.getAdapter().getView(i, null, rows).findViewById(R.id.tvNotificationBody);
            assertEquals(messages[messages.length - 1 - i][1], body.getText().toString());
        }
        // Opening the list marks every message read.
        assertTrue(list.getSharedPreferences("notif_pref", Context.MODE_PRIVATE).getString("notif", "").indexOf("\"is_read\":false") < 0);
    }

    /** Tells Android's task list which app is on top, as the system does when a screen comes up or goes away. */
    private static void topAppIs(String packageName) {
        // Replaces the whole task list with one task, so each call overrides the last; only the
        // package is taken from the argument.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    /** A push message as Firebase hands it to the app's messaging service: data keys and the time it was sent. */
    private static void push(MyFirebaseMessagingService service, long sent, String... keysAndValues) {
        // Arguments are read in key/value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        Bundle extras = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Firebase's RemoteMessage reads the send time from this key.
        extras.putString("google.sent_time", String.valueOf(sent));
        // Calls the handler directly on the test thread, with no delivery through Firebase.
        service.onMessageReceived(new RemoteMessage(extras));
    }

    @Test
    public void pushMessagesShowAsPopupOrNotificationAndAreListed() throws Exception {
        HomeActivity home = app.logInToHome();
        // setupService creates the service and runs its onCreate.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // The app is on screen: a recharge status comes up as a popup over home.
        topAppIs(home.getPackageName());
        // A recharge message has operator, number and amount keys and no body; the popup builds
        // its text from them.
        push(service, 1_700_000_000_000L, "title", "RECHARGE SUCCESS", "operator", "Airtel", "number", "9812345678", "amount", "199");
        app.settle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        List<String> shown = AppDriver.texts(popup.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("RECHARGE SUCCESS"));
        // One line per field, each a localized label, ": " and the value, joined by newlines; the
        // amount gets the rupee string and a space before it.
        String recharge = home.getString(R.string.operator) + ": Airtel\n" + home.getString(R.string.number) + ": 9812345678\n"
                + home.getString(R.string.amount) + ": " + home.getString(R.string.rupee) + " 199";
        assertTrue(shown.toString(), shown.contains(recharge));
        // Closes the popup before the notification phase.
        popup.dismiss();

        // Another app is on top: the message becomes a system notification.
        topAppIs("com.android.launcher");
        // Sent one minute after the recharge message, so it is the newer of the two.
        push(service, 1_700_000_060_000L, "title", "OFFER", "body", "Double commission today");
        app.settle();
        List<Notification> posted = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification: the earlier message went to the popup, not to the notification
        // manager.
        assertEquals(1, posted.size());
        assertEquals("OFFER", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Double commission today", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Both are kept: a tap on the notification starts the app, and after the PIN the
        // notifications screen lists them newest first.
        app.open(shadowOf(posted.get(0).contentIntent).getSavedIntent());
        // Opening from the notification passes through the PIN screen before the list.
        app.enterPin("2468");
        app.waitUntil(() -> app.current instanceof NotificationsActivity);
        ListView rows = ((NotificationsActivity) app.current).notificationsListView;
        // Both messages are kept, the popup one as well as the notification one.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Double commission today",
                ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvNotificationBody)).getText().toString());
        // The list shows the text as HTML, so its line breaks read as spaces.
        assertEquals(recharge.replace("\n", " "),
                ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tvNotificationBody)).getText().toString());
    }

    @Test
    public void onlyTheLastTenMessagesAreKept() throws Exception {
        // Logs in so that home and its badge are on screen before the pushes arrive.
        HomeActivity home = app.logInToHome();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // With another app on top, each push becomes a notification instead of a popup.
        topAppIs("com.android.launcher");
        for (int i = 1; i <= 11; i++) {
            // Eleven messages one minute apart: i = 1 is sent at 1,700,000,060,000 ms and i = 11
            // at 1,700,000,660,000 ms.
            push(service, 1_700_000_000_000L + i * 60_000L, "title", "NOTICE", "body", "Message " + i);
        }
        app.settle();
        ((View) home.notificationBadge.getParent()).performClick();
        app.waitUntil(() -> app.current instanceof NotificationsActivity);
        ListView rows = ((NotificationsActivity) app.current).notificationsListView;
        // Ten rows from eleven pushes: the newest, "Message 11", is first and "Message 2" last, so
        // only the oldest, "Message 1", was dropped.
        assertEquals(10, rows.getAdapter().getCount());
        assertEquals("Message 11", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvNotificationBody)).getText().toString());
        assertEquals("Message 2", ((TextView) rows.getAdapter().getView(9, null, rows).findViewById(R.id.tvNotificationBody)).getText().toString());
    }

    @Test
    public void newsTickerOpensTheNewsList() throws Exception {
        // Clicking the ticker below opens the news list.
        HomeActivity home = app.logInToHome();
        ((HomeFragment1) shownTab(home)).tvNews.performClick();
        app.waitUntil(() -> app.current instanceof NewsList);
        ListView news = ((NewsList) app.current).newsListView;
        // Rows must match the server's news array in count and order.
        JSONArray expected = app.server.state.byMobile("9876543210").profile.getJSONArray("news");
        assertEquals(expected.length(), news.getAdapter().getCount());
        for (int i = 0; i < expected.length(); i++) {
            assertEquals(expected.getString(i), ((TextView) news.getAdapter().getView(i, null, news).findViewById(R.id.tvNews)).getText().toString());
        }
    }

    @Test
    public void privacyPolicyRowOpensThePageWithItsTitle() throws Exception {
        HomeActivity home = app.logInToHome();
        ((BottomNavigationView) home.findViewById(R.id.custom_nav_view)).setSelectedItemId(R.id.navigation_settings);
        app.settle();
        SettingsFragment settings = (SettingsFragment) shownTab(home);
        // Scans every settings row and clicks the one whose label equals the privacy policy
        // string; if none matches, nothing opens and the wait below cannot succeed.
        for (int i = 0; i < settings.settingsLayout.getChildCount(); i++) {
            View row = settings.settingsLayout.getChildAt(i);
            if (((TextView) row.findViewById(R.id.textView)).getText().toString().equals(home.getString(R.string.privacy_policy))) {
                row.performClick();
            }
        }
        app.waitUntil(() -> app.current instanceof WebViewActivity);
        WebViewActivity page = (WebViewActivity) app.current;
        // The page loads the server's base URL with "privacy-policy" appended.
        assertEquals(ApiConfig.BASE_URL + "privacy-policy", shadowOf(page.webView).getLastLoadedUrl());
        // The page's title is the same string as the row's label.
        assertEquals(home.getString(R.string.privacy_policy), page.getSupportActionBar().getTitle().toString());
    }

    /** The seeded account as the server holds it. */
    private static final class BackendStateView {
        /**
         * Holds the account object itself, so wallet() and profile() read its fields at the moment
         * they are called.
         */
        private final backend.BackendState.Account account;

        BackendStateView(AppDriver app) {
            // Every HomeTest check uses this mobile number's account.
            account = app.server.state.byMobile("9876543210");
        }

        BigDecimal wallet() {
            return account.wallet;
        }

        JSONObject profile() {
            return account.profile;
        }
    }
}
