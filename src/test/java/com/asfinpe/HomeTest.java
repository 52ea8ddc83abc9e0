package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fennotro.HomeActivity;
import com.fennotro.NotificationsActivity;
import com.fennotro.reports.WalletSummary;
import com.fennotro.ui.HomeFragment1;
import com.fennotro.ui.ProfileFragment;
import com.fennotro.ui.ReportsFragment;
import com.fennotro.ui.SettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** The home screen after login, against the backend stand-in's account data. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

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

    private Fragment shownTab(HomeActivity home) {
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void homeTabShowsTheAccountsBalanceServicesAndNews() throws Exception {
        HomeActivity home = app.logInToHome();
        app.settle();
        HomeFragment1 tab = (HomeFragment1) shownTab(home);
        BackendStateView account = new BackendStateView(app);
        assertEquals(home.getString(R.string.rupee) + " " + account.wallet().setScale(2).toPlainString(), tab.tvBalance.getText().toString());

        // One tile per active service that the account shows on home (type "1").
        List<String> expected = new ArrayList<>();
        JSONArray services = account.profile().getJSONArray("services");
        for (int i = 0; i < services.length(); i++) {
            JSONObject service = services.getJSONObject(i);
            if (service.getBoolean("enabled") && service.getString("extra").equals("1")) {
                expected.add(service.getString("id"));
            }
        }
        List<String> tiles = new ArrayList<>();
        GridLayout grid = tab.glServices;
        for (int i = 0; i < grid.getChildCount(); i++) {
            tiles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvService)).getText().toString());
        }
        assertEquals(expected, tiles);
        assertTrue(tab.tvNews.getText().toString().contains(account.profile().getJSONArray("news").getString(0)));
    }

    @Test
    public void walletShortcutShowsTheServersWalletBalance() throws Exception {
        HomeActivity home = app.logInToHome();
        app.settle();
        ((HomeFragment1) shownTab(home)).llWalletSummary.performClick();
        app.waitUntil(() -> app.current instanceof WalletSummary);
        BigDecimal wallet = app.server.state.byMobile("9876543210").wallet;
        assertEquals("\u20b9 " + wallet.toPlainString(), ((WalletSummary) app.current).tvWalletBalance.getText().toString());
    }

    @Test
    public void bottomNavigationTabsOpenTheirFragments() throws Exception {
        HomeActivity home = app.logInToHome();
        BottomNavigationView nav = home.findViewById(R.id.custom_nav_view);
        int[] tabs = {R.id.navigation_profile, R.id.navigation_reports, R.id.navigation_settings, R.id.navigation_home1};
        Class<?>[] fragments = {ProfileFragment.class, ReportsFragment.class, SettingsFragment.class, HomeFragment1.class};
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            app.settle();
            assertEquals(fragments[i], shownTab(home).getClass());
        }
    }

    @Test
    public void badgeCountsUnreadMessagesAndTheListShowsThem() throws Exception {
        JSONArray stored = new JSONArray();
        String[][] messages = {{"RECHARGE SUCCESS", "Recharge of 199 done", "true"},
                {"OFFER", "Double commission today", "false"}, {"NOTICE", "Server upkeep at night", "false"}};
        for (int i = 0; i < messages.length; i++) {
            stored.put(new JSONObject().put("id", i + 1).put("notif_title", messages[i][0]).put("notif_body", messages[i][1])
                    .put("notif_date", "17/12/2026 10:0" + i + ":00 AM").put("is_read", Boolean.parseBoolean(messages[i][2]))
                    .put("image_url", "").put("is_cashback_shown", false));
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("notif_pref", Context.MODE_PRIVATE)
                .edit().putString("notif", stored.toString()).commit();

        HomeActivity home = app.logInToHome();
        app.settle();
        assertEquals("2", home.notificationBadge.getText().toString());

        ((android.view.View) home.notificationBadge.getParent()).performClick();
        app.waitUntil(() -> app.current instanceof NotificationsActivity);
        NotificationsActivity list = (NotificationsActivity) app.current;
        ListView rows = list.notificationsListView;
        assertEquals(3, rows.getAdapter().getCount());
        // Newest first: the last stored message is the first row.
        for (int i = 0; i < messages.length; i++) {
            TextView body = rows.getAdapter().getView(i, null, rows).findViewById(R.id.tvNotificationBody);
            assertEquals(messages[messages.length - 1 - i][1], body.getText().toString());
        }
        // Opening the list marks every message read.
        assertTrue(list.getSharedPreferences("notif_pref", Context.MODE_PRIVATE).getString("notif", "").indexOf("\"is_read\":false") < 0);
    }

    /** The seeded account as the server holds it. */
    private static final class BackendStateView {
        private final backend.BackendState.Account account;

        BackendStateView(AppDriver app) {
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
