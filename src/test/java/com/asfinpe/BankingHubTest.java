/*
 * Exercises the banking hub and service activation under Robolectric against the test server. The
 * hub's grids and activation buttons follow the services the seeded account holds, and activation
 * runs through the instructions screen, an eKYC step when one is needed, and the request screen.
 * The static helpers log in, open the hub, answer the RD service's INFO and CAPTURE intents, and
 * read an OTP from the account's SMS list. Screens that finish with a result are returned to the
 * instructions screen through AppDriver.returnTo, using that screen's controller, which each test
 * keeps before leaving it. Tests change the account's profile before logging in, because the app
 * reads it from the server at login.
 */
package com.asfinpe;

import static com.asfinpe.AppDriver.tap;
import static com.asfinpe.AppDriver.tapDialogButton;
import static com.asfinpe.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennotro.banking.MoneyTransferAEPS2;
import com.fennotro.banking.MoneyTransferInstructions1;
import com.fennotro.banking.MoneyTransferRequest1;
import com.fennotro.banking.onboarding.fingpay.FingpayEKYC;
import com.fennotro.banking.onboarding.fingpay.FingpayVerifyOTP;
import com.fennotro.banking.onboarding.pay2new.EKYC;
import com.google.android.material.chip.Chip;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import backend.BackendState;

/** The banking hub, service activation and the two eKYC onboardings, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BankingHubTest {

    /**
     * Built fresh for each test, with its own server and state.
     */
    private AppDriver app;

    /**
     * The instructions and eKYC screens wait for a latitude, so the fix is given before any test
     * opens them.
     */
    @Before
    public void startServerWithALocationFix() throws Exception {
        app = new AppDriver();
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /**
     * The seeded member's account on the server, read and changed directly by the tests.
     */
    static BackendState.Account account(AppDriver app) {
        return app.server.state.byMobile("9876543210");
    }

    /** Logs in from the launcher with the seeded account and its PIN, and opens the banking hub from home. */
    static MoneyTransferAEPS2 openHub(AppDriver app) throws Exception {
        tapBanking(app);
        app.waitUntil(() -> app.current instanceof MoneyTransferAEPS2);
        // A further settle lets the hub's server calls finish before its views are read.
        app.settle();
        return (MoneyTransferAEPS2) app.current;
    }

    /** Logs in with the seeded account and its PIN, and taps the banking button of home. */
    static void tapBanking(AppDriver app) throws Exception {
        // Logs in as the seeded retailer with that account's password and PIN.
        app.logInToHome();
        tap(app.current.findViewById(R.id.fabBanking));
    }

    /** Captures a finger on the eKYC screen through the Mantra RD service app, answered as that app would. */
    static void captureWithMantra(FingpayEKYC ekyc) {
        // Installs the RD app package, which the eKYC screen looks for before it starts a capture.
        PackageInfo rdService = new PackageInfo();
        rdService.packageName = "com.mantra.rdservice";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(rdService);
        ((Chip) ekyc.findViewById(R.id.chipMantra)).setChecked(true);
        // The capture button is found by its text.
        tap(withText(ekyc.getWindow().getDecorView(), "Capture Fingerprint"));
        ShadowActivity.IntentForResult info = shadowOf(ekyc).getNextStartedActivityForResult();
        assertEquals("in.gov.uidai.rdservice.fp.INFO", info.intent.getAction());
        assertEquals("com.mantra.rdservice", info.intent.getPackage());
        shadowOf(ekyc).receiveResult(info.intent, Activity.RESULT_OK, new Intent()
                .putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Mantra\"/>")
                .putExtra("DEVICE_INFO", "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.WIN.001\" rdsVer=\"1.0.8\""
                        + " dc=\"7f1c\" mi=\"MFS100\" mc=\"MIIE\"><additional_info><Param name=\"srno\" value=\"2435417\"/>"
                        + "</additional_info></DeviceInfo>"));
        ShadowActivity.IntentForResult capture = shadowOf(ekyc).getNextStartedActivityForResult();
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", capture.intent.getAction());
        // The eKYC capture carries a wadh value in its PID options.
        assertTrue(capture.intent.getStringExtra("PID_OPTIONS").contains("wadh="));
        // errCode "0" marks the capture as successful, which lets the screen send the eKYC.
        shadowOf(ekyc).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("PID_DATA",
                "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"2\" nmPoints=\"38\" qScore=\"73\"/>"
                        + "<Skey ci=\"20250929\">c2Vzc2lvbg==</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">cGlk</Data></PidData>"));
    }

    /** The last SMS the server sent to the account, as its owner reads it. */
    static String lastSmsCode(AppDriver app) {
        // Keeps every digit of the last SMS, so the result is the code only when the code is the
        // message's only digits; an empty list throws.
        List<String> sms = account(app).sms;
        return sms.get(sms.size() - 1).replaceAll("[^0-9]", "");
    }

    /**
     * Each child is a tile whose R.id.textView holds its label, read in layout order.
     */
    static List<String> gridLabels(GridLayout grid) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        return labels;
    }

    @Test
    public void hubShowsTheDmtBalanceTheMenusOfHeldServicesAndActivationForTheOthers() throws Exception {
        MoneyTransferAEPS2 hub = openHub(app);
        // The balance is shown as the rupee sign, a space and two decimals.
        assertEquals("\u20b9 1200.00", hub.walletBalanceText.getText().toString());
        assertEquals("Ravi Kumar", hub.memberNameText.getText().toString());
        assertEquals("RT1001", hub.displayIdText.getText().toString());
        // The account holds DMT and AePS: both menus; it lacks DMT 2 and AePS 2: activation for those.
        assertEquals(List.of(hub.getString(R.string.money_transfer), hub.getString(R.string.add_money),
                hub.getString(R.string.transaction_history), hub.getString(R.string.wallet_summary),
                hub.getString(R.string.raise_dispute_summary)), gridLabels(hub.dmtGrid));
        assertEquals(List.of(hub.getString(R.string.aeps_1), hub.getString(R.string.settlement_1),
                hub.getString(R.string.transaction_history), hub.getString(R.string.wallet_summary)), gridLabels(hub.aepsGrid));
        List<String> buttons = new ArrayList<>();
        for (int i = 0; i < hub.buttonLayout.getChildCount(); i++) {
            buttons.add(((TextView) hub.buttonLayout.getChildAt(i)).getText().toString());
        }
        // The buttons come in this order, so the other tests tap index 1 for AePS 2 and index 0
        // for DMT 2.
        assertEquals(List.of("Activate DMT 2", "Activate AePS 2"), buttons);
        assertEquals(2, hub.carousel.getSize());
    }

    /**
     * For this account, the first proceed runs an OTP check and then the fingerprint eKYC, each
     * returned to the instructions screen; a second proceed then sends the activation request.
     */
    @Test
    public void fingerprintEkycThenActivationRequestForAeps2() throws Exception {
        MoneyTransferAEPS2 hub = openHub(app);
        tap(hub.buttonLayout.getChildAt(1));
        app.waitUntil(() -> app.current instanceof MoneyTransferInstructions1);
        MoneyTransferInstructions1 instructions = (MoneyTransferInstructions1) app.current;
        // Kept so that returnTo can hand each result back to this screen.
        ActivityController<? extends Activity> instructionsScreen = app.controller;
        // The instructions screen needs the location fix before it goes on.
        app.waitUntil(() -> instructions.latitude != 0.0);
        // Only the service of the tapped button is offered, with its charge from the server.
        List<RadioButton> shown = new ArrayList<>();
        RadioGroup group = instructions.serviceGroup;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add((RadioButton) group.getChildAt(i));
            }
        }
        assertEquals(1, shown.size());
        assertEquals("AePS 2 (Charges: \u20b9 99.00)", shown.get(0).getText().toString());
        tap(shown.get(0));
        tap(instructions.proceedButton);

        // Not yet through the fingerprint eKYC: an OTP to the member's mobile first.
        app.waitUntil(() -> app.current instanceof FingpayVerifyOTP);
        FingpayVerifyOTP otp = (FingpayVerifyOTP) app.current;
        // Setting the full OTP submits it, and the screen then finishes.
        otp.otpView.setText(lastSmsCode(app));
        app.waitUntil(() -> app.current.isFinishing());
        // After the OTP result, the instructions screen opens FingpayEKYC by itself.
        app.returnTo(instructionsScreen);
        app.waitUntil(() -> app.current instanceof FingpayEKYC);
        FingpayEKYC ekyc = (FingpayEKYC) app.current;
        // The Aadhaar number is prefilled from the profile.
        assertEquals("234567890123", ekyc.aadharNumberInput.getText().toString());

        // The fingerprint through the Mantra RD service app, answered as that app would.
        captureWithMantra(ekyc);
        app.waitUntil(() -> app.current.isFinishing());
        // The server records the finished Fingpay eKYC as "1" in the profile.
        assertEquals("1", account(app).profile.getString("fingpayEkycStatus"));
        app.returnTo(instructionsScreen);

        // With the eKYC done, the same choice now sends the activation request.
        tap(instructions.proceedButton);
        app.waitUntil(() -> app.current instanceof MoneyTransferRequest1);
        MoneyTransferRequest1 request = (MoneyTransferRequest1) app.current;
        assertEquals(request.getString(R.string.activation_request_submitted_successfully, "AePS 2"),
                request.statusText.getText().toString());
        // The other service the member lacks can still be activated from here.
        assertEquals(1, request.buttonLayout.getChildCount());
        assertEquals("Activate DMT 2", ((TextView) request.buttonLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void activationWithoutTheMembersKycOffersTheKycUpload() throws Exception {
        // Per the test's name, this value leaves the member without KYC, so activation stops at
        // the KYC upload.
        account(app).profile.put("kycStatus", "1");
        MoneyTransferAEPS2 hub = openHub(app);
        tap(hub.buttonLayout.getChildAt(0));
        app.waitUntil(() -> app.current instanceof MoneyTransferInstructions1);
        MoneyTransferInstructions1 instructions = (MoneyTransferInstructions1) app.current;
        app.settle();
        // The option tagged "27" is the DMT 2 choice the test taps.
        RadioButton dmt2 = instructions.serviceGroup.findViewWithTag("27");
        assertTrue(dmt2.isShown());
        tap(dmt2);
        tap(instructions.proceedButton);
        // A dialog offers the KYC upload in place of an activation step.
        tapDialogButton(instructions.getString(R.string.upload_kyc));
        app.settle();
        assertTrue(instructions.isFinishing());
        assertEquals(com.fennotro.profile.Profile.class, app.current.getClass());
        // The profile screen opens in its KYC view, and the instructions screen finishes.
        assertTrue(app.current.getIntent().getBooleanExtra("is_kyc_view", false));
        // No SMS was sent, so no OTP step started.
        assertTrue(account(app).sms.isEmpty());
    }

    @Test
    public void withoutBankingServicesHomeOffersActivationThroughAadhaarOtpEkyc() throws Exception {
        // A member with no banking service yet who has not done the Aadhaar OTP eKYC: the banking
        // button goes straight to activation, which offers every service with its charge.
        JSONObject profile = account(app).profile;
        // With no access codes the account holds no banking service, so the banking button opens
        // activation directly. A pay2newEkycStatus of "0" means the Aadhaar OTP eKYC comes first.
        profile.put("access_codes", new JSONArray());
        profile.put("pay2newEkycStatus", "0");
        tapBanking(app);
        app.waitUntil(() -> app.current instanceof MoneyTransferInstructions1);
        MoneyTransferInstructions1 instructions = (MoneyTransferInstructions1) app.current;
        ActivityController<? extends Activity> instructionsScreen = app.controller;
        app.settle();
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < instructions.serviceGroup.getChildCount(); i++) {
            offered.add(((RadioButton) instructions.serviceGroup.getChildAt(i)).getText().toString());
        }
        // Four services are offered, each with its charge.
        assertEquals(4, offered.size());
        assertEquals("DMT (Charges: \u20b9 199.00)", offered.get(0));
        tap(withText(instructions.serviceGroup, "AePS (Charges: \u20b9 149.00)"));
        tap(instructions.proceedButton);

        app.waitUntil(() -> app.current instanceof EKYC);
        EKYC ekyc = (EKYC) app.current;
        // Waits for both the location fix and the PAN prefilled from the server.
        app.waitUntil(() -> ekyc.latitude != 0.0 && ekyc.panNumberInput.length() > 0);
        assertEquals("ABCPK1234F", ekyc.panNumberInput.getText().toString());
        tap(ekyc.verifyButton);
        app.waitUntil(() -> ekyc.otpLayout.getVisibility() == View.VISIBLE);
        // After verify, the OTP layout takes the place of the verify button.
        assertFalse(ekyc.verifyButton.isShown());

        // A wrong OTP is refused; the one sent by SMS completes the eKYC.
        ekyc.otpView.setText("000000".equals(lastSmsCode(app)) ? "111111" : "000000");
        tap(ekyc.verifyOtpButton);
        // The refusal arrives as an "Invalid OTP" toast, and the screen stays open.
        app.waitUntil(() -> "Invalid OTP".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(ekyc.isFinishing());
        ekyc.otpView.setText(lastSmsCode(app));
        tap(ekyc.verifyOtpButton);
        app.waitUntil(() -> app.current.isFinishing());
        // The server records the finished Aadhaar OTP eKYC as "2".
        assertEquals("2", account(app).profile.getString("pay2newEkycStatus"));
        app.returnTo(instructionsScreen);

        tap(instructions.proceedButton);
        app.waitUntil(() -> app.current instanceof MoneyTransferRequest1);
        MoneyTransferRequest1 request = (MoneyTransferRequest1) app.current;
        assertEquals(request.getString(R.string.activation_request_submitted_successfully, "AePS"),
                request.statusText.getText().toString());
        // Four services were offered and AePS was requested, leaving three activation buttons.
        assertEquals(3, request.buttonLayout.getChildCount());
    }
}
