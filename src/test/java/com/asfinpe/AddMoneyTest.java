/*
 * Checks the four options of the home screen's add-money dialog under Robolectric against
 * AppDriver's server: a UPI payment of a typed amount, the same payment started from a listed UPI
 * app, a fund request form, and a UPI link whose order the server makes. The UPI app is faked in
 * the package manager by a chooser plus one activity that takes upi links; payWithUpiApp then
 * plays that app, answering the screen's chooser request with a response string. Each test checks
 * the upi link the screen built, the dialog or toast shown, and the wallet, transactions and
 * requests the server stores.
 */
package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.fennotro.HomeActivity;
import com.fennotro.add_money.AddMoney;
import com.fennotro.add_money.FundRequest;
import com.fennotro.add_money.SelectUPIApp;
import com.fennotro.add_money.hdfc_bank.AddMoneyHDFCBank;
import com.fennotro.reports.FundRequestSummary;
import com.fennotro.ui.HomeFragment1;
import com.fennotro.ui.ReportsFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.AddMoneyEndpoints;
import backend.BackendState;

/** Adding money to the wallet from the home screen: UPI payment, UPI app, fund request, UPI link. */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyTest {

    private static final String RETAILER = "9876543210";
    private static final ComponentName UPI_APP = new ComponentName("com.google.android.apps.nbu.paisa.user", "com.upi.PayActivity");

    private AppDriver app;
    /**
     * Kept by openAddMoneyOption so a test can bring the home screen back after a later screen
     * finishes.
     */
    private HomeActivity home;
    private ActivityController<? extends Activity> homeController;

    @Before
    public void startServerWithALocationFix() throws Exception {
        app = new AppDriver();
        AppDriver.giveLocationFix();
        // Every test starts from one installed UPI app; upiPaymentCreditsTheWallet removes it to
        // reach the no-app case.
        installUpiApp();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** The phone has the system's app chooser and one UPI app that takes upi://pay links. */
    private static void installUpiApp() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        // Implicit startActivity intents are resolved as if they carry CATEGORY_DEFAULT, so each
        // filter needs that category for the app to find the activity.
        shadowOf(packageManager).addActivityIfNotPresent(chooser);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(packageManager).addIntentFilterForActivity(chooser, choose);
        shadowOf(packageManager).addActivityIfNotPresent(UPI_APP);
        IntentFilter pay = new IntentFilter(Intent.ACTION_VIEW);
        pay.addCategory(Intent.CATEGORY_DEFAULT);
        // Matches the upi scheme of the payment link; without this activity only the chooser
        // resolves, which the screen reports as no UPI app.
        pay.addDataScheme("upi");
        shadowOf(packageManager).addIntentFilterForActivity(UPI_APP, pay);
    }

    /** Logs in and picks one of the home screen's add-money options. */
    private Activity openAddMoneyOption(int option) throws Exception {
        home = app.logInToHome(RETAILER);
        // The controller is copied before the driver moves on to the chosen screen and replaces
        // app.controller.
        homeController = app.controller;
        HomeFragment1 tab = (HomeFragment1) MembersTest.showTab(app, home, R.id.navigation_home1);
        AppDriver.tap(tab.tvAddMoney);
        // The options dialog is the latest dialog shown; option is the view id of one of its
        // entries.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        app.settle();
        return app.current;
    }

    /** The UPI payment the screen asked the chooser for; the UPI app pays and answers with this response. */
    private Uri payWithUpiApp(Activity screen, String response) throws Exception {
        // The screen wraps its payment intent in a chooser started for a result, so the upi link
        // is read from the chooser's EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent payment = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The UPI app pays and answers.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("response", response));
        app.settle();
        return payment.getData();
    }

    private static String dialogText() {
        // Joins every text in the latest dialog with "|" so one contains check finds the message,
        // and a failed assert prints all that was shown.
        return String.join("|", AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void upiPaymentCreditsTheWallet() throws Exception {
        BackendState.Account account = app.server.state.byMobile(RETAILER);
        AddMoney screen = (AddMoney) openAddMoneyOption(R.id.tvAddMoneyUPI);
        // The info line states the minimum top-up, 100, which the next step tests with 50.
        assertEquals(screen.getString(R.string.inst_1, "100"), screen.infoText.getText().toString());

        // Below the minimum top-up the screen refuses.
        screen.amountField.setText("50");
        AppDriver.tap(screen.payButton);
        assertEquals(screen.getString(R.string.inst_1, "100"), screen.amountField.getError().toString());

        screen.amountField.setText("500");
        AppDriver.tap(screen.payButton);
        app.settle();
        // A SUCCESS status with an approval reference is the case the server credits.
        Uri payment = payWithUpiApp(screen, "txnId=GPY7781&responseCode=00&Status=SUCCESS&txnRef=TR1&ApprovalRefNo=412345678901");
        assertEquals("asfinpe@hdfcbank", payment.getQueryParameter("pa"));
        // The amount goes into the link with two decimals: 500 typed becomes 500.00.
        assertEquals("500.00", payment.getQueryParameter("am"));
        assertTrue(payment.getQueryParameter("tn").startsWith(RETAILER + ".AM"));

        assertTrue(dialogText(), dialogText().contains(screen.getString(R.string.money_added_to_wallet_successfully)));
        // 500 paid takes the wallet to 5500.00, so the account starts at 5000.00, the value the
        // pending test finds unchanged.
        assertEquals(new BigDecimal("5500.00"), account.wallet);
        JSONObject credit = account.transactions.get(account.transactions.size() - 1);
        // The credit is recorded as -500 with the approval reference as its number; the stored
        // request takes status "1" and the same reference.
        assertEquals("-500", credit.getString("amount"));
        assertEquals("412345678901", credit.getString("number"));
        JSONObject request = AddMoneyEndpoints.store(app.server.state).requests.get(0);
        assertEquals("1", request.getString("status"));
        assertEquals("412345678901", request.getString("transaction_number"));

        // With only the system chooser and no UPI app, the screen says so.
        shadowOf(screen.getPackageManager()).removeActivity(UPI_APP);
        // The same screen is tapped again after the success; with no UPI activity left the screen
        // shows a toast instead of a chooser.
        AppDriver.tap(screen.payButton);
        app.settle();
        assertEquals(screen.getString(R.string.no_upi_app_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentThroughAListedUpiAppThatIsOnlySubmittedStaysPending() throws Exception {
        BackendState.Account account = app.server.state.byMobile(RETAILER);
        SelectUPIApp list = (SelectUPIApp) openAddMoneyOption(R.id.tvAddMoneyUPIApp);
        // The app list fills after a request, so the test waits for the adapter before counting
        // its two rows.
        app.waitUntil(() -> list.lvUpiApps.getAdapter() != null);
        assertEquals(2, list.lvUpiApps.getAdapter().getCount());
        // The Google Pay row pays the company's HDFC account.
        View row = list.lvUpiApps.getAdapter().getView(1, null, list.lvUpiApps);
        assertTrue(AppDriver.texts(row).contains("Google Pay"));
        AppDriver.tap(row);
        app.settle();
        AddMoney screen = (AddMoney) app.current;
        // A second settle lets the screen opened from the row finish its own startup work before
        // the amount is typed.
        app.settle();
        screen.amountField.setText("250");
        AppDriver.tap(screen.payButton);
        app.settle();
        // SUBMITTED with no approval reference is a payment not yet confirmed.
        Uri payment = payWithUpiApp(screen, "txnId=GPY9&responseCode=01&Status=SUBMITTED&txnRef=TR2");
        assertEquals("asfinpe@hdfcbank", payment.getQueryParameter("pa"));

        assertTrue(dialogText(), dialogText().contains(screen.getString(R.string.txn_pending)));
        // The wallet stays at its starting 5000.00 while the stored request is marked "3" with the
        // amount in two decimals.
        assertEquals(new BigDecimal("5000.00"), account.wallet);
        JSONObject request = AddMoneyEndpoints.store(app.server.state).requests.get(0);
        assertEquals("3", request.getString("status"));
        assertEquals("250.00", request.getString("amount"));
    }

    @Test
    public void fundRequestIsSentAndShownInThePaymentHistory() throws Exception {
        FundRequest form = (FundRequest) openAddMoneyOption(R.id.tvFundRequest);
        app.settle();
        AppDriver.tap(form.btnSendRequest);
        // With nothing filled the first failure is the from bank, shown as a toast; the later
        // checks put an error on a field instead.
        assertEquals(form.getString(R.string.please_enter_from_bank), ShadowToast.getTextOfLatestToast());
        MembersTest.pick(form.txtFromBank, "State Bank of India - 30012345678");
        MembersTest.pick(form.txtToBank, "ICICI Bank - 012305001234");
        MembersTest.pick(form.txtPaymentMode, form.getString(R.string.neft));
        AppDriver.tap(form.txtPaymentDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based: month 11 is written as 12 in the day/month/year text.
        picker.updateDate(2026, 11, 16);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work the picker's button posted run before the date field is read.
        ShadowLooper.idleMainLooper();
        assertEquals("16/12/2026", form.txtPaymentDate.getText().toString());

        // The screen's own checks: the reference of the payment, then the minimum amount.
        form.txtAmount.setText("50");
        AppDriver.tap(form.btnSendRequest);
        assertEquals(form.getString(R.string.please_enter_bank_utr_number), form.txtTransactionNumber.getError().toString());
        form.txtTransactionNumber.setText("NEFT0012345");
        AppDriver.tap(form.btnSendRequest);
        // The minimum is checked only once a reference is given: 50 with a reference fails on the
        // amount.
        assertEquals(form.getString(R.string.inst_1, "100"), form.txtAmount.getError().toString());
        form.txtAmount.setText("2500");
        form.txtRemark.setText("Cash deposited at branch");
        AppDriver.tap(form.btnSendRequest);
        // The form finishes on success, which is what waitUntil watches for.
        app.waitUntil(form::isFinishing);
        assertEquals(form.getString(R.string.fund_request_sent_successfully), ShadowToast.getTextOfLatestToast());

        // The request waits in the payment history, as processing. Home comes back to the front.
        homeController.restart().resume();
        app.current = home;
        app.controller = homeController;
        MembersTest.tapReport(app, (ReportsFragment) MembersTest.showTab(app, home, R.id.navigation_reports), R.string.payment_history);
        FundRequestSummary summary = (FundRequestSummary) app.current;
        app.waitUntil(() -> summary.listView.getAdapter() != null);
        // Row 0 is the newest request, the one just sent; its texts are read in the order they are
        // laid out.
        List<String> texts = AppDriver.texts(summary.listView.getAdapter().getView(0, null, summary.listView));
        assertTrue(texts.toString(), texts.contains("Tx. No. NEFT0012345"));
        // The amount is shown after the rupee sign with two decimals.
        assertTrue(texts.toString(), texts.contains("\u20b9 2500.00"));
        assertTrue(texts.toString(), texts.contains(summary.getString(R.string.processing)));
        // Each bank beside its label.
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList("From", "State Bank of India - 30012345678")) >= 0);
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList("To", "ICICI Bank - 012305001234")) >= 0);
    }

    @Test
    public void upiLinkFromTheServerIsPaid() throws Exception {
        AddMoneyHDFCBank screen = (AddMoneyHDFCBank) openAddMoneyOption(R.id.tvAddMoneyUPILink);
        // The link screen shows the same 100 minimum as the UPI payment screen.
        assertEquals(screen.getString(R.string.inst_1, "100"), screen.lockAmountText.getText().toString());
        screen.amountInput.setText("750");
        AppDriver.tap(screen.payButton);
        app.settle();
        Uri payment = payWithUpiApp(screen, "txnId=GPY10&responseCode=00&Status=SUCCESS&txnRef=TR3&ApprovalRefNo=412345678999");
        // The link's tr equals the transaction number of the order the server stored, so the link
        // comes from the server's order and not from the screen alone.
        JSONObject order = AddMoneyEndpoints.store(app.server.state).requests.get(0);
        assertEquals(order.getString("transaction_number"), payment.getQueryParameter("tr"));
        assertEquals("750.00", payment.getQueryParameter("am"));
        assertEquals("asfinpe@hdfcbank", payment.getQueryParameter("pa"));
        // A successful answer closes the link screen.
        assertTrue(screen.isFinishing());
    }
}
