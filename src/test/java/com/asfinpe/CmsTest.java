/*
 * Runs the cash-collection flows of the bundled CMS SDK under Robolectric against the server
 * AppDriver starts. Each flow goes from the home tile through FingpayCMS, the SDK's LoginScreen
 * and its corporate list to that corporate's screens. Setup marks the account's KYC as done,
 * grants permissions and seeds the push token, so openCorporates can log in, wait for the list and
 * check the device registration. Tests type into SDK views by id, read the SDK's dialogs, take
 * OTPs from the SMS the server stored, and check the wallet debit and the transaction record.
 * Where the SDK finishes with a result, returnResult hands it to FingpayCMS.
 */
package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.fennotro.HomeActivity;
import com.fennotro.home.fingpay_cms.FingpayCMS;
import com.fennotro.banking.onboarding.fingpay.FingpayEKYC;
import com.fennotro.banking.onboarding.fingpay.FingpayVerifyOTP;
import com.fennotro.ui.HomeFragment1;
import com.google.zxing.integration.android.IntentIntegrator;
import com.selbetix.ubercms_bc_sdk.CMSTataCapitalSelectionScreen;
import com.selbetix.ubercms_bc_sdk.CmsBajajAgentScreen;
import com.selbetix.ubercms_bc_sdk.CmsConfidencePetroleumAgentScreen;
import com.selbetix.ubercms_bc_sdk.CmsConfidencePetroleumScanScreen;
import com.selbetix.ubercms_bc_sdk.CmsIciciAgentScreen;
import com.selbetix.ubercms_bc_sdk.CmsIciciPostScreen;
import com.selbetix.ubercms_bc_sdk.CmsIciciScanScreen;
import com.selbetix.ubercms_bc_sdk.CmsIciciTestScreen;
import com.selbetix.ubercms_bc_sdk.CmsOtpScreen;
import com.selbetix.ubercms_bc_sdk.CmsScreen;
import com.selbetix.ubercms_bc_sdk.CmsSuccessScreen;
import com.selbetix.ubercms_bc_sdk.CmsTataCapitalScanScreen;
import com.selbetix.ubercms_bc_sdk.CmsTataCapitalScreen;
import com.selbetix.ubercms_bc_sdk.CmsTataDenominationsScreen;
import com.selbetix.ubercms_bc_sdk.CmsTataOtpScreen;
import com.selbetix.ubercms_bc_sdk.ConfirmationScreen;
import com.selbetix.ubercms_bc_sdk.LoginScreen;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import backend.BackendState;
import backend.CmsEndpoints;

/** Cash collections through the CMS SDK, started from the home tile as the app starts FingpayCMS. */
@RunWith(RobolectricTestRunner.class)
public class CmsTest {

    private AppDriver app;
    /**
     * Holds the server's account object for the tests, which change its profile and read its
     * wallet and transactions as the server updates them.
     */
    private BackendState.Account account;

    @Before
    public void startServerWithALocationFix() throws Exception {
        app = new AppDriver();
        account = app.server.state.byMobile("9876543210");
        // A member whose KYC is done gets the SDK's login; one without KYC is onboarded first.
        account.profile.put("kycStatus", "1");
        AppDriver.giveLocationFix();
        // Camera for the QR scanning screens and Wi-Fi state, granted before any SDK screen opens
        // so both read as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_WIFI_STATE);
        // The push token comes from Google Play services, which this host lacks: the device has
        // one cached from an earlier start, where the SDK keeps it.
        new DataSource(RuntimeEnvironment.getApplication()).shardPreferences.set("FCM_TOKEN", "device-push-token-1");
    }

    @After
    public void stopServer() {
        // Runs even after a failure, so each test's server is stopped.
        app.stop();
    }

    /** Logs in, taps the cash-collection tile and follows FingpayCMS to the screen it opens. */
    private FingpayCMS tapCashCollection(Class<? extends Activity> next) throws Exception {
        // The screen waited for varies: CmsScreen when KYC is done, FingpayVerifyOTP when the
        // member must be onboarded first.
        HomeActivity home = app.logInToHome();
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        HomeFragment1 tab = (HomeFragment1) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Every tile labelled exactly Cash Collection is clicked; the loop does not stop at the
        // first.
        for (int i = 0; i < tab.glServices.getChildCount(); i++) {
            View tile = tab.glServices.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.tvService)).getText().toString().equals("Cash Collection")) {
                tile.performClick();
            }
        }
        app.waitUntil(() -> next.isInstance(app.current));
        // Keeps the last FingpayCMS in app.opened, since that instance must get the SDK's result;
        // it stays null if none opened.
        FingpayCMS cms = null;
        for (Activity activity : app.opened) {
            cms = activity instanceof FingpayCMS ? (FingpayCMS) activity : cms;
        }
        return cms;
    }

    /** Logs in, taps the cash-collection tile and follows FingpayCMS and the SDK's login to the corporates. */
    private FingpayCMS openCorporates() throws Exception {
        FingpayCMS cms = tapCashCollection(CmsScreen.class);
        // Waits for the list's adapter to be set, which shows the corporates are loaded, before
        // any row is read.
        app.waitUntil(() -> corporates().getAdapter() != null);
        // The device registration the server stored must carry the token seeded in setup.
        assertEquals("device-push-token-1", store().devices.get(0).getString("fcmToken"));
        return cms;
    }

    private ListView corporates() {
        // Looked up on the current activity each time, so this returns null once another screen is
        // current.
        return app.current.findViewById(com.selbetix.ubercms_bc_sdk.R.id.lv_corporates);
    }

    private CmsEndpoints.Store store() {
        // The server's CMS state, created by Store::new on first use; its devices and sms lists
        // back the checks in this class.
        return app.server.state.part(CmsEndpoints.Store.class, CmsEndpoints.Store::new);
    }

    private void pickCorporate(String name) throws Exception {
        // Builds each row with getView and compares its tv_corp text exactly. performItemClick
        // fires the list's OnItemClickListener as a real tap would, and the helper settles before
        // returning.
        ListView list = corporates();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(com.selbetix.ubercms_bc_sdk.R.id.tv_corp)).getText().toString().equals(name)) {
                list.performItemClick(row, i, i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no corporate " + name);
    }

    private String lastOtp() {
        // The OTP is the last six characters of the latest stored SMS; for example, a text ending
        // in 482913 gives 482913. With no SMS stored, sms.get(-1) throws.
        List<String> sms = store().sms;
        String text = sms.get(sms.size() - 1);
        return text.substring(text.length() - 6);
    }

    private String latestDialogMessage() {
        // Reads the tv_message view of the latest dialog, the layout most SDK errors use.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(com.selbetix.ubercms_bc_sdk.R.id.tv_message)).getText().toString();
    }

    /** Hands the SDK's result (forwarded to the screen that started LoginScreen) back to FingpayCMS. */
    private void returnResult(FingpayCMS cms, Activity last) throws Exception {
        // Uses the last LoginScreen's intent as the request, because receiveResult finds
        // FingpayCMS's pending request by that intent.
        Intent request = null;
        for (Activity activity : app.opened) {
            if (activity instanceof LoginScreen) {
                request = activity.getIntent();
            }
        }
        // Result code and data are copied from the screen that finished last, whichever it was.
        shadowOf(cms).receiveResult(request, shadowOf(last).getResultCode(), shadowOf(last).getResultIntent());
        app.settle();
    }

    @Test
    public void bajajAgentCollectionIsConfirmedByTheDepositorsOtpAndReachesTheApp() throws Exception {
        FingpayCMS cms = openCorporates();
        pickCorporate("Bajaj Finance");
        CmsBajajAgentScreen bajaj = (CmsBajajAgentScreen) app.current;
        EditText agency = bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_agency_id);
        // An unknown agency id gets the server's not-found message in a dialog.
        agency.setText("BA0000");
        bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.iv_go).performClick();
        app.settle();
        assertEquals("No agency found for agent id BA0000", latestDialogMessage());

        // A known id fills in the agency name. An eight-digit mobile then fails the SDK's own
        // valid_mobile check, so no OTP is sent.
        agency.setText("BA7701");
        bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.iv_go).performClick();
        app.settle();
        assertEquals("Shree Collections", ((TextView) bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.tv_agency_name)).getText().toString());
        ((EditText) bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_amount)).setText("1500");
        ((EditText) bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_mobile)).setText("90000111");
        bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_next).performClick();
        app.settle();
        assertEquals(bajaj.getString(com.selbetix.ubercms_bc_sdk.R.string.valid_mobile), latestDialogMessage());

        ((EditText) bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_mobile)).setText("9000011111");
        bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_next).performClick();
        app.waitUntil(() -> app.current instanceof CmsOtpScreen);
        CmsOtpScreen otp = (CmsOtpScreen) app.current;
        EditText code = otp.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_otp);
        // Picks a code that cannot be the real OTP: 111111 if the OTP happens to be 000000,
        // otherwise 000000.
        code.setText("000000".equals(lastOtp()) ? "111111" : "000000");
        otp.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_submit).performClick();
        app.settle();
        assertEquals("Invalid OTP", latestDialogMessage());
        // A rejected OTP leaves the wallet at its 5000.00 start. BigDecimal.equals also compares
        // scale, so the wallet must keep exactly two decimals.
        assertEquals(new BigDecimal("5000.00"), account.wallet);

        code.setText(lastOtp());
        otp.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_submit).performClick();
        app.waitUntil(() -> app.current instanceof CmsSuccessScreen);
        CmsSuccessScreen success = (CmsSuccessScreen) app.current;
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().toString().contains("Successful deposit of Rs.1,500"));
        // 5000.00 − 1500.00 = 3500.00, debited only once the OTP was accepted.
        assertEquals(new BigDecimal("3500.00"), account.wallet);

        success.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_print_receipt).performClick();
        // The receipt button finishes the success screen with a result whose TXN_ID is the id of
        // the last transaction record.
        assertTrue(success.isFinishing());
        JSONObject record = account.transactions.get(account.transactions.size() - 1);
        assertEquals(record.getString("id"), shadowOf(success).getResultIntent().getStringExtra("TXN_ID"));
        returnResult(cms, success);
        // FingpayCMS shows the SDK's message and closes.
        assertTrue(cms.isFinishing());
        assertTrue(ShadowToast.showedToast("Payment successful"));
    }

    @Test
    public void iciciDepositSlipMustAddUpAndIsConfirmedByOtp() throws Exception {
        openCorporates();
        pickCorporate("ICICI Bank");
        CmsIciciScanScreen scan = (CmsIciciScanScreen) app.current;
        // Five in coins, two 500s, one 200 and three 100s: 5 + 1000 + 200 + 300 = 1505.
        // TotalAmount is filled in per scan through %s.
        String slip = "{\"Bank\":\"ICICI\",\"Denominations_coins\":5,\"Denominations_2000\":0,\"Denominations_500\":2,"
                + "\"Denominations_200\":1,\"Denominations_100\":3,\"Denominations_50\":0,\"Denominations_20\":0,"
                + "\"Denominations_10\":0,\"StopID\":\"ST88\",\"DivisionCode\":\"D1\",\"SubCustCode\":\"S1\","
                + "\"DepositSlipNumber\":\"DS4411\",\"TotalAmount\":%s,\"CustCode\":\"C1\",\"HierarchyCode\":\"H1\","
                + "\"AccountNumber\":\"000401000123\"}";
        // A stated total of 1600 against 1505 counted gets total_mismatch, and the scan screen
        // stays.
        scanned(scan, String.format(slip, "1600"));
        assertEquals(scan.getString(com.selbetix.ubercms_bc_sdk.R.string.total_mismatch), latestDialogMessage());

        // With 1505 the totals agree, and the agent screen opens.
        scanned(scan, String.format(slip, "1505"));
        app.waitUntil(() -> app.current instanceof CmsIciciAgentScreen);
        CmsIciciAgentScreen agent = (CmsIciciAgentScreen) app.current;
        ((EditText) agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_client_name)).setText("Kiran Shetty");
        ((EditText) agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_mobile)).setText("9000022222");
        agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_send_otp).performClick();
        app.settle();
        // The server stores each SMS as the mobile number, a colon and a space, then the text.
        assertTrue(store().sms.get(store().sms.size() - 1).startsWith("9000022222: "));
        ((EditText) agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_otp)).setText(lastOtp());
        agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_submit).performClick();
        app.waitUntil(() -> app.current instanceof CmsSuccessScreen);
        // 5000.00 − 1505.00 = 3495.00: the coins count in the debit.
        assertEquals(new BigDecimal("3495.00"), account.wallet);
        assertNotNull(app.visibleTexts());
    }

    @Test
    public void tataCapitalDemandIsPaidInCountedNotesAndConfirmedByOtp() throws Exception {
        FingpayCMS cms = openCorporates();
        pickCorporate("Tata Capital");
        CMSTataCapitalSelectionScreen selection = (CMSTataCapitalSelectionScreen) app.current;
        ((EditText) selection.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_batch_id)).setText("TCB3301");
        ((EditText) selection.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_mobile)).setText("9000033333");
        selection.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_fetch).performClick();
        app.waitUntil(() -> app.current instanceof CmsTataDenominationsScreen);
        CmsTataDenominationsScreen notes = (CmsTataDenominationsScreen) app.current;
        // The fetched demand shows its receipt count and total, formatted with a thousands
        // separator.
        assertEquals("4", text(com.selbetix.ubercms_bc_sdk.R.id.tv_receipts));
        assertEquals("3,200.00", text(com.selbetix.ubercms_bc_sdk.R.id.tv_total_amount));
        ((EditText) notes.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_fivehundred)).setText("6");
        ((EditText) notes.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_twohundred)).setText("1");
        // The counted notes update the total as they are typed: 6 × 500 + 1 × 200 = 3200.00, equal
        // to the demand, so the OTP can be sent.
        assertEquals("3200.00", text(com.selbetix.ubercms_bc_sdk.R.id.tv_total_count));
        notes.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_send_otp).performClick();
        app.waitUntil(() -> app.current instanceof CmsTataOtpScreen);
        assertTrue(store().sms.get(store().sms.size() - 1).startsWith("9000033333: "));
        ((EditText) app.current.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_otp)).setText(lastOtp());
        app.current.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_submit).performClick();
        app.waitUntil(() -> app.current instanceof CmsSuccessScreen);
        CmsSuccessScreen success = (CmsSuccessScreen) app.current;
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().toString().contains("Rs.3,200 has been deposited"));
        assertTrue(app.visibleTexts().toString().contains("Deposit Slip Number TCREF88001"));
        // 5000.00 − 3200.00 = 1800.00.
        assertEquals(new BigDecimal("1800.00"), account.wallet);

        success.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_print_receipt).performClick();
        JSONObject record = account.transactions.get(account.transactions.size() - 1);
        assertEquals(record.getString("id"), shadowOf(success).getResultIntent().getStringExtra("TXN_ID"));
        returnResult(cms, success);
        assertTrue(ShadowToast.showedToast("Payment successful"));
    }

    @Test
    public void tataCapitalDepositQrIsCollectedWithTheDepositorsOtp() throws Exception {
        openCorporates();
        pickCorporate("Tata Capital");
        // Scan opens CmsTataCapitalScanScreen. The scanner's answer is faked by calling
        // onActivityResult directly with the code.
        app.current.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_scan_qr).performClick();
        app.settle();
        CmsTataCapitalScanScreen scan = (CmsTataCapitalScanScreen) app.current;
        scan.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scannerAnswer("{\"code\":\"TCQR5501\"}"));
        app.waitUntil(() -> app.current instanceof CmsTataCapitalScreen);
        CmsTataCapitalScreen deposit = (CmsTataCapitalScreen) app.current;
        String details = text(com.selbetix.ubercms_bc_sdk.R.id.tv_details);
        // The details come from the server for that code: the depositor, the amount and its notes,
        // 500 × 4 + 100 × 2 = 2200.
        assertTrue(details, details.contains("Anita Deshmukh") && details.contains("2,200.00") && details.contains("500 x 4, 100 x 2"));
        EditText mobile = deposit.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_mobile);
        // Nine digits fail valid_mobile; the ten-digit number below passes.
        mobile.setText("900004444");
        deposit.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_send_otp).performClick();
        app.settle();
        assertEquals(deposit.getString(com.selbetix.ubercms_bc_sdk.R.string.valid_mobile), latestDialogMessage());

        mobile.setText("9000044444");
        deposit.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_send_otp).performClick();
        app.settle();
        ((EditText) deposit.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_otp)).setText(lastOtp());
        deposit.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_submit).performClick();
        app.waitUntil(() -> app.current instanceof CmsSuccessScreen);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().toString()
                .contains("Rs.2,200 has been deposited"));
        assertTrue(app.visibleTexts().toString().contains("Stop ID TS4102, with Deposit Slip Number TDS7781"));
        // 5000.00 − 2200.00 = 2800.00.
        assertEquals(new BigDecimal("2800.00"), account.wallet);
        app.current.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_print_receipt).performClick();
        JSONObject record = account.transactions.get(account.transactions.size() - 1);
        assertEquals(record.getString("id"), shadowOf(app.current).getResultIntent().getStringExtra("TXN_ID"));
    }

    @Test
    public void confidencePetroleumDepositSlipIsConfirmedByOtp() throws Exception {
        openCorporates();
        pickCorporate("Confidence Petroleum");
        CmsConfidencePetroleumScanScreen scan = (CmsConfidencePetroleumScanScreen) app.current;
        // This slip's notes add to 3 × 500 + 5 × 100 = 2000, matching its stated 2000.
        scan.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scannerAnswer(slip("CP12", "CPS901", 2000)));
        app.waitUntil(() -> app.current instanceof CmsConfidencePetroleumAgentScreen);
        CmsConfidencePetroleumAgentScreen agent = (CmsConfidencePetroleumAgentScreen) app.current;
        assertEquals("Confidence Petroleum", text(com.selbetix.ubercms_bc_sdk.R.id.tv_screen_name));
        ((EditText) agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_client_name)).setText("Vinod Rao");
        ((EditText) agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_mobile)).setText("9000055555");
        agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_send_otp).performClick();
        app.settle();
        ((EditText) agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_otp)).setText(lastOtp());
        agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_submit).performClick();
        app.waitUntil(() -> app.current instanceof CmsSuccessScreen);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().toString()
                .contains("Rs.2,000 has been deposited"));
        // 5000.00 − 2000.00 = 3000.00.
        assertEquals(new BigDecimal("3000.00"), account.wallet);
    }

    @Test
    public void iciciCashDepositMustAddUpAndIsRecordedAtOnce() throws Exception {
        FingpayCMS cms = openCorporates();
        pickCorporate("ICICI Cash Deposit");
        CmsIciciPostScreen post = (CmsIciciPostScreen) app.current;
        // A stated 2100 against notes adding to 2000 gets total_mismatch.
        post.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scannerAnswer(slip("ST91", "DS5120", 2100)));
        app.settle();
        assertEquals(post.getString(com.selbetix.ubercms_bc_sdk.R.string.total_mismatch), latestDialogMessage());

        post.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scannerAnswer(slip("ST91", "DS5120", 2000)));
        app.waitUntil(() -> app.current instanceof CmsIciciTestScreen);
        String details = text(com.selbetix.ubercms_bc_sdk.R.id.tv_details);
        assertTrue(details, details.contains("2,000.00") && details.contains("Deposit Slip: DS5120"));
        // The debit of 2000.00 is already in place when the receipt screen shows; this corporate
        // has no OTP step.
        assertEquals(new BigDecimal("3000.00"), account.wallet);
        JSONObject record = account.transactions.get(account.transactions.size() - 1);
        // The UTR shown is UTR followed by the record id without its first two characters.
        assertTrue(details.contains("UTR: UTR" + record.getString("id").substring(2)));

        Activity receipt = app.current;
        receipt.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_done).performClick();
        // Done finishes the receipt with the TXN_ID that its details also show.
        assertTrue(details.contains(shadowOf(receipt).getResultIntent().getStringExtra("TXN_ID")));
        returnResult(cms, receipt);
        // After this corporate's result, FingpayCMS shows a different toast from the one after the
        // OTP flows.
        assertTrue(ShadowToast.showedToast("Cash deposited"));
    }

    @Test
    public void tataCapitalChecksTheBatchMobileAndCountedNotes() throws Exception {
        openCorporates();
        pickCorporate("Tata Capital");
        Activity selection = app.current;
        EditText batch = selection.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_batch_id);
        EditText mobile = selection.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_mobile);
        // An unknown batch with a nine-digit mobile: the mobile check answers first, and only with
        // ten digits does the missing demand show.
        batch.setText("TCB0000");
        mobile.setText("900003333");
        selection.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_fetch).performClick();
        app.settle();
        assertEquals(selection.getString(com.selbetix.ubercms_bc_sdk.R.string.valid_mobile), latestDialogMessage());
        mobile.setText("9000033333");
        selection.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_fetch).performClick();
        app.settle();
        assertEquals("No pending demand for batch id TCB0000", latestDialogMessage());

        // A demand above the single-drop limit.
        batch.setText("TCB3302");
        // The demand for this batch is above the single-drop limit.
        selection.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_fetch).performClick();
        app.waitUntil(() -> app.current instanceof CmsTataDenominationsScreen);
        Activity notes = app.current;
        EditText twoThousands = notes.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_twothousand);
        // None, more than due, less than due, then all of it, which is above the limit.
        String[] counts = {"", "27", "25", "26"};
        int[] messages = {com.selbetix.ubercms_bc_sdk.R.string.amount_match, com.selbetix.ubercms_bc_sdk.R.string.amount_match,
                com.selbetix.ubercms_bc_sdk.R.string.amount_match, com.selbetix.ubercms_bc_sdk.R.string.less_amount};
        // Each pass types a count of 2000-rupee notes, taps Send OTP and reads tv_message_fingpay
        // from the latest dialog.
        for (int i = 0; i < counts.length; i++) {
            twoThousands.setText(counts[i]);
            notes.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_send_otp).performClick();
            app.settle();
            // The count is the assertion's message, so a failure names its case.
            assertEquals(counts[i], notes.getString(messages[i]), ((TextView) ShadowDialog.getLatestDialog()
                    .findViewById(com.selbetix.ubercms_bc_sdk.R.id.tv_message_fingpay)).getText().toString());
        }
        // No count got past the checks: the count screen is still current and no OTP SMS was
        // stored.
        assertTrue(app.current == notes && store().sms.isEmpty());
    }

    private String text(int id) {
        return ((TextView) app.current.findViewById(id)).getText().toString();
    }

    private static Intent scannerAnswer(String text) {
        // SCAN_RESULT is the extra from which zxing's IntentIntegrator reads a scan.
        return new Intent().putExtra("SCAN_RESULT", text);
    }

    /** A deposit slip's QR: three 500s and five 100s, and the total it states. */
    private static String slip(String stop, String number, int total) {
        // These notes always add to 3 × 500 + 5 × 100 = 2000, so any total other than 2000
        // mismatches.
        return "{\"Bank\":\"ICICI\",\"Denominations_coins\":0,\"Denominations_2000\":0,\"Denominations_500\":3,"
                + "\"Denominations_200\":0,\"Denominations_100\":5,\"Denominations_50\":0,\"Denominations_20\":0,"
                + "\"Denominations_10\":0,\"StopID\":\"" + stop + "\",\"DivisionCode\":\"D1\",\"SubCustCode\":\"S1\","
                + "\"DepositSlipNumber\":\"" + number + "\",\"TotalAmount\":" + total + ",\"CustCode\":\"C1\","
                + "\"HierarchyCode\":\"H1\",\"AccountNumber\":\"000401000123\"}";
    }

    /** Answers the QR scanner (a camera app the screen starts) as it would, with the slip's text. */
    private void scanned(CmsIciciScanScreen scan, String text) throws Exception {
        Intent data = new Intent().putExtra("SCAN_RESULT", text);
        // Called directly in place of the scanner app, then settled so the screen's dialog or next
        // activity is in place.
        scan.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, data);
        app.settle();
    }

    // ---- The corporates routed by id, reference pickups, and the CMS onboarding.

    private static final int SDK_OTP_LAYOUT = com.selbetix.ubercms_bc_sdk.R.id.layout_otp;

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void tapSdk(Activity screen, int id) throws Exception {
        // Click, then settle, so dialogs and view changes from the tap are in place before the
        // next check.
        screen.findViewById(id).performClick();
        app.settle();
    }

    private String sdkText(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void agentCollectionLooksUpTheSapCodeAndIsPaidWithTheDepositorsOtp() throws Exception {
        // The shared CmsAgentCollectionScreen path (Amul, Hero, Muthoot, Midland), through Amul.
        FingpayCMS cms = openCorporates();
        pickCorporate("Amul Dairy");
        com.selbetix.ubercms_bc_sdk.CmsAmulScreen amul = (com.selbetix.ubercms_bc_sdk.CmsAmulScreen) app.current;
        type(amul, com.selbetix.ubercms_bc_sdk.R.id.et_agent_id, "AM0000");
        // An unknown SAP code gets the server's not-found dialog.
        tapSdk(amul, com.selbetix.ubercms_bc_sdk.R.id.btn_fetch);
        assertEquals("No agent found for SAP code AM0000", latestDialogMessage());

        type(amul, com.selbetix.ubercms_bc_sdk.R.id.et_agent_id, "AM3301");
        tapSdk(amul, com.selbetix.ubercms_bc_sdk.R.id.btn_fetch);
        assertEquals("Anand Milk Agency", sdkText(amul, com.selbetix.ubercms_bc_sdk.R.id.tv_agent_name));
        type(amul, com.selbetix.ubercms_bc_sdk.R.id.et_amount, "2000");
        type(amul, com.selbetix.ubercms_bc_sdk.R.id.et_mobile, "9000055555");
        tapSdk(amul, com.selbetix.ubercms_bc_sdk.R.id.btn_send_otp);
        // Sending the OTP reveals the OTP section on the same screen, and the wallet is still at
        // 5000.00.
        assertEquals(View.VISIBLE, amul.findViewById(SDK_OTP_LAYOUT).getVisibility());
        assertTrue(store().sms.get(store().sms.size() - 1).startsWith("9000055555: "));
        assertEquals(new BigDecimal("5000.00"), account.wallet);

        type(amul, com.selbetix.ubercms_bc_sdk.R.id.et_otp, lastOtp());
        tapSdk(amul, com.selbetix.ubercms_bc_sdk.R.id.btn_submit);
        app.waitUntil(() -> app.current instanceof CmsSuccessScreen);
        CmsSuccessScreen success = (CmsSuccessScreen) app.current;
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().toString().contains("Successful deposit of Rs.2,000"));
        // 5000.00 − 2000.00 = 3000.00.
        assertEquals(new BigDecimal("3000.00"), account.wallet);
        JSONObject record = account.transactions.get(account.transactions.size() - 1);
        // The record is filed under the corporate's name as its operator.
        assertEquals("Amul Dairy", record.getString("operator"));

        success.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_print_receipt).performClick();
        assertEquals(record.getString("id"), shadowOf(success).getResultIntent().getStringExtra("TXN_ID"));
        returnResult(cms, success);
        assertTrue(cms.isFinishing());
        assertTrue(ShadowToast.showedToast("Payment successful"));
    }

    @Test
    public void mahindraCollectionIsPaidAtOnceWithoutAnOtp() throws Exception {
        openCorporates();
        pickCorporate("Mahindra Finance");
        com.selbetix.ubercms_bc_sdk.CmsMahindraAgentScreen mahindra = (com.selbetix.ubercms_bc_sdk.CmsMahindraAgentScreen) app.current;
        type(mahindra, com.selbetix.ubercms_bc_sdk.R.id.et_agent_id, "MH7101");
        tapSdk(mahindra, com.selbetix.ubercms_bc_sdk.R.id.btn_fetch);
        assertEquals("Vikas Patil", sdkText(mahindra, com.selbetix.ubercms_bc_sdk.R.id.tv_agent_name));
        type(mahindra, com.selbetix.ubercms_bc_sdk.R.id.et_amount, "1200");
        type(mahindra, com.selbetix.ubercms_bc_sdk.R.id.et_mobile, "9000066666");
        // For this corporate the send-OTP button reads Pay and pays at once.
        assertEquals("Pay", sdkText(mahindra, com.selbetix.ubercms_bc_sdk.R.id.btn_send_otp));
        tapSdk(mahindra, com.selbetix.ubercms_bc_sdk.R.id.btn_send_otp);
        app.waitUntil(() -> app.current instanceof CmsSuccessScreen);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().toString().contains("Successful deposit of Rs.1,200"));
        // 5000.00 − 1200.00 = 3800.00, and the empty sms list shows that no OTP was sent.
        assertEquals(new BigDecimal("3800.00"), account.wallet);
        assertTrue(store().sms.isEmpty());
    }

    @Test
    public void agentFlagCorporateFetchesTheBatchDemandForTheNoteCount() throws Exception {
        // The CmsDemandFetchScreen path (Satya, Dvara), through Satya: the demand goes to the note count.
        openCorporates();
        pickCorporate("Satya MicroCapital");
        com.selbetix.ubercms_bc_sdk.CmsSatyaScreen satya = (com.selbetix.ubercms_bc_sdk.CmsSatyaScreen) app.current;
        type(satya, com.selbetix.ubercms_bc_sdk.R.id.et_batch_id, "SB0000");
        type(satya, com.selbetix.ubercms_bc_sdk.R.id.et_mobile, "9000077777");
        tapSdk(satya, com.selbetix.ubercms_bc_sdk.R.id.btn_fetch);
        // An unknown batch gets the server's no-demand dialog.
        assertEquals("No demand found for batch SB0000", latestDialogMessage());

        type(satya, com.selbetix.ubercms_bc_sdk.R.id.et_batch_id, "SB4001");
        tapSdk(satya, com.selbetix.ubercms_bc_sdk.R.id.btn_fetch);
        // A found demand moves on to CmsTataDenominationsScreen, the same count screen as the
        // earlier batch flow.
        app.waitUntil(() -> app.current instanceof com.selbetix.ubercms_bc_sdk.CmsTataDenominationsScreen);
        Activity count = app.current;
        assertEquals("3", sdkText(count, com.selbetix.ubercms_bc_sdk.R.id.tv_receipts));
        assertTrue(sdkText(count, com.selbetix.ubercms_bc_sdk.R.id.tv_total_amount).startsWith("4,200"));
        // The intent hands the super merchant id and the batch id on to the count screen.
        assertEquals("1150", count.getIntent().getStringExtra("SUPER_MERCHANTID"));
        assertEquals("SB4001", count.getIntent().getStringExtra("BATCH_ID"));
    }

    @Test
    public void memberWithoutCmsKycIsOnboardedByOtpAndFingerprintThenReachesTheCorporates() throws Exception {
        // Status 2 makes FingpayCMS start onboarding with FingpayVerifyOTP instead of the SDK.
        account.profile.put("kycStatus", "2");
        FingpayCMS cms = tapCashCollection(FingpayVerifyOTP.class);
        FingpayVerifyOTP otp = (FingpayVerifyOTP) app.current;
        // The code comes from the SMS the server sent, read through BankingHubTest's helper.
        otp.otpView.setText(BankingHubTest.lastSmsCode(app));
        app.waitUntil(() -> app.current.isFinishing());
        // FingpayCMS's onActivityResult is driven by hand with the OTP screen's own intent, result
        // code and data.
        shadowOf(cms).receiveResult(otp.getIntent(), shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        app.waitUntil(() -> app.current instanceof FingpayEKYC);
        FingpayEKYC ekyc = (FingpayEKYC) app.current;
        assertTrue(ekyc.isCmsView);

        // The fingerprint through the Mantra RD service app, answered as that app would.
        BankingHubTest.captureWithMantra(ekyc);
        // Once the capture is accepted the eKYC screen finishes, and the server has moved the
        // account to kycStatus 1.
        app.waitUntil(() -> app.current.isFinishing());
        assertEquals("1", account.profile.getString("kycStatus"));

        // FingpayCMS reloads the profile (AepsStatusTask kind 7) and, now onboarded, opens the SDK.
        shadowOf(cms).receiveResult(ekyc.getIntent(), shadowOf(ekyc).getResultCode(), shadowOf(ekyc).getResultIntent());
        // Now onboarded, FingpayCMS goes on to the SDK, whose list must hold at least one
        // corporate.
        app.waitUntil(() -> app.current instanceof CmsScreen);
        app.waitUntil(() -> corporates().getAdapter() != null);
        assertTrue(corporates().getAdapter().getCount() > 0);
    }

    /** Collects a group's (or branch's) fetched demand with the depositor's OTP, to the receipt. */
    private void collectGroup(String corporate, String code, int rows, String total) throws Exception {
        openCorporates();
        pickCorporate(corporate);
        Activity group = app.current;
        type(group, com.selbetix.ubercms_bc_sdk.R.id.et_group_code, code);
        tapSdk(group, com.selbetix.ubercms_bc_sdk.R.id.btn_fetch);
        // One list row per customer in the fetched demand; the total carries the rupee sign and
        // two decimals, so 2,250 shows as ₹2,250.00.
        assertEquals(rows, ((ListView) group.findViewById(com.selbetix.ubercms_bc_sdk.R.id.lv_customers)).getAdapter().getCount());
        assertEquals("Total to collect: \u20b9" + total + ".00", sdkText(group, com.selbetix.ubercms_bc_sdk.R.id.tv_total));
        type(group, com.selbetix.ubercms_bc_sdk.R.id.et_mobile, "9000088888");
        tapSdk(group, com.selbetix.ubercms_bc_sdk.R.id.btn_send_otp);
        type(group, com.selbetix.ubercms_bc_sdk.R.id.et_otp, lastOtp());
        tapSdk(group, com.selbetix.ubercms_bc_sdk.R.id.btn_submit);
        app.waitUntil(() -> app.current instanceof CmsSuccessScreen);
        // The success text uses Rs. and the total without decimals.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().toString().contains("Successful deposit of Rs." + total));
    }

    @Test
    public void samastaBranchDemandIsCollectedInFull() throws Exception {
        collectGroup("Samasta Microfinance", "SMB101", 2, "2,250");
        assertTrue(app.opened.stream().anyMatch(a -> a instanceof com.selbetix.ubercms_bc_sdk.CmsSamastaBranchScreen));
        // Two customers totalling 2,250: 5000.00 − 2250.00 = 2750.00.
        assertEquals(new BigDecimal("2750.00"), account.wallet);
    }

    @Test
    public void svatantraGroupDemandIsCollectedInFull() throws Exception {
        collectGroup("Svatantra Microfin", "5501", 2, "1,450");
        assertTrue(app.opened.stream().anyMatch(a -> a instanceof com.selbetix.ubercms_bc_sdk.CmsSvatantraNewScreen));
        // Two customers totalling 1,450: 5000.00 − 1450.00 = 3550.00.
        assertEquals(new BigDecimal("3550.00"), account.wallet);
    }

    @Test
    public void adaniGasBillIsPaidWithTheDepositorsOtpAndReachesTheApp() throws Exception {
        FingpayCMS cms = openCorporates();
        pickCorporate("Adani Gas");
        com.selbetix.ubercms_bc_sdk.AdaniCustomerIdScreen adani = (com.selbetix.ubercms_bc_sdk.AdaniCustomerIdScreen) app.current;
        type(adani, com.selbetix.ubercms_bc_sdk.R.id.et_customer_id, "ADG100234");
        tapSdk(adani, com.selbetix.ubercms_bc_sdk.R.id.btn_fetch);
        // The server's bill for that customer id: name, id and amount due.
        assertEquals("Name: Prakash Joshi\nCustomer ID: ADG100234\nAmount due: \u20b9842.00",
                sdkText(adani, com.selbetix.ubercms_bc_sdk.R.id.tv_details));
        type(adani, com.selbetix.ubercms_bc_sdk.R.id.et_mobile, "9000099999");
        tapSdk(adani, com.selbetix.ubercms_bc_sdk.R.id.btn_send_otp);
        type(adani, com.selbetix.ubercms_bc_sdk.R.id.et_otp, lastOtp());
        tapSdk(adani, com.selbetix.ubercms_bc_sdk.R.id.btn_submit);
        // With the right OTP this screen finishes itself; no success screen comes in between.
        assertTrue(adani.isFinishing());
        // 5000.00 − 842.00 = 4158.00.
        assertEquals(new BigDecimal("4158.00"), account.wallet);
        returnResult(cms, adani);
        assertTrue(cms.isFinishing());
        assertTrue(ShadowToast.showedToast("Payment successful"));
    }

    private String customDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialogs built from the SDK's other layout carry the message in tv_message_fingpay rather
        // than tv_message.
        return ((TextView) dialog.findViewById(com.selbetix.ubercms_bc_sdk.R.id.tv_message_fingpay)).getText().toString();
    }

    /**
     * The app always asks the SDK for the corporates (TYPE_REF 101); LoginScreen's other target,
     * the reference pickup, is opened with the same Intent and TYPE_REF 100.
     */
    private Activity openReferencePickup() throws Exception {
        openCorporates();
        Intent login = null;
        for (Activity activity : app.opened) {
            // Keeps the intent of the last LoginScreen opened, which carries the SDK's login
            // extras.
            login = activity instanceof LoginScreen ? activity.getIntent() : login;
        }
        // A copy of that intent with TYPE_REF 100 makes LoginScreen lead to ReferenceScreen.
        app.open(new Intent(login).putExtra("TYPE_REF", 100));
        app.waitUntil(() -> app.current instanceof com.selbetix.ubercms_bc_sdk.ReferenceScreen);
        return app.current;
    }

    @Test
    public void acceptedPickupIsCollectedByReferenceWithTheDepositorsOtp() throws Exception {
        Activity pickup = openReferencePickup();
        // The reference field opens already filled.
        assertEquals("CMSREF1001", sdkText(pickup, com.selbetix.ubercms_bc_sdk.R.id.et_reference_id));
        type(pickup, com.selbetix.ubercms_bc_sdk.R.id.et_reference_id, "PK9001");
        type(pickup, com.selbetix.ubercms_bc_sdk.R.id.et_mobile, "9000000001");
        tapSdk(pickup, com.selbetix.ubercms_bc_sdk.R.id.btn_validate);
        // The server checks the mobile against the pickup request before showing any details.
        assertEquals("The mobile number does not match the request", customDialogMessage());

        type(pickup, com.selbetix.ubercms_bc_sdk.R.id.et_mobile, "9000033333");
        tapSdk(pickup, com.selbetix.ubercms_bc_sdk.R.id.btn_validate);
        // A matching mobile brings the pickup's name and amount and sends the depositor an OTP.
        assertEquals("Name: Leela Traders\nAmount: \u20b92,750.00", sdkText(pickup, com.selbetix.ubercms_bc_sdk.R.id.tv_details));
        type(pickup, com.selbetix.ubercms_bc_sdk.R.id.et_otp, lastOtp());
        tapSdk(pickup, com.selbetix.ubercms_bc_sdk.R.id.btn_submit);
        // The pickup screen finishes with a result: TRANS_STATUS true, the message, and a TXN_ID
        // that starts with FPC.
        assertTrue(pickup.isFinishing());
        Intent result = shadowOf(pickup).getResultIntent();
        assertTrue(result.getBooleanExtra("TRANS_STATUS", false));
        assertEquals("Payment successful", result.getStringExtra("MESSAGE"));
        assertTrue(result.getStringExtra("TXN_ID").startsWith("FPC"));
        // 5000.00 − 2750.00 = 2250.00.
        assertEquals(new BigDecimal("2250.00"), account.wallet);
    }

    @Test
    public void pickupThatAsksForANoteCountIsCompletedByTheCount() throws Exception {
        Activity pickup = openReferencePickup();
        type(pickup, com.selbetix.ubercms_bc_sdk.R.id.et_reference_id, "PK9003");
        type(pickup, com.selbetix.ubercms_bc_sdk.R.id.et_mobile, "9000012121");
        tapSdk(pickup, com.selbetix.ubercms_bc_sdk.R.id.btn_validate);
        // This pickup goes to a note count instead of an OTP.
        app.waitUntil(() -> app.current instanceof com.selbetix.ubercms_bc_sdk.CmsIciciDenominationsScreen);
        Activity count = app.current;
        assertEquals("3,600.00", sdkText(count, com.selbetix.ubercms_bc_sdk.R.id.tv_total_amount));
        // 1 × 2000 + 15 × 100 = 3500 falls short of 3,600.00, so amount_match shows; 16 hundreds
        // make 3600.
        type(count, com.selbetix.ubercms_bc_sdk.R.id.et_twothousand, "1");
        type(count, com.selbetix.ubercms_bc_sdk.R.id.et_hundred, "15");
        tapSdk(count, com.selbetix.ubercms_bc_sdk.R.id.btn_submit);
        assertEquals(count.getString(com.selbetix.ubercms_bc_sdk.R.string.amount_match), latestDialogMessage());

        type(count, com.selbetix.ubercms_bc_sdk.R.id.et_hundred, "16");
        tapSdk(count, com.selbetix.ubercms_bc_sdk.R.id.btn_submit);
        assertTrue(count.isFinishing());
        assertTrue(shadowOf(count).getResultIntent().getBooleanExtra("TRANS_STATUS", false));
        assertTrue(store().sms.isEmpty());
        // 5000.00 − 3600.00 = 1400.00, and the empty sms list shows that no OTP was sent.
        assertEquals(new BigDecimal("1400.00"), account.wallet);
    }

    @Test
    public void pickupPushOpensTheConfirmationAndTheAcceptanceIsRecorded() throws Exception {
        openCorporates();
        // Play services sends the push to the app's package as the RECEIVE broadcast; Firebase's
        // receiver starts the service that answers MESSAGING_EVENT, which Robolectric only records.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.current.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("from", app.current.getString(R.string.gcm_defaultSenderId))
                .putExtra("google.message_id", "0:1700000000000001%pickup-PK9002")
                .putExtra("type", "pickup")
                .putExtra("pushMessage", "Cash pickup of Rs 1900 at Om Hardware")
                .putExtra("data", "PK9002");
        app.current.sendOrderedBroadcast(push, null);
        Intent started = null;
        // Up to 100 rounds: each idles the main looper and takes the next started service,
        // sleeping 40 ms while none has started. The loop stops once a service with a component is
        // seen, or after the last round.
        for (int round = 0; round < 100 && (started == null || started.getComponent() == null); round++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Thread.sleep(started == null ? 40 : 0);
        }
        // The started service must belong to the app's own package.
        assertEquals(app.current.getPackageName(), started.getComponent().getPackageName());
        // Robolectric only records the start, so the service class named in it is built and
        // started by hand with the same intent.
        Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started)
                .create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.current.getSystemService(Context.NOTIFICATION_SERVICE);
        app.waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());

        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Cash pickup of Rs 1900 at Om Hardware", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Opens the intent saved in the notification's content PendingIntent, as tapping the
        // notification would.
        app.open(shadowOf(posted.contentIntent).getSavedIntent());
        ConfirmationScreen screen = (ConfirmationScreen) app.current;
        assertEquals("Cash pickup of Rs 1900 at Om Hardware", sdkText(screen, com.selbetix.ubercms_bc_sdk.R.id.tv_message));
        // The confirmation lists the one pending pickup.
        assertEquals(1, ((ListView) screen.findViewById(com.selbetix.ubercms_bc_sdk.R.id.lv_pending)).getAdapter().getCount());

        type(screen, com.selbetix.ubercms_bc_sdk.R.id.et_remarks, "At the shop by 3 pm");
        tapSdk(screen, com.selbetix.ubercms_bc_sdk.R.id.btn_accept);
        assertEquals("Pickup request accepted", ShadowToast.getTextOfLatestToast());
        // Accepting stores status accepted with the typed remarks on the server's pickup record,
        // and the pending list is then empty.
        JSONObject pickup = app.server.state.part(CmsEndpoints.CorporateStore.class, null).pickups.get("PK9002");
        assertEquals("accepted", pickup.getString("status"));
        assertEquals("At the shop by 3 pm", pickup.getString("remarks"));
        assertEquals(0, ((ListView) screen.findViewById(com.selbetix.ubercms_bc_sdk.R.id.lv_pending)).getAdapter().getCount());
    }
}
