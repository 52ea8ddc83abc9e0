/*
 * Robolectric tests for the reports screens: they seed the ledger on the server's accounts, open a
 * report from the reports tab and compare its figures with sums worked from the seeded entries.
 * The seed helper posts entries oldest first, while most lists show the newest first, so row 0 is
 * the last entry posted. openReport finds a grid cell by its label, and tapRow goes through the
 * list's item listener or else the row's own click listener. Several tests also make a recharge
 * through the app, or log in as a distributor, to check the reports that cover members.
 */
package com.asfinpe;

import static com.asfinpe.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.fennotro.HomeActivity;
import com.fennotro.home.MobilePrepaid;
import com.fennotro.home.MobilePrepaidConfirm;
import com.fennotro.reports.MemberCreditDebit;
import com.fennotro.reports.MemberProfitReport;
import com.fennotro.reports.MemberReport;
import com.fennotro.reports.MemberTransactionHistory;
import com.fennotro.reports.MemberTransactionHistoryDetails;
import com.fennotro.reports.MyEarning;
import com.fennotro.reports.MyEarningDetails;
import com.fennotro.reports.QRCollectionReport;
import com.fennotro.reports.RechargeReport;
import com.fennotro.reports.TodaysSale;
import com.fennotro.reports.TodaysSalesReport;
import com.fennotro.reports.TransactionHistory;
import com.fennotro.reports.TransactionHistoryDetails;
import com.fennotro.reports.TransactionReport;
import com.fennotro.reports.WalletTopup;
import com.fennotro.reports.WalletSummary;
import com.fennotro.ui.HomeFragment1;
import com.fennotro.ui.ReportsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.List;

import backend.BackendState;

/** The reports, opened from the reports tab, showing what the backend stand-in computed. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * Owns the server and the activity being driven, rebuilt for every test.
     */
    private AppDriver app;
    /**
     * The seeded account whose ledger the reports read, held directly so tests can post entries
     * and check the wallet.
     */
    private BackendState.Account account;

    @Before
    public void startServerWithALocationFix() throws Exception {
        app = new AppDriver();
        account = app.server.state.byMobile("9876543210");
        // Logging in needs a location fix before any test opens home.
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** Two recharges, each with its commission, and a failed one, posted to the ledger. */
    private void recharges() throws Exception {
        // post returns the entry's JSON object, so the commission can be added to the recorded
        // entry.
        account.post("Prepaid", "9123456780", "Airtel", new BigDecimal("199"), "success").put("commission", "5.97");
        account.post("Prepaid", "9123456781", "Jio", new BigDecimal("149"), "success").put("commission", "4.47");
        // A failed entry, excluded from the sales and earnings totals below.
        account.post("Prepaid", "9123456780", "Airtel", new BigDecimal("99"), "failed");
    }

    /** Logs in, opens the reports tab and taps the report with the given label. */
    private void openReport(int label) throws Exception {
        // Logs in with the seeded account, then opens the report on the resulting home screen.
        openReport(app.logInToHome(), label);
    }

    /** Opens the home screen's reports tab and taps the report with the given label. */
    private void openReport(HomeActivity home, int label) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.custom_nav_view)).setSelectedItemId(R.id.navigation_reports);
        app.settle();
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ReportsFragment reports = (ReportsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Looks up the grid position whose row shows the label's text, then taps that position.
        tapRow(reports.gridView, rowWithText(reports.gridView, home.getString(label)));
    }

    private int rowWithText(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds each row fresh and returns the first position showing the text.
            if (texts(adapter.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps a row: through the list's item listener, or the row's own where the adapter sets one. */
    private void tapRow(AdapterView<?> list, int position) throws Exception {
        View row = list.getAdapter().getView(position, null, list);
        // performItemClick returns false when the list has no item listener, and only then is the
        // row's own listener used.
        if (!list.performItemClick(row, position, position)) {
            row.performClick();
        }
        // Lets whatever the tap started come up before the caller reads app.current.
        app.settle();
    }

    @Test
    public void rechargeReportCountsTodaysSalesAndSplitsThemPerOperator() throws Exception {
        recharges();
        openReport(R.string.recharge_report);
        RechargeReport report = (RechargeReport) app.current;
        // Today's amount is 199 + 149 = 348, and the failed 99 adds nothing.
        assertEquals("348", report.tvTodaysRechargeAmount.getText().toString());
        // Two successful recharges today and none yesterday.
        assertEquals("2", report.tvTodaysTotalRecharge.getText().toString());
        assertEquals("0", report.tvYesterdaysTotalRecharge.getText().toString());
        // Commission is 5.97 + 4.47 = 10.44.
        assertEquals("10.44", report.tvCommissionEarned.getText().toString());
        assertEquals(List.of(), app.viewNames());

        // Tapping today's amount opens the sales list for today.
        report.tvTodaysRechargeAmount.performClick();
        app.settle();
        TodaysSale sale = (TodaysSale) app.current;
        // Only the two successful sales are listed, with the 199 sale at position 0.
        assertEquals(2, sale.salesList.getAdapter().getCount());
        assertTrue(texts(sale.salesList.getAdapter().getView(0, null, sale.salesList)).contains("199.00"));
    }

    @Test
    public void salesReportSumsTheDayAndRefusesARangeThatEndsBeforeItStarts() throws Exception {
        recharges();
        openReport(R.string.todays_sales_report);
        TodaysSalesReport report = (TodaysSalesReport) app.current;
        List<String> cells = texts(report.gridLayout);
        // The day's figures start at 5000.00, spend 348.00 on the two successful sales and close
        // at 4652.00.
        assertTrue(cells.toString(), cells.contains("5000.00"));
        assertTrue(cells.toString(), cells.contains("4652.00"));
        assertTrue(cells.toString(), cells.contains("348.00"));

        // A range whose end comes before its start is sent as typed, and the report shows the
        // failed-to-get-data toast.
        report.fromDate.setText("02/01/2026");
        report.toDate.setText("01/01/2026");
        report.searchButton.performClick();
        app.settle();
        assertEquals(report.getString(R.string.failed_to_get_data), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transactionHistoryListsRechargesAndOpensTheirDetails() throws Exception {
        recharges();
        openReport(R.string.transaction_history);
        TransactionHistory history = (TransactionHistory) app.current;
        // All three entries are listed, including the failed one.
        assertEquals(3, history.listView.getAdapter().getCount());
        // Newest first: the failed recharge shows as failed.
        tapRow(history.listView, 0);
        TransactionHistoryDetails details = (TransactionHistoryDetails) app.current;
        assertEquals(details.getString(R.string.failed), details.txtStatus.getText().toString());
        assertEquals(List.of(), app.viewNames());
        // Row 0 is the last entry posted, so it matches ledger index 2.
        assertEquals(account.transactions.get(2).getString("id"), details.transaction.transactionId);

        // The details screen is finished and history reopened from its own intent, so the search
        // runs on a fresh screen.
        app.current.finish();
        app.open(history.getIntent());
        history = (TransactionHistory) app.current;
        history.numberInput.setText("9123456781");
        // Searching by a single number leaves only the 149 recharge.
        history.onSearchClick(history.searchButton);
        app.settle();
        assertEquals(1, history.listView.getAdapter().getCount());
    }

    @Test
    public void walletSummaryShowsDebitsWithTheBalanceAndAnEmptyRangeShowsNothing() throws Exception {
        recharges();
        openReport(R.string.wallet_summary);
        WalletSummary summary = (WalletSummary) app.current;
        // The balance shown is after both successful debits: 5000 − 199 − 149 = 4652.00.
        assertEquals("\u20b9 4652.00", summary.tvWalletBalance.getText().toString());
        assertEquals(3, summary.lvWalletSummary.getAdapter().getCount());
        // Row 1 is the second-newest entry, the 149 debit, shown with the Dr suffix.
        tapRow(summary.lvWalletSummary, 1);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("\u20b9 149.00 Dr"));

        app.current.finish();
        app.open(new Intent(RuntimeEnvironment.getApplication(), TransactionReport.class));
        TransactionReport ledger = (TransactionReport) app.current;
        assertEquals(3, ledger.lvReport.getAdapter().getCount());
        // Expects viewNames to report nothing for the first ledger row.
        assertEquals(List.of(), AppDriver.viewNames(ledger.lvReport.getAdapter().getView(0, null, ledger.lvReport)));
        ledger.txtFromDate.setText("01/01/2020");
        ledger.txtToDate.setText("31/01/2020");
        // A range with no entries empties the list and shows the empty view.
        ledger.findViewById(R.id.btnSearch).performClick();
        app.settle();
        assertEquals(0, ledger.lvReport.getAdapter().getCount());
        assertEquals(View.VISIBLE, ledger.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void myEarningTotalsTheCommissionPerSale() throws Exception {
        recharges();
        openReport(R.string.my_earning);
        MyEarning earning = (MyEarning) app.current;
        // Only the two successful sales carry a commission, so two rows are listed, totalling
        // 10.44.
        assertEquals(2, earning.listView.getAdapter().getCount());
        assertTrue(earning.commissionTotal.getText().toString(), earning.commissionTotal.getText().toString().contains("10.44"));
        tapRow(earning.listView, 0);
        assertEquals(MyEarningDetails.class, app.current.getClass());
        // Row 0 is the newer successful sale, the 149 one, so its details show that number.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("9123456781"));
    }

    @Test
    public void qrCollectionsChartTheDaysAndPageTheList() throws Exception {
        openReport(R.string.qr_collection_report);
        QRCollectionReport report = (QRCollectionReport) app.current;
        // The first page holds 10 items, and scrolling far down loads the rest, for 12 in all.
        assertEquals(10, report.items.size());
        report.reportView.scrollBy(0, 100000);
        app.settle();
        assertEquals(12, report.items.size());
    }

    @Test
    public void aDistributorsMemberReportsShowTheMembersTransactionsAndTransfers() throws Exception {
        // Giving the account this user code lets it see the member reports.
        account.userCode = "DT1001";
        BackendState.Account member = app.server.state.byMobile("9876500002");
        member.post("Prepaid", "9123456782", "Vi", new BigDecimal("59"), "success");
        // A fund transfer posted on the member's own ledger, with a negative amount.
        member.post("Fund Transfer", member.mobile, "", new BigDecimal("-500"), "success");
        openReport(R.string.member_transaction_history);
        MemberTransactionHistory members = (MemberTransactionHistory) app.current;
        assertEquals(1, members.memberList.getAdapter().getCount());
        tapRow(members.memberList, 0);
        MemberTransactionHistoryDetails details = (MemberTransactionHistoryDetails) app.current;
        // The member's details list only the recharge, not the transfer.
        assertEquals(1, details.listView.getAdapter().getCount());
        assertTrue(texts(details.listView.getAdapter().getView(0, null, details.listView)).contains("9123456782"));

        app.open(new Intent(RuntimeEnvironment.getApplication(), MemberCreditDebit.class));
        MemberCreditDebit transfers = (MemberCreditDebit) app.current;
        assertEquals(1, transfers.listView.getAdapter().getCount());
        // The transfer appears in the credit and debit list with the member's name.
        assertTrue(texts(transfers.listView.getAdapter().getView(0, null, transfers.listView)).contains("Sita Devi"));
    }

    /** Recharges the number from the home screen's Prepaid tile, confirmed with the PIN, and comes back to home. */
    private void rechargeInTheApp(HomeActivity home, String number, String amount) throws Exception {
        // Home's controller is kept so home can be restarted after the recharge screens are torn
        // down.
        ActivityController<? extends Activity> homeScreen = app.controller;
        HomeFragment1 tab = (HomeFragment1) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        for (int i = 0; i < tab.glServices.getChildCount(); i++) {
            View tile = tab.glServices.getChildAt(i);
            // Clicks each tile labelled "Prepaid", as the recharge tests do.
            if ("Prepaid".equals(((TextView) tile.findViewById(R.id.tvService)).getText().toString())) {
                tile.performClick();
            }
        }
        app.waitUntil(() -> app.current instanceof MobilePrepaid);
        MobilePrepaid prepaid = (MobilePrepaid) app.current;
        prepaid.mobileNumberInput.setText(number);
        // The lookup must fill operator and circle before the amount and Proceed.
        app.settle();
        prepaid.amountInput.setText(amount);
        AppDriver.tap(prepaid.proceedButton);
        app.settle();
        ActivityController<? extends Activity> confirmation = app.controller;
        AppDriver.tap(((MobilePrepaidConfirm) app.current).confirmButton);
        app.settle();
        app.enterPin("2468");
        // The PIN screen hands its result back to the confirmation, which sends the recharge.
        app.returnTo(confirmation);
        // Waits only until the server has recorded an entry, so callers read the ledger right
        // after.
        app.waitUntil(() -> !account.transactions.isEmpty());
        // The form and confirmation are torn down and home restarted by hand, and app.controller
        // and app.current are pointed back at home so openReport acts on it.
        app.controller.pause().stop().destroy();
        homeScreen.restart().resume();
        app.controller = homeScreen;
        app.current = home;
    }

    @Test
    public void aRechargeMadeInTheAppIsListedWithWhatTheServerRecorded() throws Exception {
        HomeActivity home = app.logInToHome();
        rechargeInTheApp(home, "9811100000", "299");
        JSONObject recorded = account.transactions.get(0);

        // Back on home, the reports tab.
        openReport(home, R.string.transaction_history);
        TransactionHistory history = (TransactionHistory) app.current;
        assertEquals(1, history.listView.getAdapter().getCount());
        List<String> row = texts(history.listView.getAdapter().getView(0, null, history.listView));
        // The row must show the number, the amount and the id exactly as the server recorded them.
        assertTrue(row.toString(), row.contains(recorded.getString("number")));
        assertTrue(row.toString(), row.contains(recorded.getString("amount")));
        assertTrue(row.toString(), row.contains("Tx. ID " + recorded.getString("id")));
    }

    @Test
    public void aRechargeMadeInTheAppEarnsTheAccountsCommissionForTheOperator() throws Exception {
        HomeActivity home = app.logInToHome();
        rechargeInTheApp(home, "9811100000", "299");
        // Airtel at the rate of the account's package (3.5%), credited to the wallet.
        openReport(home, R.string.recharge_report);
        // 3.5% of 299 is 10.465, shown as 10.47.
        assertEquals("10.47", ((RechargeReport) app.current).tvCommissionEarned.getText().toString());
        // The wallet is 5000 − 299 + 10.47 = 4711.47, with the commission credited.
        assertEquals(new BigDecimal("4711.47"), account.wallet);

        MyEarning earning = (MyEarning) app.open(new Intent(RuntimeEnvironment.getApplication(), MyEarning.class));
        assertEquals(1, earning.listView.getAdapter().getCount());
        assertTrue(earning.commissionTotal.getText().toString(), earning.commissionTotal.getText().toString().contains("10.47"));

        // The ledger holds the commission in the recharge's row (5000.00 to 4711.47), so after a later
        // sale the rows chain: each opens where the older one below it closed.
        account.post("Prepaid", "9123456781", "Jio", new BigDecimal("149"), "success");
        TransactionReport ledger = (TransactionReport) app.open(new Intent(RuntimeEnvironment.getApplication(), TransactionReport.class));
        Adapter rows = ledger.lvReport.getAdapter();
        assertEquals(2, rows.getCount());
        // Row 1 is the older recharge, so it opens at 5000.00 and closes at 4711.47.
        assertTrue(texts(rows.getView(1, null, ledger.lvReport)).containsAll(List.of("5000.00", "4711.47")));
        // Each older row's closing balance must equal the next newer row's opening, so row 0 opens
        // at 4711.47.
        for (int i = 1; i < rows.getCount(); i++) {
            assertEquals(((TextView) rows.getView(i, null, ledger.lvReport).findViewById(R.id.tvClosingBalance)).getText().toString(),
                    ((TextView) rows.getView(i - 1, null, ledger.lvReport).findViewById(R.id.tvOpeningBalance)).getText().toString());
        }
    }

    /** Logs in as the distributor of backend-members.json (members Amit Shah and Neha Joshi). */
    private HomeActivity logInAsDistributor() throws Exception {
        // Logs in with only the mobile number, so the other credentials come from the driver's
        // defaults.
        return app.logInToHome("9812345670");
    }

    @Test
    public void memberReportListsTheMembersAndSearchesThem() throws Exception {
        openReport(logInAsDistributor(), R.string.member_report);
        MemberReport report = (MemberReport) app.current;
        // The distributor has two members, and a lower-case query narrows the list to one.
        assertEquals(2, report.memberList.getAdapter().getCount());
        report.searchView.setQuery("neha", false);
        app.settle();
        assertEquals(1, report.memberList.getAdapter().getCount());
        List<String> row = texts(report.memberList.getAdapter().getView(0, null, report.memberList));
        // That member's row shows its user code and balance.
        assertTrue(row.toString(), row.contains("RT3002") && row.contains("Balance: \u20b9 120.50"));
    }

    @Test
    public void memberProfitReportTotalsTheMembersSales() throws Exception {
        BackendState.Account member = app.server.state.byMobile("9823456701");
        // Posted with the service name "recharge" and a commission, on a member's ledger.
        member.post("recharge", "9811100000", "Airtel", new BigDecimal("299"), "success").put("commission", "8.97");
        member.post("recharge", "9811100001", "Airtel", new BigDecimal("99"), "failed");
        openReport(logInAsDistributor(), R.string.member_profit_report);
        tapRow(((MemberTransactionHistory) app.current).memberList, 0);
        MemberProfitReport report = (MemberProfitReport) app.current;
        // Only the successful sale is listed, totalling 299 with 8.97 commission, and the failed
        // 99 is left out.
        assertEquals(1, report.reportList.getAdapter().getCount());
        assertEquals("\u20b9 299", report.rechargeAmount.getText().toString());
        assertEquals("\u20b9 8.97", report.commission.getText().toString());
    }

    @Test
    public void walletTopupListsTheMembersTransfersAndDeductions() throws Exception {
        BackendState.Account member = app.server.state.byMobile("9823456701");
        // As the transfer endpoint records them on the member's ledger.
        member.post("Fund Transfer", "DT2001", "Sunita Patil", new BigDecimal("-500"), "success").put("downline_id", "3001");
        member.post("Fund Deduction", "DT2001", "Sunita Patil", new BigDecimal("200"), "success").put("downline_id", "3001");
        openReport(logInAsDistributor(), R.string.member_wallet_topup);
        tapRow(((MemberTransactionHistory) app.current).memberList, 0);
        WalletTopup topup = (WalletTopup) app.current;
        // Both entries are listed for the chosen member.
        assertEquals(2, topup.lvFundRequest.getAdapter().getCount());
        // Newest first: the deduction, then the transfer, each by the distributor.
        List<String> deduction = texts(topup.lvFundRequest.getAdapter().getView(0, null, topup.lvFundRequest));
        // The positive 200 deduction shows as Debit.
        assertTrue(deduction.toString(), deduction.contains("\u20b9 200") && deduction.contains("Debit"));
        List<String> transfer = texts(topup.lvFundRequest.getAdapter().getView(1, null, topup.lvFundRequest));
        // The −500 transfer shows without its sign as a Credit of 500.
        assertTrue(transfer.toString(), transfer.contains("\u20b9 500") && transfer.contains("Credit"));
    }
}
